/*
 * Manages a SQLite file that holds stories in a single table, each row an auto-assigned _id plus a
 * story id, title and detail. insertstory adds rows, and the list getters read columns by position
 * and return them in the order the query yields. getPositionFromStoryID turns a story id into a
 * zero-based position taken from its _id, and emptyTable drops and recreates the table.
 */
package com.calvaro.maameldi;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.calvaro.maameldi.DataGetset.StoryGetset;

import java.util.ArrayList;
import java.util.List;

public class DatabaseInfo extends SQLiteOpenHelper {
	public static final int version=1;
	/**
	 * Only the four-argument constructor sets this field, opening the database at once;
	 * FetchRecord uses it, so FetchRecord needs that constructor.
	 */
	SQLiteDatabase database;
	Context ctx;
	public static final String TABLE_STORY="table_story";
	public static final String DATABASE="story.db";
	/**
	 * The column order _id, id, title, detail fixes the indexes 0 to 3 that the getters read; id
	 * has no unique constraint, so one story id can hold several rows.
	 */
	public static final String CREATE_TABLE_STORY=
	"create table IF NOT EXISTS "+TABLE_STORY+"(_id INTEGER PRIMARY KEY AUTOINCREMENT,id INTEGER,title text,detail text)";

		/**
		 * Keeps the SQL last built by FetchRecord; each call overwrites it.
		 */
		String Query;
	
	public DatabaseInfo(Context context) {
		super(context, DATABASE, null, version);
	}

	public DatabaseInfo(Context context,String name, SQLiteDatabase.CursorFactory factory,int ver) {
		super(context, name, factory, ver);
		ctx = context;
		database = this.getWritableDatabase();
	}

	public DatabaseInfo(Context context,String name, SQLiteDatabase.CursorFactory factory,
			int version, DatabaseErrorHandler errorHandler) {
		super(context, name, factory, version, errorHandler);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE_STORY);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	public void insertstory(int sid,String stitle,String sdetail)
	{ 
		SQLiteDatabase database=this.getWritableDatabase();
		ContentValues val=new ContentValues();
		val.put("id",sid);
		val.put("title",stitle);
		val.put("detail",sdetail);
		database.insert(TABLE_STORY,null, val);
		
	}
	//returns the stories with the given story id
	public List<StoryGetset> getAllDetail(int id){
		List<StoryGetset> storyList = new ArrayList<StoryGetset>();
		SQLiteDatabase database=this.getWritableDatabase();
		String selectQuery = "SELECT  * FROM " + TABLE_STORY+" WHERE id="+id;
		Cursor cursor=database.rawQuery(selectQuery, null);
		// An id with no rows yields an empty list.
		if(cursor.moveToFirst()){
			do
			{
				StoryGetset story = new StoryGetset();
				// The INTEGER id is read back as text, e.g. 7 becomes "7".
				story.setId(cursor.getString(1));
				story.setTitle(cursor.getString(2));
				story.setDetail(cursor.getString(3));
				storyList.add(story);
			}while(cursor.moveToNext());
		}
		cursor.close();
		return storyList;
	}
	public List<String> getStoryID(){
		List<String> storyList = new ArrayList<String>();
		SQLiteDatabase database=this.getWritableDatabase();
		String selectQuery = "SELECT * FROM " + TABLE_STORY;
		Cursor cursor=database.rawQuery(selectQuery, null);
		if(cursor.moveToFirst()){
			do
			{
				storyList.add(cursor.getString(1));
			}while(cursor.moveToNext());
		}
		cursor.close();
		return storyList;
	}
	public List<String> getStoryTitle(){
		List<String> storyList = new ArrayList<String>();
		SQLiteDatabase database=this.getWritableDatabase();
		String selectQuery = "SELECT * FROM " + TABLE_STORY;
		Cursor cursor=database.rawQuery(selectQuery, null);
		if(cursor.moveToFirst()){
			do
			{
				storyList.add(cursor.getString(2));
			}while(cursor.moveToNext());
		}
		cursor.close();
		return storyList;
	}
	public List<String> getStoryDetail(){
		List<String> storyList = new ArrayList<String>();
		SQLiteDatabase database=this.getWritableDatabase();
		String selectQuery = "SELECT * FROM " + TABLE_STORY;
		Cursor cursor=database.rawQuery(selectQuery, null);
		if(cursor.moveToFirst()){
			do
			{
				storyList.add(cursor.getString(3));
			}while(cursor.moveToNext());
		}
		cursor.close();
		return storyList;
	}
	
	public int GetRecordCount() {
		// Counts by loading every row into a cursor rather than with COUNT.
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from " + TABLE_STORY, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}
	/**
	 * Runs Select with Where appended as is, so Where must bring its own leading space and
	 * keyword, e.g. " WHERE id=3". It returns null if the SQL fails, and the caller owns the
	 * returned cursor and must close it.
	 */
	public Cursor FetchRecord(String Select,String Where)
	{
		Cursor c=null;
		if(Where!=null)
			Query=Select+Where;
		else
			Query=Select;
		
		try{
			c=database.rawQuery(Query, null);
		}catch(SQLException se)
		{
		}
		
		return c;
	}

	public void emptyTable() 
	{
		SQLiteDatabase database=this.getWritableDatabase();
	    Log.d("filess", "table droped..");	
		// Dropping the table also clears its AUTOINCREMENT counter, so the next insert gets _id 1
		// again.
		database.execSQL("DROP TABLE IF EXISTS "+ TABLE_STORY);	
		onCreate(database);
	}

	public int getPositionFromStoryID(int sid) {
		SQLiteDatabase database=this.getWritableDatabase();
		int rid=0;
		String selectQuery = "SELECT _id FROM " + TABLE_STORY+" WHERE id="+sid;
		Cursor cursor=database.rawQuery(selectQuery, null);
		if(cursor.moveToFirst()){
				// Converts the 1-based _id to a position, e.g. _id 3 gives 2. A missing story also
				// gives 0, the same as the first row, and the first match wins if the id repeats.
				rid=cursor.getInt(0)-1;
		}
		cursor.close();
		return rid;
	}
}
