/*
 * Static helper over one SharedPreferences file. Writes choose the put method from the value's
 * runtime class, and reads take one of the INTEGER to BOOLEAN type codes. Both use the static
 * sharedPreferences and writer fields set by allocatememory, so a read works only after
 * allocatememory or a write has run in the process.
 */
package com.calvaro.maameldi;

import android.content.Context;
import android.content.SharedPreferences;

public class DataStorage
{
    public static final int INTEGER=1;
    public static final int FLOAT=2;
    public static final int STRING=3;
    public static final int BOOLEAN=4;

    static SharedPreferences sharedPreferences;
    static SharedPreferences.Editor  writer;
    static final String SharedPreferenceName="MOZAVI Tech.";
    /**
     * Only Integer, String, Float and Boolean values are stored; any other class, such as Long,
     * reaches commit with nothing put. A null value throws at getClass.
     */
    public static void WriteIntoSharedpreferences(Context current, String key, Object value)
    {
        String type=value.getClass().getSimpleName();
        allocatememory(current);
        if (type.equals("Integer"))
        {
            writer.putInt(key, Integer.parseInt(String.valueOf(value)));
        }
        else if (type.equals("String"))
        {
            writer.putString(key, String.valueOf(value));
        }
        else if (type.equals("Float"))
        {
            writer.putFloat(key, Float.parseFloat(String.valueOf(value)));
        }
        else if (type.equals("Boolean"))
        {
            // A Boolean's text is "false" or "true"
            if(String.valueOf(value).equals("false"))
            {
                writer.putBoolean(key, false);
            }
            else
            {
                writer.putBoolean(key, true);
            }
        }
        writer.commit();
    }

    public static void allocatememory(Context ctx)
    {
        sharedPreferences = ctx.getSharedPreferences(SharedPreferenceName, Context.MODE_PRIVATE);
        writer = sharedPreferences.edit();

    }

    /**
     * Returns null when the key is absent or the type code is none of the four constants.
     */
    public static Object ReadFromSharedpreferences(String key,int type)
    {

        if (sharedPreferences.contains(key))
        {
            if (type == INTEGER)
            {
                return sharedPreferences.getInt(key, 0);
            }
             else  if (type == STRING)
            {
                return sharedPreferences.getString(key, "");
            }
             else if (type == FLOAT)
            {
                return sharedPreferences.getFloat(key, 0);
            }
             else if (type == BOOLEAN)
            {
                return sharedPreferences.getBoolean(key, false);
            }
        }
        return null;
    }
}
