/*
 * SQLite store of poonam entries, matched by their exact p_date text. Inserting skips a date
 * already present, and lookup, existence check and delete all filter on p_date. The one-argument
 * constructor names the database after the table and uses version 1. onUpgrade drops and recreates
 * the table, so raising the version discards every stored row.
 */
package com.calvaro.maameldi;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DatabaseHandler extends SQLiteOpenHelper {
    public static final String TableName="poonam";

    public DatabaseHandler(Context context) {
        super(context, TableName, null, 1);
    }

    public DatabaseHandler(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public DatabaseHandler(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id INTEGER PRIMARY KEY aliases SQLite's rowid, so each insert that omits id gets a new
        // value assigned.
        db.execSQL("CREATE TABLE " + TableName + " (id INTEGER PRIMARY KEY, p_name TEXT, p_festival TEXT, p_date TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS poonam");
        onCreate(db);
    }

    /**
     * Inserts only when no row has this date, so repeated calls with one date keep the first name
     * and festival. Returns true whether or not a row was added.
     */
    public boolean insertPoonam(String name, String festival, String date) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("SELECT * FROM "+ TableName +" WHERE p_date = ?", new String[]{String.valueOf(date)});
        if (!res.moveToNext()) {
            SQLiteDatabase db1 = this.getWritableDatabase();
            ContentValues value = new ContentValues();
            value.put("p_name", name);
            value.put("p_festival", festival);
            value.put("p_date", date);
            db1.insert(TableName, null, value);
        }
        res.close();
        return true;
    }

    public boolean isAvailable(String date) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("SELECT p_name FROM "+ TableName +" WHERE p_date = ?", new String[]{String.valueOf(date)});
        // moveToNext returns true only if at least one row has this date.
        boolean is = (res.moveToNext());
        if (res != null) {
            res.close();
        }
        return is;
    }

    /**
     * Removes every row with this date; the result is false in all cases, so it does not report
     * whether anything was deleted.
     */
    public boolean deletePoonam(String date) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM "+ TableName +" WHERE p_date=?", new Object[]{String.valueOf(date)});
        return false;
    }

    /**
     * Returns the first matching row as [name, festival, date] in that order; an empty list means
     * the date is not stored.
     */
    public ArrayList<String> getPoonamDetail(String date) {
        ArrayList<String> poonamName = new ArrayList<String>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("SELECT * FROM "+ TableName +" WHERE p_date = ?", new String[]{String.valueOf(date)});
        if (res.moveToNext()) {
            poonamName.add(res.getString(res.getColumnIndex("p_name")));
            poonamName.add(res.getString(res.getColumnIndex("p_festival")));
            poonamName.add(res.getString(res.getColumnIndex("p_date")));
        }
        if (res != null) {
            res.close();
        }
        return poonamName;
    }

}
