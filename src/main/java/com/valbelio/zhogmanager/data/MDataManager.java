/*
 * Holds the application context and lazily creates one shared IData, an MDataBase3, on the first
 * getInstance call. init must run first; otherwise the exception is caught and printed, and
 * getInstance returns null. setAnimal clears the instance, so the next call builds a new one.
 */
package com.valbelio.zhogmanager.data;

import android.content.Context;

import com.valbelio.zhogmanager.data.impl.MDataBase3;

public class MDataManager
{
    private static Context s_context;
    private static IData s_instance;
    private static String s_animal;

    public static synchronized void init(Context context) throws Exception
    {
        if (context == null)
        {
            throw new Exception("param context invalid");
        }

        // Keeps the application context rather than the caller's, so the static field does not
        // hold an Activity.
        s_context = context.getApplicationContext();
    }

    public static synchronized void  setAnimal(String  animal){
        s_animal = animal;
        s_instance = null;
    }

    public static synchronized IData getInstance()
    {
        try
        {
            if (s_instance == null)
            {
                if (s_context == null)
                {
                    throw new Exception("no init ");
                }

                s_instance = new MDataBase3(s_context);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return  s_instance;
    }


}
