/*
 * Builds a table of 1500 levels once and answers lookups. The playable count comes from the
 * WordsLogic word list, and completion thresholds come from a score array passed in.
 */
package com.games.makewords2.manager;

import java.util.ArrayList;

public class LevelManager {
	
	private static final float MAX_TARGET_SCORE_PERCENT = 1.2f;
	
	private static LevelManager INSTANCE = null;
	
	/**
	 * Static, so setScores must run before getScoreToComplete, or indexing a null array throws.
	 */
	private static float[] msScores;
	
	private ArrayList<Level> mLevels;
	
	private LevelManager() {
		mLevels = new ArrayList<Level>();
		
		mLevels.add(new Level(0.12f, 25));												// Level 0
		mLevels.add(new Level(0.126f, 15));												// Level 1

		float targetPercent = 0.132f;
		// Levels 2 to 1499 give 5 coins each. The target goes 0.132, 0.138 and so on, and stops
		// growing once it reaches about 1.2, after roughly 178 steps.
		for (int i=2; i < 1500; i++) {			
			mLevels.add(new Level(targetPercent, 5));
			if (targetPercent < MAX_TARGET_SCORE_PERCENT) {
				targetPercent += 0.006f;
			}			
		}
	}
	
	public static LevelManager getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new LevelManager();
		} 
		
		return INSTANCE;
	}

	public Level getLevel(int levelNumber) {
		if (levelNumber >= getLevelAmount()) {
			return mLevels.get(getLevelAmount() - 1);
		} else {
			return mLevels.get(levelNumber);
		}
	}

	public int getLevelAmount() {
		return WordsLogic.getInstance().getWords().size();
	}
	
	public int getMaxAvailableLevel() {
		for (int i=0; i < getLevelAmount(); i++) {
			GameProcessManager pm = GameProcessManager.getInstance();
			// Returns the first level whose truncated threshold exceeds the score: thresholds {10,
			// 30} with score 25 give 1.
			if (pm.getCurrentScore() < (int) getScoreToComplete(i)) {
				return i;
			}		
		}
		return getLevelAmount() - 1;
	}
	
	public float getScoreToComplete(int levelNumber) {
		// -1 means no level and is treated as a zero threshold.
		if (levelNumber != -1) {
			return msScores[levelNumber];
		}
		return 0;
	}

	public void setScores(float[] score_to_complete_levels) {
		msScores = score_to_complete_levels;
	}
}
