/*
 * Robolectric tests for the game's persistence and level rules. They cover saving and restoring
 * progress through GameDataManager, per-level preference entries and counters, and the score table
 * that LevelManager turns into level thresholds. Each test starts from resetStatics, which clears
 * the cached score table and resets the shared GameProcessManager, so state does not carry between
 * tests through singletons.
 */
package com.games.makewords2.manager

import android.preference.PreferenceManager
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GameJobsTest {
    private val ctx = RuntimeEnvironment.getApplication()
    /**
     * These are the same default preferences that GameDataManager uses, so tests can seed keys
     * directly.
     */
    private val prefs = PreferenceManager.getDefaultSharedPreferences(ctx)

    @Before
    fun setUp() = resetStatics(ctx)

    @Test
    fun job17_saveAndRestoreProgress() {
        val pm = GameProcessManager.getInstance()
        pm.setCurrentScore(150); pm.setCurrentCoins(40); pm.setCurrentLevel(3); pm.setLastAvailableLevel(4)
        GameDataManager.saveGame(ctx, pm)

        // freshManager resets the shared manager before the restore, so the asserted values can
        // only come from what saveGame stored.
        val restored = GameDataManager.restoreGame(ctx, freshManager())
        assertEquals(listOf(150, 40, 3, 4), progress(restored))
    }

    @Test
    fun job18_perLevelData() {
        GameDataManager.saveLevel(ctx, "adventure", hashSetOf("vent", "dare"))
        assertEquals(setOf("vent", "dare"), GameDataManager.getSavedLevel(ctx, "adventure").toSet())
        GameDataManager.removeLevel(ctx, "adventure")
        assertEquals(0, GameDataManager.getSavedLevel(ctx, "adventure").size)

        // Keys are a prefix constant plus the level word, so seeding them directly checks that the
        // getters read those same keys; an unseeded word such as beautiful reads 0.
        prefs.edit().putInt(GameDataManager.HINT_SHOWED + "adventure", 2)
            .putInt(GameDataManager.HELP_SHOWED + "adventure", 1).putInt(GameDataManager.GAME_AMOUNT, 7).commit()
        assertEquals(2, GameDataManager.getShowedHintNumber(ctx, "adventure"))
        assertEquals(1, GameDataManager.getShowedHelpNumber(ctx, "adventure"))
        assertEquals(0, GameDataManager.getShowedHintNumber(ctx, "beautiful"))

        // The coins-added flag is kept per level number, so level 5 stays false after level 4 is
        // set.
        GameDataManager.setLevelCoinsAdded(ctx, 4, true)
        GameDataManager.setLevelUpdated(ctx, "adventure", true)
        GameDataManager.setVoteWasPressed(ctx, true)
        // Starting from a cleared count, each call adds one, giving 2.
        GameDataManager.increaseStartAmount(ctx); GameDataManager.increaseStartAmount(ctx)
        assertTrue(GameDataManager.isLevelCoinsAdded(ctx, 4))
        assertFalse(GameDataManager.isLevelCoinsAdded(ctx, 5))
        assertTrue(GameDataManager.isLevelUpdated(ctx, "adventure"))
        assertTrue(GameDataManager.isVoteWasPressed(ctx))
        assertEquals(2, GameDataManager.getStartAmount(ctx))
        assertEquals(7, GameDataManager.getGameAmount(ctx))
    }

    @Test
    fun job19_scoreTableAndLevels() {
        // The built-in table has 165 entries.
        assertEquals(165, GameDataManager.getScoresBalance(ctx).size)
        // merge keeps the first 3 entries of the first array and continues cumulatively with the
        // later increments of the second: 100 + 32 = 132. With an empty first array and 0, it sums
        // the whole second array: 25, 60, 100, 132.
        val table = GameDataManager.merge(floatArrayOf(25f, 60f, 100f), floatArrayOf(25f, 35f, 40f, 32f), 3)
        assertArrayEquals(floatArrayOf(25f, 60f, 100f, 132f), table, 0f)
        assertArrayEquals(table, GameDataManager.merge(floatArrayOf(), floatArrayOf(25f, 35f, 40f, 32f), 0), 0f)

        GameDataManager.setScoresBalance(ctx, table)
        // Clearing the cache forces the next read to come from the preferences rather than from
        // memory.
        resetScoresCache()
        assertArrayEquals(table, GameDataManager.getScoresBalance(ctx), 0f) // read back from the preferences

        val lm = LevelManager.getInstance()
        lm.setScores(GameDataManager.getScoresBalance(ctx))
        // Thresholds come straight from the table, so level 3 needs 132 and a negative level needs
        // 0.
        assertEquals(132f, lm.getScoreToComplete(3))
        assertEquals(0f, lm.getScoreToComplete(-1))
        assertEquals(listOf(25, 15, 5), (0..2).map { lm.getLevel(it).coinsForLevel })
        assertEquals(0.132f, lm.getLevel(2).targetScorePercent)
        // An index past the end returns the last level rather than failing.
        assertSame(lm.getLevel(lm.levelAmount - 1), lm.getLevel(1000))

        val pm = GameProcessManager.getInstance()
        pm.setCurrentScore(100)
        // A score of 100 meets the thresholds 25, 60 and 100 but not 132, which gives 3.
        assertEquals(3, lm.maxAvailableLevel)
        pm.setCurrentLevel(2)
        // setCurrentLevel takes a number, and currentLevel resolves it to the same object that
        // LevelManager holds.
        assertSame(lm.getLevel(2), pm.currentLevel)
    }
}
