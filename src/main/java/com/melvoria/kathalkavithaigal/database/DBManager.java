package com.melvoria.kathalkavithaigal.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The favourites kept on the phone. A removed favourite stays in the table with its removed flag
 * set, and fetch() leaves it out.
 */
public class DBManager {

    private static final String DB_NAME = "favourites.db";
    private static final String TABLE = "favourites";
    private static final String CREATE_TABLE = "CREATE TABLE " + TABLE + " ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "post_id INTEGER NOT NULL, "
            + "kavithai_content TEXT NOT NULL, "
            + "removed INTEGER NOT NULL DEFAULT 0)";

    private final DatabaseHelper dbHelper;
    private SQLiteDatabase database;

    public DBManager(Context context) {
        dbHelper = new DatabaseHelper(context);
    }

    public void open() {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    public void insert(int postId, String content) {
        ContentValues values = new ContentValues();
        values.put("post_id", postId);
        values.put("kavithai_content", content);
        database.insert(TABLE, null, values);
    }

    /**
     * Sets the removed flag of the row with this id; 1 removes it from the favourites.
     */
    public int update(int id, int removed) {
        ContentValues values = new ContentValues();
        values.put("removed", removed);
        return database.update(TABLE, values, "_id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * The favourites not removed, oldest first, as _id, post_id, kavithai_content, removed.
     */
    public Cursor fetch() {
        return database.query(TABLE, new String[]{"_id", "post_id", "kavithai_content", "removed"},
                "removed = ?", new String[]{"0"}, null, null, "_id");
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
