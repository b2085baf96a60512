/*
 * Keeps the game's persistent state in the app's default SharedPreferences through static methods.
 * This includes counters and flags, the per-level score table, the words found in each level, and
 * the saved game that GameProcessManager reads and writes. Some keys are fixed; others are a
 * prefix with a level number or word appended. Older saves stored a Bundle flattened by Parcel,
 * gzip-compressed and Base64-encoded into a string, and serializeBundle and deserializeBundle
 * convert in both directions. restoreGame and getSavedLevel fall back to those old forms only when
 * the newer data is missing. The score table is cached in one static field that getScoresBalance
 * fills and setScoresBalance replaces.
 */
package com.games.makewords2.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GameDataManager {
    public static final String GAME_AMOUNT = "GAME_AMOUNT";
    private static final String SAVED_GAME_OLD = "SAVED_GAME";
    private static final String SAVED_LEVEL_OLD = "SAVED_LEVEL";
    private static final String SAVED_LEVEL_SET = "SAVED_LEVEL_SET";
    public static final String CURRENT_SCORE = "CURRENT_SCORE";
    public static final String CURRENT_COINS = "CURRENT_COINS";
    public static final String CURRENT_LEVEL = "CURRENT_LEVEL";

    public static final String SCORE_BALANCE = "SCORE_BALANCE";
    public static final String HINT_SHOWED = "HINT_SHOWED";
    public static final String HELP_SHOWED = "HELP_SHOWED";
    /**
     * Keys ending in an underscore are prefixes: callers append a level number or a level word, so
     * each level gets its own preference entry, for example LEVEL_COINS_ADDED + 7.
     */
    public static final String AD_SHOWED = "AD_SHOWED_";
    public static final String LEVEL_COINS_ADDED = "LEVEL_COINS_ADDED_";
    public static final String COMPLETE_LEVEL_TIME = "COMPLETE_LEVEL_TIME_";
    public static final String START_AMOUNT = "START_NUMBER";
    public static final String LAST_START_DAY = "LAST_START_DAY";
    public static final String LEVEL_UPDATED = "LEVEL_UPDATED_";
    public static final String VOLUME_ON = "VOLUME_ON";
    public static final String VOTE_WAS_PRESSED = "VOTE_WAS_PRESSED";
    public static final String SHOW_ADS = "SHOW_ADS";
    private static final String DESCRIPTION = "DESCRIPTION_";
    private static final String PARTS_FOR_LEVEL = "PARTS_FOR_LEVEL_";
    private static final String GAME_DATA_VERSION = "GAME_DATA_VERSION";
    private static final String TEST_DATA_VERSION = "TEST_DATA_VERSION";
    public static final int GAME_DATA_VERSION_NUMBER = 16;
    public static final int TEST_VERSION_1 = 0x65;
    public static final int SCORES_VERSION_CURRENT = 1;
    /**
     * Running totals per level; its first entries equal the prefix sums of SCORES_CURRENT (25,
     * 25+35=60, 60+40=100). getScoresBalance returns this table when nothing is stored or the
     * stored value cannot be decoded.
     */
    private final static float[] SCORES_FIRST = new float[]{
            25f, 60f, 100f, 132.64099f, 173.90099f, 242.02599f, 291.224f, 363.489f, 404.101f, 469.57703f, 546f, 600.586f, 656.75f, 694.239f, 740.935f, 797.255f, 837.795f, 868.402f, 949.62195f, 1007.47797f,
            1046f, 1094.517f, 1161.463f, 1250.657f, 1362.825f, 1454.3949f, 1502.5609f, 1607.5979f, 1701.4899f, 1758.8599f, 1872f, 1953.733f, 2052.305f, 2175.3179f, 2247.9878f, 2321.8428f, 2425.6228f, 2520.8647f,
            2574.3347f, 2708.9817f, 2795.7817f, 2878.6458f, 2921.6997f, 2987.3228f, 3043.5828f, 3188.253f, 3284.845f, 3359.585f, 3444.633f, 3562.4202f, 3668f, 3771.606f, 3848.65f, 3919.169f, 4024.035f,
            4124.785f, 4246.8174f, 4327.8335f, 4588.3335f, 4696.1245f, 4813.5845f, 4932.6675f, 5117.0996f, 5204.1064f, 5385.5864f, 5496.2363f, 5625.1626f, 5722.655f, 5841.027f, 6056.83f, 6160.5503f, 6274.137f, 6486.661f,
            6634.805f, 6757.185f, 6857.5f, 6967.232f, 7090.3438f, 7174.7617f, 7261.5527f, 7398f, 7578.727f, 7803.515f, 7952.0703f, 8038.786f, 8158.211f, 8305.551f, 8506.033f, 8628.4375f, 8800.779f, 8882.39f,
            9066.398f, 9231.33f, 9471.4f, 9671.294f, 9791.289f, 9920.101f, 10080.683f, 10139.396f, 10230.514f, 10434f, 10581.742f, 10783.19f, 10959.873f, 11077.885f, 11231.51f, 11326.806f, 11639.817f, 11765.39f, 11909.15f,
            12016.38f, 12117.157f, 12180.485f, 12303.145f, 12361.402f, 12459.183f, 12669.282f, 12910.735f, 13058.123f, 13189.707f, 13291f, 13462.589f, 13569.603f, 13789.152f, 13920.628f, 14096.333f, 14273.943f, 14400.109f,
            14450.585f, 14827.9795f, 15010.629f, 15287.185f, 15427.685f, 15627.687f, 15731.803f, 16003.357f, 16244.201f, 16353.126f, 16519.455f, 16634.2f, 16827f, 17038.973f, 17227.797f, 17354.053f, 17445.496f, 17740.781f, 18006.818f,
            18252.256f, 18420.883f, 18668.436f, 18821.416f, 18934.1f, 19224.791f, 19351.457f, 19501.148f, 19669.398f, 19787.242f, 19925.252f, 20152.535f, 20219.848f, 20461f, 20563.52f, 20712.324f, 20929.328f, 21289.787f
    };

    /**
     * Per-level increments rather than totals; merge turns an array like this into running totals.
     */
    private final static float[] SCORES_CURRENT = new float[]{
            25f, 35f, 40f, 32f, 41f, 68f, 49f, 72f, 40f, 65f, 76f, 54f, 56f, 37f, 46f, 56f, 40f, 30f, 81f, 57f, 38f, 48f, 66f, 89f, 112f, 91f, 48f, 105f, 93f, 57f,
            113f, 81f, 98f, 123f, 72f, 73f, 103f, 95f, 53f, 134f, 86f, 82f, 43f, 65f, 56f, 144f, 96f, 74f, 85f, 117f, 105f, 103f, 77f, 70f, 104f, 100f, 122f, 81f, 260f, 107f, 117f,
            119f, 184f, 87f, 181f, 110f, 128f, 97f, 118f, 215f, 103f, 113f, 212f, 148f, 122f, 100f, 109f, 123f, 84f, 86f, 136f, 180f, 224f, 148f, 86f, 119f, 147f, 200f, 122f,
            172f, 81f, 184f, 164f, 240f, 199f, 119f, 128f, 160f, 58f, 91f, 203f, 147f, 201f, 176f, 118f, 153f, 95f, 313f, 125f, 143f, 107f, 100f, 63f, 122f, 58f, 97f, 210f,
            241f, 147f, 131f, 101f, 171f, 107f, 219f, 131f, 175f, 177f, 126f, 50f, 377f, 182f, 276f, 140f, 200f, 104f, 271f, 240f, 108f, 166f, 114f, 192f, 211f, 188f, 126f, 91f,
            295f, 266f, 245f, 168f, 247f, 152f, 112f, 290f, 126f, 149f, 168f, 117f, 138f, 227f, 67f, 241f, 102f, 148f, 217f, 360f
    };

    private final static float[] SCORES_TEST_1 = new float[]{
            25f, 35f, 40f, 32f, 41f, 68f, 49f, 72f, 40f, 65f, 76f, 54f, 56f, 37f, 46f, 56f, 40f, 30f, 81f, 57f, 38f, 48f, 66f, 89f, 112f, 91f, 48f, 105f, 93f, 57f,
            113f, 81f, 98f, 123f, 72f, 73f, 103f, 95f, 53f, 134f, 86f, 82f, 43f, 65f, 56f, 144f, 96f, 74f, 85f, 117f, 105f, 103f, 77f, 70f, 104f, 100f, 122f, 81f, 260f, 107f, 117f,
            119f, 184f, 87f, 181f, 110f, 128f, 97f, 118f, 215f, 103f, 113f, 212f, 148f, 122f, 100f, 109f, 123f, 84f, 86f, 136f, 180f, 224f, 148f, 86f, 119f, 147f, 200f, 122f,
            172f, 81f, 184f, 164f, 240f, 199f, 119f, 128f, 160f, 58f, 91f, 203f, 147f, 201f, 176f, 118f, 153f, 95f, 313f, 125f, 143f, 107f, 100f, 63f, 122f, 58f, 97f, 210f,
            241f, 147f, 131f, 101f, 171f, 107f, 219f, 131f, 175f, 177f, 126f, 50f, 377f, 182f, 276f, 140f, 200f, 104f, 271f, 240f, 108f, 166f, 114f, 192f, 211f, 188f, 126f, 91f,
            295f, 266f, 245f, 168f, 247f, 152f, 112f, 290f, 126f, 149f, 168f, 117f, 138f, 227f, 67f, 241f, 102f, 148f, 217f, 360f
    };


    /**
     * Shared cache for the score table. It stays null until the first getScoresBalance call, and
     * setScoresBalance overwrites it directly. Callers receive this same array, not a copy.
     */
    private static float[] msScores = null;

    public static int getGameAmount(Context ctxt) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctxt);
        return sharedPreferences.getInt(GAME_AMOUNT, 0);
    }

    /**
     * Only the first call reads storage; later calls return the cached array even if the stored
     * string changes. The stored form is a serialized Bundle holding a float array under the
     * SCORE_BALANCE key.
     */
    public static float[] getScoresBalance(Context ctxt) {
        try {
            if (msScores == null) {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctxt);
                String bundleData = sharedPreferences.getString(SCORE_BALANCE, null);
                if (bundleData == null) msScores = SCORES_FIRST;
                else {
                    // A null result from deserializeBundle, or a Base64 decoding failure, surfaces
                    // here as a RuntimeException and falls through to the catch below.
                    Bundle bundle = GameDataManager.deserializeBundle(bundleData);
                    bundle.setClassLoader(ctxt.getClassLoader());
                    msScores = bundle.getFloatArray(SCORE_BALANCE);
                }
            }
        } catch (RuntimeException ex) {
            // A stored value that cannot be decoded falls back to the default cumulative table,
            // SCORES_FIRST, and that fallback is cached.
            msScores = SCORES_FIRST;
        }
        return msScores;
    }

    public static int getShowedHelpNumber(Context ctxt, String levelString) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctxt);
        return sharedPreferences.getInt(HELP_SHOWED + levelString, 0);
    }

    public static int getShowedHintNumber(Context ctxt, String levelString) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctxt);
        return sharedPreferences.getInt(HINT_SHOWED + levelString, 0);
    }

    public static int getStartAmount(Context ctxt) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctxt);
        return sharedPreferences.getInt(START_AMOUNT, 0);
    }

    public static void increaseStartAmount(Context ctxt) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctxt);
        int value = sharedPreferences.getInt(START_AMOUNT, 0) + 1;
        sharedPreferences.edit().putInt(START_AMOUNT, value).apply();
    }

    public static boolean isLevelCoinsAdded(Context ctxt, int level) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctxt);
        return sharedPreferences.getBoolean(LEVEL_COINS_ADDED + level, false);
    }

    public static boolean isLevelUpdated(Context ctxt, String word) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctxt);
        return sharedPreferences.getBoolean(LEVEL_UPDATED + word, false);
    }

    public static boolean isVoteWasPressed(Context ctxt) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctxt);
        return sharedPreferences.getBoolean(VOTE_WAS_PRESSED, false);
    }

    /**
     * Copies base, overwrites its first div entries with src, then turns the rest into running
     * totals. With src = SCORES_FIRST, base = SCORES_CURRENT and div = 3, the result starts 25,
     * 60, 100, then 100+32=132, then 132+41=173. src and base must both hold at least div entries,
     * or arraycopy throws.
     */
    public static float[] merge(float[] src, float[] base, int div) {
        float[] result = Arrays.copyOf(base, base.length);
        System.arraycopy(src, 0, result, 0, div);
        // Starting at index 1 when div is 0 keeps i-1 in range. In that case the whole base
        // becomes prefix sums, and index 0 stays as is.
        int start = Math.max(div, 1);

        for (int i = start; i < result.length; i++) {
            result[i] = result[i] + result[i - 1];
        }
        return result;
    }

    /**
     * Both the old Bundle-string key and the newer string-set key are cleared, so getSavedLevel
     * cannot fall back to stale old data afterwards.
     */
    public static void removeLevel(Context ctxt, String levelString) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctxt);
        sharedPreferences.edit().remove(SAVED_LEVEL_OLD + levelString).apply();
        sharedPreferences.edit().remove(SAVED_LEVEL_SET + levelString).apply();
    }

    /**
     * A current score above zero is the test for whether a newer save exists. Only when it is zero
     * or below does this try the old Bundle save, or rebuild the values from per-level data.
     */
    public static GameProcessManager restoreGame( Context ctxt, GameProcessManager manager) {

        Log.d("SharedPreferences", "restoreGame");
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctxt);

        manager.restore(ctxt, sharedPreferences);
        if (manager.getCurrentScore() > 0) {
            return manager;
        }

        // Old saves come in two layouts, told apart by whether the Bundle holds the
        // GAME_PROCESS_MANAGER_BUNDLE key.
        try {   // old bundle version
            Bundle bundle = getSavedGameOld(ctxt);
            // With no old save, the manager is returned as the first restore left it.
            if (bundle == null) return manager;
            if (bundle.containsKey("GAME_PROCESS_MANAGER_BUNDLE")) {
                manager.restoreFromBundleOldV1(ctxt, bundle);

            } else {
                manager.restoreFromBundleOldV2(ctxt, bundle);

            }
            // Writes the migrated state in the newer format. saveGame skips this when the score is
            // still zero or below.
            GameDataManager.saveGame(ctxt, manager);
        } catch (RuntimeException ex) {
            // Any failure in reading the old save, such as a corrupt string or a missing Bundle,
            // leads to estimating score and coins from the stored level data.
            fillManagerDataByCalculating(ctxt, manager);
            GameDataManager.saveGame(ctxt, manager);
            ex.printStackTrace();
        }

        // Reloads from preferences so the returned manager reflects what saveGame just wrote,
        // rather than the in-memory values set during migration.
        manager.restore(ctxt, sharedPreferences);
        return manager;
    }

    public static void saveGame( Context ctxt, GameProcessManager manager) {
        Log.d("SharedPreferences", "saveGame");
        // Nothing is written while the score is zero or below. This matches restoreGame, which
        // treats such a score as having no newer save.
        if (manager.getCurrentScore() <= 0) {
            return;
        }
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctxt);
        manager.save(ctxt, sharedPreferences);
    }

    /**
     * Stores the found words of one level under the set key; getSavedLevel reads this key before
     * the old one.
     */
    public static void saveLevel(Context ctxt, String levelString, HashSet<String> oldWordsWants) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctxt);
        sharedPreferences.edit().putStringSet(SAVED_LEVEL_SET + levelString, oldWordsWants).apply();
    }

    public static void setLevelCoinsAdded(Context ctxt, int level, boolean value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctxt);
        sharedPreferences.edit().putBoolean(LEVEL_COINS_ADDED + level, value).apply();
    }

    public static void setLevelUpdated(Context ctxt, String word, boolean value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctxt);
        sharedPreferences.edit().putBoolean(LEVEL_UPDATED + word, value).apply();
    }

    /**
     * Updates the cache before persisting, so getScoresBalance returns the new array at once. If
     * serializeBundle returns null, null is stored and the next fresh load falls back to
     * SCORES_FIRST.
     */
    public static void setScoresBalance(Context ctxt, float[] base) {
        msScores = base;
        Bundle bundle = new Bundle();
        bundle.putFloatArray(SCORE_BALANCE, base);
        String bundleData = serializeBundle(bundle);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctxt);
        sharedPreferences.edit().putString(SCORE_BALANCE, bundleData).apply();
    }

    public static void setVoteWasPressed(Context ctxt, boolean value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctxt);
        sharedPreferences.edit().putBoolean(VOTE_WAS_PRESSED, value).apply();
    }

    /**
     * Produces the string form that deserializeBundle reads back: Parcel bytes, then gzip, then
     * Base64 with the DEFAULT flag (0).
     */
    private static String serializeBundle(Bundle bundle) {
        Parcel p = Parcel.obtain();
        try {
            p.writeBundle(bundle);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPOutputStream gz = new GZIPOutputStream(new BufferedOutputStream(bos));
            gz.write(p.marshall());
            // Closing the gzip stream writes the gzip trailer and flushes the BufferedOutputStream
            // into bos. Reading bos before this would give incomplete data.
            gz.close();
            byte[] bytes = bos.toByteArray();
            return Base64.encodeToString(bytes, 0);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The Parcel is returned to the pool on every path, including failure.
            p.recycle();
        }
        // Reached only after an IOException; callers must handle the null.
        return null;
    }

    /**
     * Reverses serializeBundle by decoding Base64, inflating in 1024-byte chunks, and
     * unmarshalling into a Parcel. It returns null on IOException, and callers that then call
     * setClassLoader hit a NullPointerException.
     */
    private static Bundle deserializeBundle(String bytes) {
        Bundle bb = null;
        Parcel p = Parcel.obtain();
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            GZIPInputStream gin = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(bytes, 0)));
            int len;
            while ((len = gin.read(buffer)) != -1)
                baos.write(buffer, 0, len);
            gin.close();
            p.unmarshall(baos.toByteArray(), 0, baos.size());
            // unmarshall leaves the read position at the end of the data, so it must be reset
            // before readBundle can read from the start.
            p.setDataPosition(0);
            bb = p.readBundle();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            p.recycle();
        }
        return bb;
    }

    /**
     * Rebuilds score and coins when no save can be read. Score is the total letter count of all
     * saved found words across every level. Coins are 5 per available level, plus 20 once past
     * level 0 and 10 more once past level 1, minus 9 per shown help and 2 per shown hint, floored
     * at 0. For level 3 with 2 helps and 1 hint: 15+20+10-18-2 = 25.
     */
    private static void fillManagerDataByCalculating(Context ctxt, GameProcessManager manager) {
        WordsLogic wordsLogic = WordsLogic.getInstance();
        int totalScore = 0;
        for (String word : wordsLogic.getWords()) {
            String[] words = getSavedLevel(ctxt, word);
            // Duplicate words in a saved level count only once toward the score.
            HashSet<String> wordsWants = new HashSet<>(Arrays.asList(words));
            if (wordsWants.size() > 0)
                for (String want : wordsWants) {
                    totalScore += want.length();
                }
        }

        manager.setCurrentScore(totalScore);
        int maxAvailableLevelPrev = LevelManager.getInstance().getMaxAvailableLevel();
        manager.setLastAvailableLevel(maxAvailableLevelPrev);
        manager.setCurrentLevel(maxAvailableLevelPrev);
        int coins = 5 * maxAvailableLevelPrev;
        if (maxAvailableLevelPrev > 0) coins += 20;
        if (maxAvailableLevelPrev > 1) coins += 10;
        for (String word : wordsLogic.getWords()) {
            coins -= getShowedHelpNumber(ctxt, word) * 9;
            coins -= getShowedHintNumber(ctxt, word) * 2;
        }
        // Heavy help and hint use cannot leave a negative balance.
        coins = Math.max(coins, 0);
        manager.setCurrentCoins(coins);
    }

    private static Bundle getSavedGameOld(Context ctxt) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctxt);
        String gameData = sharedPreferences.getString(SAVED_GAME_OLD, null);
        if (gameData == null) return null;
        Bundle bundle = deserializeBundle(gameData);
        bundle.setClassLoader(ctxt.getClassLoader());
        return bundle;
    }

    /**
     * Prefers the string-set key and deletes any leftover old key once the set form exists.
     * Otherwise it reads the old Bundle string, whose ArrayList is stored under the same key name
     * it was saved with. Set order is not kept, so the returned array order is arbitrary.
     */
    public static String[] getSavedLevel(Context ctxt, String word) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctxt);
        if (sharedPreferences.contains(SAVED_LEVEL_SET + word)) {
            Set<String> set = sharedPreferences.getStringSet(SAVED_LEVEL_SET + word, null);
            // A stored set that comes back null is treated as a level with no found words.
            if (set == null) return new String[0];
            if (sharedPreferences.contains(SAVED_LEVEL_OLD + word))
                sharedPreferences.edit().remove(SAVED_LEVEL_OLD + word).apply();
            Object[] items = set.toArray();
            return Arrays.copyOf(items, items.length, String[].class);
        }
        String levelData = sharedPreferences.getString(SAVED_LEVEL_OLD + word, null);
        // A level with neither form stored yields an empty array, never null, so callers such as
        // fillManagerDataByCalculating can iterate without checks.
        if (levelData == null) return new String[0];


        try {
            Bundle bundle = deserializeBundle(levelData);
            bundle.setClassLoader(ctxt.getClassLoader());
            // A missing list here throws a NullPointerException on the next line, which the catch
            // below handles like any other unreadable entry.
            ArrayList<String> scoreList = bundle.getStringArrayList(SAVED_LEVEL_OLD + word);
            Object[] items = scoreList.toArray();
            return Arrays.copyOf(items, items.length, String[].class);
        } catch (RuntimeException ex) {
            // An old-format level that cannot be read is dropped; the other preferences stay.
            sharedPreferences.edit().remove(SAVED_LEVEL_OLD + word).apply();
            return new String[0];
        }
    }
}
