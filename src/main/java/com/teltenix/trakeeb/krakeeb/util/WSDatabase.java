/*
 * Reads and updates an SQLite database that SQLiteAssetHelper ships as an asset named
 * sevenwords.db. open() must be called first, because every query goes through the database field
 * it sets. Questions are read for a group and category pair, with spaces and line breaks removed
 * from answers. Groups and a group's categories are read as model objects. Finishing a category
 * sets progress flags and counts: it marks that category and the next one, and when all categories
 * are done, the group and the next group.
 */
package com.teltenix.trakeeb.krakeeb.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.teltenix.trakeeb.krakeeb.classes.Model.Category;
import com.teltenix.trakeeb.krakeeb.classes.Model.Group;
import com.teltenix.trakeeb.krakeeb.classes.Model.Question;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;
import java.util.List;

public class WSDatabase extends SQLiteAssetHelper {

    private static final String DATABASE_NAME = "sevenwords.db";
    /**
     * Together with setForcedUpgrade, raising this number makes the helper copy the asset database
     * again.
     */
    private static final int DATABASE_VERSION = 1;
    private SQLiteDatabase database;
    private Context context;

    private static final String TABLE_QUESTIONS = "questions";
    private static final String TABLE_GROUP = "groups";
    private static final String TABLE_CATEGORY = "categories";
    private static final String ID = "id";
    private static final String GROUP_ID = "group_id";
    private static final String CAT_ID = "cat_id";
    private static final String QUESTION = "question";
    private static final String ANSWER = "answer";
    private static final String IS_FINISHED = "is_finished";
    private static final String IS_OPENED = "is_opened";
    /**
     * The Java name differs from the column it names, finished_cat.
     */
    private static final String FINISHED_COUNT = "finished_cat";



    public WSDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // With forced upgrade, a newer version replaces the stored database with the asset copy
        // instead of running upgrade scripts, which discards the progress flags saved in it.
        setForcedUpgrade();
        this.context = context;
    }

    public void open() {
        // The readable database is normally writable as well, and the update methods write through
        // it.
        database = this.getReadableDatabase();
    }

    public ArrayList<Question> getQuestions(int group_id , int category) {
        ArrayList<Question> questions;
        Cursor cursor = database.rawQuery("select * from " + TABLE_QUESTIONS + " where " + GROUP_ID + " =" + group_id + " and " + CAT_ID + " =" + category + " ", null);
        // On an empty result moveToFirst leaves isAfterLast true, so the loop is skipped and an
        // empty list is returned.
        cursor.moveToFirst();
        questions = new ArrayList<>();

        while (!cursor.isAfterLast()) {
            Question question = new Question(cursor.getInt(cursor.getColumnIndex(ID)), cursor.getInt(cursor.getColumnIndex(CAT_ID)), cursor.getInt(cursor.getColumnIndex(GROUP_ID)), cursor.getString(cursor.getColumnIndex(QUESTION)),cursor.getString(cursor.getColumnIndex(ANSWER)));
            // Strips line breaks and then spaces from answers; for example "AB C\n" becomes "ABC".
            if(question.getAnswer().contains("\n")){
                question.setAnswer(question.getAnswer().replace("\n",""));
            }
            if(question.getAnswer().contains(" ")){
                question.setAnswer(question.getAnswer().replace(" ",""));
            }
            questions.add(question);
            cursor.moveToNext();
        }
        cursor.close();
        return questions;
    }

    public List<Group> getGroupsInfo() {
        List<Group> groups = null;
        Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE_GROUP, null);
        cursor.moveToFirst();
        groups = new ArrayList<>();

        while (!cursor.isAfterLast()) {
            Group group = new Group(cursor.getInt(cursor.getColumnIndex(ID)),cursor.getInt(cursor.getColumnIndex(IS_FINISHED)),cursor.getInt(cursor.getColumnIndex(IS_OPENED)),cursor.getInt(cursor.getColumnIndex(FINISHED_COUNT)));
            groups.add(group);
            cursor.moveToNext();
        }
        cursor.close();
        return groups;
    }

    public List<Category> getCategoryInfo(int groupId) {
        List<Category> categories = null;
        Cursor cursor = database.rawQuery("select * from " + TABLE_CATEGORY +" where " + GROUP_ID + " ="+ groupId + " ", null);
        cursor.moveToFirst();
        categories = new ArrayList<>();

        while (!cursor.isAfterLast()) {
            Category category = new Category(cursor.getInt(cursor.getColumnIndex(ID)),cursor.getInt(cursor.getColumnIndex(GROUP_ID)),cursor.getInt(cursor.getColumnIndex(IS_FINISHED)),cursor.getInt(cursor.getColumnIndex(IS_OPENED)));
            categories.add(category);
            cursor.moveToNext();
        }
        cursor.close();
        return categories;
    }
    /**
     * Counts the group's category rows by stepping through the cursor; no matching rows gives 0.
     */
    public int getCategorySize(int groupId) {
        Cursor cursor = database.rawQuery("select * from " + TABLE_CATEGORY + " where " + GROUP_ID + " =" + groupId + " ", null);
        cursor.moveToFirst();
        int size = 0;

        while (!cursor.isAfterLast()) {
            size++;
            cursor.moveToNext();
        }
        cursor.close();
        return size;
    }

    public void updateCategoryInfo(Category category) {

        // When the finished count equals the total size, the group is marked finished and the
        // group with the next id is opened; if no row has that id, the UPDATE changes nothing.
        if(category.getFinished_count() == category.getTotal_size()){
            changeFinishedState(TABLE_GROUP, category.getGroup_id());
            changeOpenedState(TABLE_GROUP, category.getGroup_id() + 1);
        }

        // Guard so that finishing an already finished category again does not open anything twice
        // or raise finished_cat a second time.
        if (!IsFinishedBefore(category.getId())) {
            changeFinishedState(TABLE_CATEGORY, category.getId());
            // The next category is taken to be id + 1, whatever group that row belongs to.
            changeOpenedState(TABLE_CATEGORY, category.getId() + 1);
            // The increment happens inside SQL, so the count is not read into Java first.
            database.execSQL("UPDATE " + TABLE_GROUP + " SET " +  FINISHED_COUNT +  " = " + FINISHED_COUNT + "+1 WHERE " + ID +  " = ?",
                    new String[]{String.valueOf(category.getGroup_id())});
        }

    }

    private boolean IsFinishedBefore(int id){
        boolean isFinished = false;
        Cursor c = database.rawQuery("select is_finished from " + TABLE_CATEGORY + " where id=" + id, null);
        int finishedFlag = 0;
        c.moveToFirst();
        while (!c.isAfterLast()) {
            // If several rows match, the last one wins; no rows leaves 0, which counts as not
            // finished.
            finishedFlag = c.getInt(0);
            c.moveToNext();
        }
        if(finishedFlag == 1){
            isFinished = true;
        }
        c.close();
        return isFinished;
    }

    private void changeFinishedState(String tableName,int id) {
        // Called only with TABLE_GROUP or TABLE_CATEGORY as the table name; the id is passed as a
        // bound argument.
        database.execSQL("UPDATE " + tableName + " SET is_finished = 1 WHERE id=?",
                new Integer[] { id });
    }

    private void changeOpenedState(String tableName,int id) {
        database.execSQL("UPDATE " + tableName + " SET is_opened = 1 WHERE id=?",
                new Integer[] { id });
    }

}
