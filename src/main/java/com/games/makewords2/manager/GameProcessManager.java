/*
 * Holds the player's progress (current level number, score, coins and last available level) in a
 * lazily created shared instance. It moves those four ints to and from SharedPreferences or a
 * Bundle. The current Level is looked up in LevelManager by number. Restoring sets any absent key
 * to 0.
 */
package com.games.makewords2.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

public class GameProcessManager {
	private static final String LOG = GameProcessManager.class.getCanonicalName();
	
	/**
	 * Key under which restoreFromBundleOldV1 expects a nested Bundle inside the saved instance
	 * state.
	 */
	public static final String GAME_PROCESS_MANAGER_BUNDLE = "GAME_PROCESS_MANAGER_BUNDLE";
	private static final String GAME_PROCESS_HASH = "GAME_PROCESS_HASH";
	private static final String CURRENT_LEVEL = "CURRENT_LEVEL";
	private static final String PREVIOUS_LEVEL = "PREVIOUS_LEVEL";
	private static final String CURRENT_COINS = "CURRENT_COINS";
	private static final String CURRENT_SCORE = "CURRENT_SCORE";
	private static final String LAST_AVAILABLE_LEVEL = "LAST_AVAILABLE_LEVEL";

	/**
	 * Created on the first getInstance call and replaced wholesale by reset.
	 */
	private static GameProcessManager INSTANCE = null;

	private int mCurrentLevelNumber;
	private int mCurrentScore;
	private int mCurrentCoins;
	private int mLastAvailableLevel;

	public GameProcessManager() {
		// The other counters rely on Java's default of 0 for int fields.
		mLastAvailableLevel = 0;
	}

	public static GameProcessManager getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new GameProcessManager();
		}
		return INSTANCE;
	}

	public int getCurrentCoins() {
		return mCurrentCoins;
	}

	/**
	 * Level numbers past the end resolve to the last level, because LevelManager.getLevel clamps
	 * them.
	 */
	public Level getCurrentLevel() {
		return LevelManager.getInstance().getLevel(getCurrentLevelNumber());
	}

	public int getCurrentLevelNumber() {
		return mCurrentLevelNumber;
	}

	public int getCurrentScore() {
		return mCurrentScore;
	}

	public int getLastAvailableLevel() {
		return mLastAvailableLevel;
	}

	public void increaseCurrentCoins(int amount) {
		this.mCurrentCoins += amount;
	}

	public void increaseCurrentLevel() {
		this.mCurrentLevelNumber += 1;
	}

	public void increaseCurrentScore(int amount) {
		this.mCurrentScore += amount;
	}

	/**
	 * Swaps the static instance for a fresh all-zero one. This object, and any reference callers
	 * kept to it, stays unchanged, so state must be read again through getInstance.
	 */
	public void reset() {
		INSTANCE = new GameProcessManager();
	}

	public void resetCurrentScore() {
		this.mCurrentScore = 0;
	}

	public void restore(Context context, SharedPreferences pref) {
		mCurrentLevelNumber = pref.getInt(CURRENT_LEVEL, 0);
		mCurrentCoins = pref.getInt(CURRENT_COINS, 0);
		mCurrentScore = pref.getInt(CURRENT_SCORE, 0);
		mLastAvailableLevel = pref.getInt(LAST_AVAILABLE_LEVEL, 0);
	
		Log.d(LOG, "Restored " + this.toString());
	}

	public void restoreFromBundleOldV1(Context context, Bundle savedInstanceState) {
		// If the nested entry is missing, bundle is null and the getInt calls below throw.
		Bundle bundle = savedInstanceState.getParcelable(GAME_PROCESS_MANAGER_BUNDLE);
		
		mCurrentLevelNumber 	= bundle.getInt(CURRENT_LEVEL, 0);
		mCurrentCoins 			= bundle.getInt(CURRENT_COINS, 0);
		mCurrentScore 			= bundle.getInt(CURRENT_SCORE, 0);
		mLastAvailableLevel 	= bundle.getInt(LAST_AVAILABLE_LEVEL, 0);
	}
	
	public void restoreFromBundleOldV2(Context context, Bundle bundle) {
		mCurrentLevelNumber = bundle.getInt(CURRENT_LEVEL, 0);
		mCurrentCoins 		= bundle.getInt(CURRENT_COINS, 0);
		mCurrentScore 		= bundle.getInt(CURRENT_SCORE, 0);
		mLastAvailableLevel = bundle.getInt(LAST_AVAILABLE_LEVEL, 0);
		
		Log.d(LOG, "Restored " + this.toString());
	}

	public void save(Context context, SharedPreferences pref) {
		// Each key uses its own editor and asynchronous apply, so the four values are committed as
		// separate edits.
		pref.edit().putInt(CURRENT_LEVEL, mCurrentLevelNumber).apply();
		pref.edit().putInt(CURRENT_COINS, mCurrentCoins).apply();
		pref.edit().putInt(CURRENT_SCORE, mCurrentScore).apply();
		pref.edit().putInt(LAST_AVAILABLE_LEVEL, mLastAvailableLevel).apply();

		Log.d(LOG, "Saved " + this.toString());
	}

	public void setCurrentCoins(int coins) {
		this.mCurrentCoins = coins;
	}

	public void setCurrentLevel(int levelNumber) {
		this.mCurrentLevelNumber = levelNumber;
	}

	public void setCurrentScore(int score) {
		this.mCurrentScore = score;
	}

	public void setLastAvailableLevel(int lastAvailableLevel) {
		this.mLastAvailableLevel = lastAvailableLevel;
	}

	@Override
	public String toString() {
		// Coins and last available level are not included, so log lines show only level and score.
		return "mCurrentLevelNumber=" + this.mCurrentLevelNumber + ", mCurrentScore=" + this.mCurrentScore;
	}
}
