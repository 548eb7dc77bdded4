/*
 * Reads and writes game progress in the local SQLite database through SQLiteDatabaseHelper and
 * DbHandler. Every method opens the database, runs one parameterized statement, copies the rows
 * into plain values or objects, then closes the cursor and the database, so no cursor outlives the
 * call. Level, question and word-part lookups only see rows with status 1. Pause state lives in
 * the tbl_pause_status row with id 1 and in tbl_resume_word_parts. The save methods only update
 * existing rows and never insert, so those rows must already exist for a save to take effect.
 */
package com.teltenix.trakeeb.krakeeb.classes;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.teltenix.trakeeb.krakeeb.classes.Model.Question;
import com.teltenix.trakeeb.krakeeb.db.DbHandler;
import com.teltenix.trakeeb.krakeeb.db.SQLiteDatabaseHelper;

import java.util.ArrayList;

public class DBController extends AbstractController {
	/**
	 * Returns the activeSquares column of the last matching row, or 0 when the level has no row
	 * with status 1; updateSquare writes this column.
	 */
	public static int getActiveSquaresOfLevel(int levelNo, Context context) {
		SQLiteDatabase db = SQLiteDatabaseHelper.getDatabaseInstance(context)
				.getWritableDatabase();
		Cursor cursor = DbHandler
				.performRawQuery(
						db,
						"select activeSquares from tbl_levels where levelNo=? and status=?",
						new Object[] { levelNo, 1 });

		int activeSquares = 0;
		// On an empty cursor moveToFirst fails and isAfterLast is already true, so the loop is
		// skipped and the default stays.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			activeSquares = cursor.getInt(0);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return activeSquares;
	}

	/**
	 * Returns null when there is no row with id 1; correctAnswers comes back as the raw string
	 * that PausedGameDetails later splits into digits.
	 */
	public static PausedGameDetails getResumeStatus(Context context) {
		SQLiteDatabase db = SQLiteDatabaseHelper.getDatabaseInstance(context)
				.getWritableDatabase();
		Cursor cursor = DbHandler.performRawQuery(
				db,
				"select pauseStatus, correctAnswers, level, square from tbl_pause_status where id=?",
				new Object[] { 1 });
		PausedGameDetails details = null;
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			int pauseStatus = cursor.getInt(0);
			String correctAnswers = cursor.getString(1);
			int level = cursor.getInt(2);
			int square = cursor.getInt(3);
			details = new PausedGameDetails(pauseStatus, correctAnswers, level, square);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return details;
	}

	/**
	 * Scans every active question of the level for the largest square number, so squares 1, 3, 2
	 * give 3; returns 0 when the level has none.
	 */
	public static int getMaximumAvailableSquareNo(int levelNo, Context context) {
		SQLiteDatabase db = SQLiteDatabaseHelper.getDatabaseInstance(context)
				.getWritableDatabase();
		Cursor cursor = DbHandler
				.performRawQuery(
						db,
						"select square from tbl_questions where level=? and status=?",
						new Object[] { levelNo, 1 });
		int square = 0;
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			if (cursor.getInt(0) > square)
				square = cursor.getInt(0);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return square;
	}

	/**
	 * Like getActiveSquaresOfLevel but for the allSquares column, with 0 for a missing level.
	 */
	public static int getAllSquaresOfLevel(int levelNo, Context context) {
		SQLiteDatabase db = SQLiteDatabaseHelper.getDatabaseInstance(context)
				.getWritableDatabase();
		Cursor cursor = DbHandler
				.performRawQuery(
						db,
						"select allSquares from tbl_levels where levelNo=? and status=?",
						new Object[] { levelNo, 1 });

		int allSquares = 0;
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			allSquares = cursor.getInt(0);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return allSquares;
	}

	/**
	 * The square's questions with status 1, in the cursor's row order, each with the square as its
	 * cat_id and the level as its group_id. Returns an empty list when nothing matches.
	 */
	public static ArrayList<Question> getQuestionsFromDB(int levelNo,
			int squareNo, Context context) {
		SQLiteDatabase db = SQLiteDatabaseHelper.getDatabaseInstance(context)
				.getWritableDatabase();
		ArrayList<Question> questionArrayList = new ArrayList<Question>();
		Cursor cursor = DbHandler
				.performRawQuery(
						db,
						"select id, question, answer from tbl_questions where level=? and square=? and status=?",
						new Object[] { levelNo, squareNo, 1 });
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			questionArrayList.add(new Question(cursor.getInt(0), squareNo,
					levelNo, cursor.getString(1), cursor.getString(2)));
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return questionArrayList;
	}

	/**
	 * Returns the active word parts of one square in cursor order, with duplicates kept and an
	 * empty list when none match.
	 */
	public static ArrayList<String> getWordPartsFromDB(int levelNo,
			int squareNo, Context context) {
		SQLiteDatabase db = SQLiteDatabaseHelper.getDatabaseInstance(context)
				.getWritableDatabase();
		ArrayList<String> resultList = new ArrayList<String>();
		Cursor cursor = DbHandler
				.performRawQuery(
						db,
						"select wordPart from tbl_word_parts where level=? and square=? and status=?",
						new Object[] { levelNo, squareNo, 1 });
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			String wordPart = cursor.getString(0);
			resultList.add(wordPart);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return resultList;
	}

	/**
	 * Reads every row of tbl_resume_word_parts with no filter, so the list mirrors the current
	 * table contents in cursor order.
	 */
	public static ArrayList<PausedWordPart> getResumeWordPartsFromDB(
			Context context) {
		SQLiteDatabase db = SQLiteDatabaseHelper.getDatabaseInstance(context)
				.getWritableDatabase();
		ArrayList<PausedWordPart> resultList = new ArrayList<PausedWordPart>();
		Cursor cursor = DbHandler.performRawQuery(db,
				"select id, wordPart, activeStatus from tbl_resume_word_parts",
				null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			int id = cursor.getInt(0);
			String wordPart = cursor.getString(1);
			int activeStatus = cursor.getInt(2);
			PausedWordPart pauseWordPart = new PausedWordPart(id, wordPart,
					activeStatus);
			resultList.add(pauseWordPart);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return resultList;
	}

	/**
	 * Overwrites the single pause row with id 1; correctAnswers must contain only digit
	 * characters, such as "102", because PausedGameDetails.getCorrectAnswers parses it one
	 * character at a time.
	 */
	public static void savePauseStatus(int level, int square, int pauseStatus,
			String correctAnswers, Context context) {
		SQLiteDatabase db = SQLiteDatabaseHelper.getDatabaseInstance(context)
				.getWritableDatabase();
		DbHandler
				.performExecuteUpdateDelete(
						db,
						"Update tbl_pause_status set level=?, square=?, pauseStatus=?, correctAnswers=? where id=?",
						new Object[] { level, square, pauseStatus,
								correctAnswers, 1 });
		db.close();
	}

	/**
	 * Updates the word-part row with the given id; an id with no row changes nothing.
	 */
	public static void savePausedWordParts(String wordPart, int activeStatus,
			int id, Context context) {
		SQLiteDatabase db = SQLiteDatabaseHelper.getDatabaseInstance(context)
				.getWritableDatabase();
		DbHandler.performExecuteUpdateDelete(db,
				"Update tbl_resume_word_parts set wordPart=?, activeStatus=? where id=?",
				new Object[] { wordPart, activeStatus, id });
		db.close();
	}

	/**
	 * Sets the level's activeSquares to squareNo, the value getActiveSquaresOfLevel reads back;
	 * only the row with status 1 is touched.
	 */
	public static void updateSquare(int levelNo, int squareNo, Context context) {
		SQLiteDatabase db = SQLiteDatabaseHelper.getDatabaseInstance(context)
				.getWritableDatabase();
		DbHandler
				.performExecuteUpdateDelete(
						db,
						"Update tbl_levels set activeSquares=? where levelNo=? and status=?",
						new Object[] { squareNo, levelNo, 1 });
		db.close();
	}
}
