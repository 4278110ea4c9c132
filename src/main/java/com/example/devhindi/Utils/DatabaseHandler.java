/*
 * Keeps a news table in news.db with one row per news id and two 0/1 flag columns. Reads go
 * through getFlag, and writes through setFlag, which first makes sure the row exists. Each write
 * changes a single column, so setting one flag leaves the other as it was.
 */
package com.example.devhindi.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.devhindi.Models.NewsDetails;

/**
 * The bookmark and share flags of each news, keyed by news id.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    private static final String TABLE_NEWS = "news";
    private static final String KEY_ID = "id";
    private static final String KEY_BOOKMARK = "is_bookmark";
    private static final String KEY_SHARE = "is_share";

    public DatabaseHandler(Context context) {
        // Version 1; raising it runs onUpgrade, which drops the table and every stored flag.
        super(context, "news.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is TEXT, so the ids stored with String.valueOf are matched as strings; both flags
        // default to 0.
        db.execSQL("CREATE TABLE " + TABLE_NEWS + " (" + KEY_ID + " TEXT PRIMARY KEY, "
                + KEY_BOOKMARK + " INTEGER DEFAULT 0, " + KEY_SHARE + " INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NEWS);
        onCreate(db);
    }

    public boolean getSingleBookmarkById(String id) {
        return getFlag(id, KEY_BOOKMARK);
    }

    public boolean getSingleSharekById(String id) {
        return getFlag(id, KEY_SHARE);
    }

    public void updateBookmark(NewsDetails newsDetails, boolean add) {
        setFlag(newsDetails, KEY_BOOKMARK, add);
    }

    public void updateShare(NewsDetails newsDetails, boolean add) {
        setFlag(newsDetails, KEY_SHARE, add);
    }

    private boolean getFlag(String id, String column) {
        Cursor cursor = getReadableDatabase().query(TABLE_NEWS, new String[]{column}, KEY_ID + " = ?",
                new String[]{id}, null, null, null);
        try {
            // A missing row, or any stored value other than 1, reads as false; an id never saved
            // makes moveToFirst return false.
            return cursor.moveToFirst() && cursor.getInt(0) == 1;
        } finally {
            // Closed in finally, so the cursor is released even if getInt throws.
            cursor.close();
        }
    }

    private void setFlag(NewsDetails newsDetails, String column, boolean on) {
        String id = String.valueOf(newsDetails.getId());
        SQLiteDatabase db = getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put(KEY_ID, id);
        // CONFLICT_IGNORE leaves an existing row as it is, so its other flag survives; a new row
        // starts with both flags at 0.
        db.insertWithOnConflict(TABLE_NEWS, null, row, SQLiteDatabase.CONFLICT_IGNORE);
        ContentValues flag = new ContentValues();
        flag.put(column, on ? 1 : 0);
        // Then sets only the chosen column: updateBookmark on news 42 with true inserts id "42" if
        // it is absent and sets is_bookmark to 1, while is_share keeps its value.
        db.update(TABLE_NEWS, flag, KEY_ID + " = ?", new String[]{id});
    }
}
