/*
 * Per-level settings: a target score percentage and a coin reward, both fixed at construction. The
 * bonus coin field stays 0 because only the constructor writes it.
 */
package com.games.makewords2.manager;

public class Level {
	private float mTargetScorePercent;
	private int mCoinsForLevel;
	private int mBonusScorePercentCoins; 
	
	public Level(float targetScorePercent, int coinsForLevel) {
		this.mBonusScorePercentCoins = 0;
		this.mTargetScorePercent = targetScorePercent;
		this.mCoinsForLevel = coinsForLevel;
	}

	public int getBonusScorePercentCoins() {
		return mBonusScorePercentCoins;
	}
	
	public int getCoinsForLevel() {
		return mCoinsForLevel;
	}
	
	public float getTargetScorePercent() {
		return mTargetScorePercent;
	}

	@Override
	public String toString() {
		return "mCoinsForLevel=" + this.mCoinsForLevel + ", mTargetScorePercent=" + this.mTargetScorePercent;
	}
}
