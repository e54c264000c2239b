/*
 * Static helpers that keep key-value pairs in one private SharedPreferences file. A write first
 * reopens the file into the static preferences and editor fields, then stores the value and
 * commits at once. A read uses those same static fields, so it works only after a write or an
 * allocatememory call in this process.
 */
package com.calvaro.maameldi.CommonFiles;

import android.content.Context;
import android.content.SharedPreferences;

public class DataStorage {
	
	static final String SharedPreferenceName="MOZAVI Tech.";
	public static final int INTEGER=1,FLOAT=2,STRING=3,BOOLEAN=4;
	static SharedPreferences sharedPreferences;
	static SharedPreferences.Editor writer;
	public static void WriteIntoSharedpreferences(Context activity,String key,Object Value)
	{
		
		// Chooses the put call from the runtime class name, e.g. 5 autoboxes to Integer and goes
		// through putInt; a Long or Double matches no branch, so nothing is stored though commit
		// still runs.
		String VType=Value.getClass().getSimpleName();
		
	
			allocatememory(activity);
		
		if(VType.equals("Integer"))
			writer.putInt(key, Integer.parseInt(Value.toString()));
		else if(VType.equals("String"))
			writer.putString(key, Value.toString());
		else if(VType.equals("Float"))
			writer.putFloat(key, Float.parseFloat(Value.toString()));
		else if(VType.equals("Boolean"))
		{
			if(Value.toString().equals("false"))
				writer.putBoolean(key, false);
			else
				writer.putBoolean(key, true);
		}
		writer.commit();
		
	}
	public static void allocatememory(Context activity)
	{
		sharedPreferences=activity.getSharedPreferences(SharedPreferenceName,Context.MODE_PRIVATE);
		writer=sharedPreferences.edit();	
	}
	public static Object ReadFromSharedpreferences(String fieldname,int Vtype)
	{
		   if(sharedPreferences.contains(fieldname))
		   {
			   if(Vtype==INTEGER)
				    return sharedPreferences.getInt(fieldname,0);
			   else if(Vtype==STRING)
				   return sharedPreferences.getString(fieldname,"");
			   else if(Vtype==FLOAT)
				   return sharedPreferences.getFloat(fieldname, 0);
			   else if(Vtype==BOOLEAN)
				   return sharedPreferences.getBoolean(fieldname, false);
			   
		   }
		   // Null means either a missing key or a Vtype outside the four constants.
		   return null;
	}
}
