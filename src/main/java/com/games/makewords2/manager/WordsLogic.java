/*
 * Reads the level words once into a shared instance and serves them in file order. getWords
 * returns the live list itself, so every caller sees and shares the same list.
 */
package com.games.makewords2.manager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The level words in order, one level per word, read once from the class-path resource words.txt.
 */
public class WordsLogic {

	private static WordsLogic INSTANCE = null;

	private ArrayList<String> mWords = new ArrayList<String>();

	private WordsLogic() {
		// The relative name resolves against this class's package. A missing resource gives null,
		// which makes InputStreamReader throw.
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				WordsLogic.class.getResourceAsStream("words.txt"), StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				// Each line is trimmed and blank lines are skipped, so list indices count only
				// words.
				if (!line.trim().isEmpty()) mWords.add(line.trim());
			}
		} catch (IOException e) {
			// Unchecked, so getInstance declares no exception.
			throw new RuntimeException(e);
		}
	}

	public static WordsLogic getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new WordsLogic();
		}
		return INSTANCE;
	}

	public ArrayList<String> getWords() {
		return mWords;
	}
}
