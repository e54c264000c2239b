/*
 * Wraps one named, private SharedPreferences file per instance; the constructor opens it along
 * with a single editor that every write reuses. Each write overload stores its value and commits
 * synchronously. read picks the getter from a type constant and falls back to 0, an empty string
 * or false for a missing key, where DataStorage returns null. The class also reads a raw resource
 * into text.
 */
package com.calvaro.maameldi.CommonFiles;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class NewDataStorage {
	private String SharedPreferenceName;
	private SharedPreferences pref;
	private SharedPreferences.Editor writer;
	public static final int INTEGER=1,FLOAT=2,STRING=3,BOOLEAN=4,LONG=5;
	private Context ctx;
	
	public NewDataStorage(String name,Context c){
		this.ctx=c;
		this.SharedPreferenceName=name;
		pref = ctx.getSharedPreferences(SharedPreferenceName,
				Context.MODE_PRIVATE);
		writer=pref.edit();
	}
	
	public void write(String key,int value){
		writer.putInt(key, value);
		writer.commit();
	}
	
	public void write(String key,float value){
		writer.putFloat(key, value);
		writer.commit();
	}
	
	public void write(String key,String value){
		writer.putString(key, value);
		writer.commit();
	}
	
	public void write(String key,boolean value){
		writer.putBoolean(key, value);
		writer.commit();
	}
	
	public void write(String key,long value){
		writer.putLong(key, value);
		writer.commit();
	}
	
	public Object read(String key,int type){
		Object value=null;
		if(type==INTEGER){
			value=pref.getInt(key, 0);
		}else if(type==FLOAT){
			value=pref.getFloat(key, 0);
		}else if(type==STRING){
			value=pref.getString(key, "");
		}else if(type==BOOLEAN){
			value=pref.getBoolean(key, false);
		}else if(type==LONG){
			value=pref.getLong(key, 0);
		}
		
		// An unknown type constant leaves value null.
		return value;
	}
	
	public String ReadFileFromApplication(int resourceId){
		InputStream inputStream = ctx.getResources().openRawResource(resourceId);
		InputStreamReader inputreader = new InputStreamReader(inputStream);
		BufferedReader buffreader = new BufferedReader(inputreader);
		String line;
		StringBuffer text=new StringBuffer();
		try {
		     // Each line gets a trailing newline, so the text "a\r\nb" comes back as "a\nb\n";
		     // after an IOException the lines read so far are returned.
		     while (( line = buffreader.readLine()) != null) {
		          text.append(line+"\n");
		     }
		     buffreader.close();
		} catch (IOException e) {
		      e.printStackTrace();
		}
		return text.toString();
	}
}
