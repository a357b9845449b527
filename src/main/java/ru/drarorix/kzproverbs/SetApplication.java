/*
 * Sets up process-wide statics when the application starts: the application context, the default
 * shared preferences and the proverbs database helper, whose database is created if needed and
 * then opened. Other classes read these fields, so they rely on this having run first.
 */
package ru.drarorix.kzproverbs;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.IOException;

public class SetApplication extends Application {
    public static String [] letters = {"", "", "", "А","Ә","Б","Г","Ғ","Д","Е","Ж","З","И","К","Қ","Л","М","Н","О","Ө","П","С","Т","У","Ұ","Ү","Х", "Ш", "Ы", "I"};
    /**
     * Same length as letters (30), and at each index shows the same letter as an upper-lower pair.
     */
    public static String [] letters_title = {"","","","А-а","Ә-ә","Б-б","Г-г","Ғ-ғ","Д-д","Е-е","Ж-ж","З-з","И-и","К-к","Қ-қ","Л-л","М-м","Н-н",
            "О-о","Ө-ө","П-п","С-с","Т-т","У-у","Ұ-ұ","Ү-ү","Х-х", "Ш-ш", "Ы-ы", "I-i"};
    public static int cur_section = 0;
    public static Context myAppCont;
    public static SharedPreferences sp;
    public static ProverbsDB mydb;

    @Override
    public void onCreate() {
        super.onCreate();
        myAppCont = getApplicationContext();
        sp = PreferenceManager.getDefaultSharedPreferences(myAppCont);
        mydb = new ProverbsDB(this);
        try {
            mydb.createDataBase();
        } catch (IOException ioe) {
            // A failed creation stops startup with an Error instead of continuing without a
            // database.
            throw new Error("Ошибка создания базы");
        }
        mydb.openDataBase();
    }
}
