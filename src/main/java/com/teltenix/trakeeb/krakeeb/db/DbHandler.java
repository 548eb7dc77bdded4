package com.teltenix.trakeeb.krakeeb.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Runs the controllers' SQL with its values bound as parameters. A null array means no values.
 */
public class DbHandler {

    public static Cursor performRawQuery(SQLiteDatabase db, String query, Object[] args) {
        String[] selectionArgs = null;
        if (args != null) {
            selectionArgs = new String[args.length];
            for (int i = 0; i < args.length; i++)
                selectionArgs[i] = String.valueOf(args[i]);
        }
        return db.rawQuery(query, selectionArgs);
    }

    public static void performExecuteUpdateDelete(SQLiteDatabase db, String query, Object[] args) {
        db.execSQL(query, args == null ? new Object[0] : args);
    }
}
