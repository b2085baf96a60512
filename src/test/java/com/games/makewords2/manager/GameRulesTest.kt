/*
 * Robolectric tests for how GameDataManager reads older saves and rebuilds progress, plus the
 * shared helpers used by the other manager tests. Old saves are parcelled Bundles, gzipped and
 * Base64-encoded, stored under SAVED_GAME or per-level keys. The tests build such saves with pack
 * and restore them into a reset shared manager. They then check that the data comes back and is
 * rewritten as plain preference keys, or is dropped when it cannot be read.
 */
package com.games.makewords2.manager

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.preference.PreferenceManager
import android.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPOutputStream

/** Stores a bundle the way GameDataManager.serializeBundle does. */
fun pack(bundle: Bundle): String {
    val p = Parcel.obtain()
    // marshall turns the written parcel into raw bytes, which are then gzipped before encoding.
    p.writeBundle(bundle)
    val bos = ByteArrayOutputStream()
    GZIPOutputStream(bos).use { it.write(p.marshall()) }
    // The parcel is released only after marshall has copied its bytes out.
    p.recycle()
    // Flag 0 is Base64.DEFAULT.
    return Base64.encodeToString(bos.toByteArray(), 0)
}

/**
 * Clears the private static score cache by reflection, so the next getScoresBalance call reads the
 * table afresh.
 */
fun resetScoresCache() =
    GameDataManager::class.java.getDeclaredField("msScores").apply { isAccessible = true }.set(null, null)

fun resetStatics(ctx: Context) {
    resetScoresCache()
    GameProcessManager.getInstance().reset()
    // Clearing the cache first makes sure this table is freshly loaded rather than left over from
    // an earlier test.
    LevelManager.getInstance().setScores(GameDataManager.getScoresBalance(ctx)) // the default table
}

/** The game restores into the shared instance; getMaxAvailableLevel reads its score. */
fun freshManager(): GameProcessManager {
    GameProcessManager.getInstance().reset()
    return GameProcessManager.getInstance()
}

/**
 * The order is score, coins, level number, last available level, matching the lists the tests
 * compare against.
 */
fun progress(pm: GameProcessManager) =
    listOf(pm.currentScore, pm.currentCoins, pm.currentLevelNumber, pm.lastAvailableLevel)

@RunWith(RobolectricTestRunner::class)
class GameRulesTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(ctx)

    @Before
    fun setUp() = resetStatics(ctx)

    // These are the keys of the old format; a restore of them should give score 210, coins 33,
    // level 4 and last level 5.
    private fun values() = Bundle().apply {
        putInt("CURRENT_LEVEL", 4); putInt("CURRENT_COINS", 33)
        putInt("CURRENT_SCORE", 210); putInt("LAST_AVAILABLE_LEVEL", 5)
    }

    @Test
    fun oldGameBundlesV1AndV2AreReadAndMoved() {
        // v1 nests the values in an inner bundle and v2 stores them flat; both must restore to the
        // same progress.
        val v1 = Bundle().apply { putBundle("GAME_PROCESS_MANAGER_BUNDLE", values()) }
        for (old in listOf(v1, values())) {
            // Clearing first ensures that any new-format keys found afterwards come only from this
            // round's migration.
            prefs.edit().clear().putString("SAVED_GAME", pack(old)).commit()
            assertEquals(listOf(210, 33, 4, 5), progress(GameDataManager.restoreGame(ctx, freshManager())))
            assertEquals(210, prefs.getInt("CURRENT_SCORE", 0)) // now in the new format
        }
    }

    @Test
    fun oldLevelEntryIsReadThenDroppedOnceASetExists() {
        // The old entry is a packed bundle holding a string list under the same key name.
        val old = Bundle().apply { putStringArrayList("SAVED_LEVELadventure", arrayListOf("vent", "dare")) }
        prefs.edit().putString("SAVED_LEVELadventure", pack(old)).commit()
        // Reading the old entry keeps the list's order.
        assertEquals(listOf("vent", "dare"), GameDataManager.getSavedLevel(ctx, "adventure").toList())

        GameDataManager.saveLevel(ctx, "adventure", hashSetOf("tuna"))
        assertEquals(listOf("tuna"), GameDataManager.getSavedLevel(ctx, "adventure").toList())
        // Saving a set removes the old-format key, so it is not read again.
        assertFalse(prefs.contains("SAVED_LEVELadventure"))
    }

    @Test
    fun anUnreadableOldLevelEntryIsDroppedAndTheRestKept() {
        // An entry that cannot be unpacked gives an empty level and is removed, while unrelated
        // keys such as CURRENT_SCORE stay.
        prefs.edit().putInt("CURRENT_SCORE", 210).putString("SAVED_LEVELadventure", "AAAA").commit()
        assertEquals(0, GameDataManager.getSavedLevel(ctx, "adventure").size)
        assertEquals(210, prefs.getInt("CURRENT_SCORE", 0))
        assertFalse(prefs.contains("SAVED_LEVELadventure"))
    }

    /** Levels only, an unreadable old save: score 34 + 26 = 60 reaches level 2, worth 10 + 20 + 10 coins. */
    private fun rebuild(helps: Int, hints: Int): List<Int> {
        // The first two entries of words serve as the two level keys.
        val (w0, w1) = WordsLogic.getInstance().words
        // With SAVED_GAME unreadable, restore falls back to rebuilding progress from the saved
        // levels.
        prefs.edit().clear().putString("SAVED_GAME", "AAAA")
            .putInt(GameDataManager.HELP_SHOWED + w0, helps).putInt(GameDataManager.HINT_SHOWED + w1, hints).commit()
        GameDataManager.saveLevel(ctx, w0, hashSetOf("adventure", "venture", "advent", "tuna", "dent", "rude"))
        GameDataManager.saveLevel(ctx, w1, hashSetOf("beautiful", "tube", "bail", "flute", "able"))
        return progress(GameDataManager.restoreGame(ctx, freshManager()))
    }

    @Test
    fun rebuildFromLevelsSumsCoinsLessHelpsAndHintsNotBelowZero() {
        // Helps on the first level cost 9 each and hints on the second cost 2 each: 40 − 18 − 6 =
        // 16, and the level and last level both become 2.
        assertEquals(listOf(60, 40 - 2 * 9 - 3 * 2, 2, 2), rebuild(2, 3))
        // Five helps cost 45, more than the 40 coins earned, so coins stop at 0 instead of going
        // negative.
        assertEquals(listOf(60, 0, 2, 2), rebuild(5, 0))
    }

    @Test
    fun maxAvailableLevelTruncatesThresholdsAndStopsAtLastLevel() {
        val pm = GameProcessManager.getInstance()
        val lm = LevelManager.getInstance()
        pm.setCurrentScore(131); assertEquals(3, lm.maxAvailableLevel) // needs (int) 132.64 = 132
        // 132 meets the truncated threshold exactly, so level 4 opens.
        pm.setCurrentScore(132); assertEquals(4, lm.maxAvailableLevel)
        // Past every threshold the result is capped at the last index, levelAmount − 1.
        pm.setCurrentScore(1_000_000); assertEquals(lm.levelAmount - 1, lm.maxAvailableLevel)
    }
}
