package ru.drarorix.kzproverbs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The bundled proverbs database (assets/proverbs.db, table Main_table), copied into the app's
 * database path on the first start and used through the helper from then on.
 */
public class ProverbsDB extends SQLiteOpenHelper {

    private static final String DB_NAME = "proverbs.db";
    private final Context myContext;

    public ProverbsDB(Context context) {
        super(context, DB_NAME, null, 1);
        myContext = context;
    }

    /**
     * Copies the database from the assets only when none is there yet, so the favourites kept in
     * it survive a restart.
     */
    public void createDataBase() throws IOException {
        File dbFile = myContext.getDatabasePath(DB_NAME);
        if (dbFile.exists()) return;
        dbFile.getParentFile().mkdirs();
        InputStream in = myContext.getAssets().open(DB_NAME);
        OutputStream out = new FileOutputStream(dbFile);
        byte[] buffer = new byte[8192];
        int length;
        while ((length = in.read(buffer)) > 0) {
            out.write(buffer, 0, length);
        }
        out.close();
        in.close();
    }

    public void openDataBase() {
        getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The tables come with the copied file.
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
