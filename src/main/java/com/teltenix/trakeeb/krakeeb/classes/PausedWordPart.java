/*
 * Holds one row of tbl_resume_word_parts as read by DBController, turning the stored activeStatus
 * int into a boolean that is true only for 1.
 */
package com.teltenix.trakeeb.krakeeb.classes;

public class PausedWordPart {
	int id;
	String wordPart;
	boolean activeStatus = false;

	public PausedWordPart(int id, String wordPart, int activeStatus) {
		this.id = id;
		this.wordPart = wordPart;
		if (activeStatus == 1)
			this.activeStatus = true;
	}

	public int getId() {
		return id;
	}

	public String getWordPart() {
		return wordPart;
	}

	public boolean getActiveStatus() {
		return activeStatus;
	}
}
