/*
 * Holds one saved pause state as read by DBController.getResumeStatus, keeping the correct answers
 * as a digit string that is expanded into a list on demand.
 */
package com.teltenix.trakeeb.krakeeb.classes;

import java.io.Serializable;
import java.util.ArrayList;

public class PausedGameDetails implements Serializable {
	int pauseStatus;
	String _correctAnswers;
	ArrayList<Integer> correctAnswers = new ArrayList<Integer>();

	String _questions;
	ArrayList<Integer> questions = new ArrayList<Integer>();

	int level;
	int square;

	public PausedGameDetails(int pauseStatus, String correctedAnswers, int level, int square) {
		this.pauseStatus = pauseStatus;
		this._correctAnswers = correctedAnswers;
		this.level = level;
		this.square = square;
	}

	public int getPauseStatus() {
		return pauseStatus;
	}

	public String getCorrectAnswerString() {
		return _correctAnswers;
	}

	public int getLevel() {
		return level;
	}

	public int getSquare() {
		return square;
	}

	/**
	 * Rebuilds the same list on each call, one entry per character, so "102" gives [1, 0, 2]; a
	 * non-digit character throws NumberFormatException, and a null string throws
	 * NullPointerException.
	 */
	public ArrayList<Integer> getCorrectAnswers() {
		correctAnswers.clear();
		for (int i = 0; i < _correctAnswers.length(); i++)
			correctAnswers.add(Integer.parseInt(String.valueOf(_correctAnswers.charAt(i))));
		return correctAnswers;
	}
}
