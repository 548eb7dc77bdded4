package com.teltenix.trakeeb.krakeeb.classes.Model;

/**
 * One clue and its answer. WSDatabase builds it from the questions table, and DBController from
 * tbl_questions with the square as cat_id and the level as group_id.
 */
public class Question {
	int id;
	int cat_id;
	int group_id;
	String question;
	String answer;

	public Question(int id, int cat_id, int group_id, String question, String answer) {
		this.id = id;
		this.cat_id = cat_id;
		this.group_id = group_id;
		this.question = question;
		this.answer = answer;
	}

	public String getQuestion() {
		return question;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}
}
