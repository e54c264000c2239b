/*
 * Opens or creates the myalbum.db SQLite database and gives callers raw SQL access to it. The
 * constructor opens a writable connection immediately, which on first use runs onCreate to create
 * the album table. RunQuery executes statements, and GetRecords returns cursors that the caller
 * must close. Errors in RunQuery and getRecordCount are shown as a toast and logged instead of
 * thrown.
 */
package com.calvaro.maameldi;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

public class DBAdapter extends SQLiteOpenHelper {

    SQLiteDatabase database;
    public static final String DATABASE="myalbum.db";
    public static final int VERSION=1;
    public static final String IMAGE_TABLE="album";
    /**
     * Both table names are equal, so the two create statements target one album table, and IF NOT
     * EXISTS makes the second a no-op.
     */
    public static final String MUSIC_TABLE="album";
    public static final String CREATE_MUSIC_TABLE="create table IF NOT EXISTS "+ MUSIC_TABLE+"(_id integer PRIMARY KEY AUTOINCREMENT,filename text)";
    public static final String CREATE_IMAGE_TABLE="create table IF NOT EXISTS "+ IMAGE_TABLE+"(_id integer PRIMARY KEY AUTOINCREMENT,filename text)";

    Context ctx;
    public DBAdapter(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        ctx=context;
        // Opening here runs onCreate when the database file does not exist yet, before any query
        // is made.
        database=this.getWritableDatabase();
    }
    @Override
    public void onCreate(SQLiteDatabase db){
        Log.w("trace","creating tables....");
        db.execSQL(DBAdapter.CREATE_IMAGE_TABLE);
        db.execSQL(DBAdapter.CREATE_MUSIC_TABLE);
        Log.w("trace","IMAGE_TABLE table created....");
    }
    /**
     * Never called while VERSION stays 1.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db,int old_version,int new_version){

    }
    public void RunQuery(String Query){
        try {
            Log.e("query",Query);
            database.execSQL(Query);
        }catch (SQLiteException exception){
            Toast.makeText(ctx,exception.getMessage(),Toast.LENGTH_LONG).show();
            Log.e("database error",exception.getMessage());
        }
    }
    public  int getRecordCount(String tablename){
        // Counts by fetching every row. tablename is concatenated unquoted, so it must be a plain
        // table name. The result is 0 for an empty table or after an error.
        String Query="select * from "+tablename;
        int result=0;
        try {
            Cursor c = database.rawQuery(Query,null);
            if(c!=null){
                result=c.getCount();
                c.close();
            }
        }catch (SQLiteException exception){
            Toast.makeText(ctx,exception.getMessage(),Toast.LENGTH_LONG).show();
            Log.e("database error",exception.getMessage());
        }
        return result;
    }

    /**
     * SQL errors are not caught here, unlike in RunQuery. The returned cursor belongs to the
     * caller, who must close it.
     */
    public Cursor GetRecords(String Query){
        return database.rawQuery(Query,null);
    }

}
