/*
 * Opens an old local SQLite database by file name at version 1 and reads books from its single
 * table, where each row holds a user open id, a book id and a json column. onCreate only creates
 * the table when it is absent and onUpgrade does nothing, so opening a file that has no table
 * yields an empty table instead of an error.
 */
package com.weldevia.xs.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.weldevia.xs.bean.lty.BookInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧版本的本地书籍库（SQLite）：每行是一个用户的一本书（BookInfo 的 json）。
 * 启动页只读取一次，把书迁移进 greenDAO，再 close()。
 */
abstract class LegacyBookDb extends SQLiteOpenHelper {

    private static final String TABLE = "book";

    LegacyBookDb(Context context, String dbName) {
        // Because onUpgrade is empty, raising this version number would open the file without
        // changing its schema.
        super(context, dbName, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (open_id TEXT, book_id INTEGER, json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<BookInfo> getBooks(String openId) {
        List<BookInfo> books = new ArrayList<>();
        // The open id is bound as a query argument instead of being concatenated into the SQL.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT json FROM " + TABLE + " WHERE open_id = ?", new String[]{openId});
        try {
            Gson gson = new Gson();
            while (cursor.moveToNext()) {
                // Gson returns null for a null or empty json value, and such rows are skipped.
                // Malformed json throws.
                BookInfo book = gson.fromJson(cursor.getString(0), BookInfo.class);
                if (book != null) {
                    books.add(book);
                }
            }
        } finally {
            // The finally block closes the cursor even when parsing a row throws.
            cursor.close();
        }
        // A new mutable list is returned each call, which lets subclasses append to it.
        return books;
    }
}
