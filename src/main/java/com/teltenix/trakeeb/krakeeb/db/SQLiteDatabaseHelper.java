/*
 * Opens the app's SQLite database and, when it is first created or its version changes, builds its
 * tables and data by running a bundled SQL script one statement at a time. One shared instance is
 * handed out through a synchronized factory. Each request for a readable or writable database
 * raises a user counter and each close lowers it, so the real connection is closed only when the
 * counter drops back to zero. Writable handles also get foreign key enforcement switched on at
 * every request.
 */
package com.teltenix.trakeeb.krakeeb.db;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class SQLiteDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "puzzle_db";
    /**
     * Raising this number makes the framework call onUpgrade, which runs the whole script again on
     * the existing database.
     */
    private static final int VERSION = 3;
    private final AssetManager assets;
    /**
     * Counts outstanding database handles. Example: two getWritableDatabase calls followed by one
     * close leave 1, and the database stays open.
     */
    private int userCount = 0;

    private static volatile SQLiteDatabaseHelper databaseHelper;

    private SQLiteDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
        assets = context.getAssets();
    }

    /**
     * Synchronized so two threads can't both see null and build two helpers. Only the first
     * caller's context is used; later contexts are ignored.
     */
    public synchronized static SQLiteDatabaseHelper getDatabaseInstance(Context context) {
        if(databaseHelper == null)
            databaseHelper = new SQLiteDatabaseHelper(context);

        return databaseHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        BufferedReader reader = null;
        try {
            InputStream inputStream = assets.open("database.sql");
            reader = new BufferedReader(new InputStreamReader(inputStream));

            String line;
            StringBuilder builder = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                // Tabs are stripped and lines are joined with no separator. The script must
                // therefore keep a space at the end or start of a line wherever two tokens meet
                // across a line break.
                line = line.replace("\t", "");
                builder.append(line);
            }

            String sql = builder.toString();
            // Splits on every semicolon. The script must not contain semicolons inside literals or
            // trigger bodies.
            String[] statements = sql.split(";");
            for (String statement : statements){
                statement = statement.trim();

                // Skips blank pieces, such as the empty text after the final semicolon.
                if(!statement.isEmpty())
                    db.execSQL(statement);
            }

            db.execSQL("PRAGMA foreign_keys = ON");
        } catch (IOException e) {
            // Only read failures are caught here. An SQL error from execSQL propagates out of
            // onCreate.
            e.printStackTrace();
        } finally {
            try {
                if(reader != null)
                    reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs the full creation script again on the existing database, so the script alone
        // decides what happens to tables that already exist.
        onCreate(db);
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase(){
        SQLiteDatabase db = super.getWritableDatabase();
        db.execSQL("PRAGMA foreign_keys = ON");

        userCount++;
        return db;
    }

    @Override
    public synchronized SQLiteDatabase getReadableDatabase(){
        userCount++;
        return super.getReadableDatabase();
    }

    @Override
    public synchronized void close() {
        userCount--;
        // close only closes the database once every caller that opened it has closed it.
        if(userCount == 0)
            super.close();
    }
}
