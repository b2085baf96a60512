/*
 * Saves and restores game progress under Robolectric. It records found words for the first two
 * level words, stores score, coins, current level and last available level with
 * GameDataManager.saveGame, then restores into a reset GameProcessManager and prints the fields.
 * Next it clears the default preferences, writes an unreadable SAVED_GAME value, saves the levels
 * again and restores once more. Last it prints getSavedLevel for a word that was never saved.
 */
package com.games.makewords2

import android.preference.PreferenceManager
import com.games.makewords2.manager.GameDataManager
import com.games.makewords2.manager.GameProcessManager
import com.games.makewords2.manager.LevelManager
import com.games.makewords2.manager.WordsLogic
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The game's side of saving and restoring progress. */
@RunWith(RobolectricTestRunner::class)
class GameProgressExample {
    @Test
    fun run() {
        val ctx = RuntimeEnvironment.getApplication()
        val prefs = PreferenceManager.getDefaultSharedPreferences(ctx)
        LevelManager.getInstance().setScores(GameDataManager.getScoresBalance(ctx))
        // Destructuring a List calls component1 and component2, so words.txt needs at least two
        // non-blank lines or this throws.
        val (first, second) = WordsLogic.getInstance().words
        fun saveLevels() {
            GameDataManager.saveLevel(ctx, first, hashSetOf("adventure", "venture", "advent", "tuna", "dent", "rude"))
            GameDataManager.saveLevel(ctx, second, hashSetOf("beautiful", "tube", "bail", "flute", "able"))
        }
        fun restoreAndPrint(label: String) {
            GameProcessManager.getInstance().reset() // a fresh shared instance, as at app start
            val pm = GameDataManager.restoreGame(ctx, GameProcessManager.getInstance())
            println("$label: score=${pm.currentScore} coins=${pm.currentCoins} " +
                "level=${pm.currentLevelNumber} lastAvailable=${pm.lastAvailableLevel}")
        }

        saveLevels()
        val pm = GameProcessManager.getInstance()
        pm.setCurrentScore(150); pm.setCurrentCoins(40); pm.setCurrentLevel(3); pm.setLastAvailableLevel(4)
        GameDataManager.saveGame(ctx, pm)
        restoreAndPrint("restored")

        // commit writes synchronously, so the restore below already sees the cleared store.
        prefs.edit().clear().putString("SAVED_GAME", "AAAA").commit() // an old save that can't be read
        saveLevels()
        restoreAndPrint("rebuilt from levels")

        // Index 5 needs at least six words. No saveLevel call is made for this one.
        val unsaved = WordsLogic.getInstance().words[5]
        println("never saved '$unsaved': ${GameDataManager.getSavedLevel(ctx, unsaved).toList()}")
    }
}
