/*
 * Keeps the history in one SQLite table of auto-numbered rows, each holding a phrase (fname) and a
 * flag letter. The helper creates the table on first open, inserts append rows, reads return every
 * row, and deleteAll empties the table while keeping its schema.
 */
package com.pribenex.navigator597.voicenavi8785;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pribenex.navigator597.voicenavi8785.modelClasses.Contact;

import java.util.ArrayList;
import java.util.List;

/**
 * The search history: ResultActivity records each search here and History lists, replays and
 * clears them.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "history.db";
    public static final String TABLE_NAME = "history";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (id INTEGER PRIMARY KEY AUTOINCREMENT, fname TEXT, flag TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Rows are dropped, not migrated, so raising the version passed to the constructor erases
        // all recorded history.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    public void insertData(Contact contact) {
        ContentValues values = new ContentValues();
        values.put("fname", contact.getFName());
        values.put("flag", contact.getFlag());
        getWritableDatabase().insert(TABLE_NAME, null, values);
    }

    /**
     * Every recorded search, oldest first.
     */
    public List<Contact> getAllContacts() {
        List<Contact> contacts = new ArrayList<>();
        // Sorting by the autoincrement id keeps insertion order. Columns are read by index, so
        // fname must stay first and flag second in this projection.
        Cursor cursor = getReadableDatabase().query(TABLE_NAME, new String[]{"fname", "flag"}, null, null, null, null, "id");
        while (cursor.moveToNext()) {
            contacts.add(new Contact(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        return contacts;
    }

    public void deleteAll() {
        getWritableDatabase().delete(TABLE_NAME, null, null);
    }
}
