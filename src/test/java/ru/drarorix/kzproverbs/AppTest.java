package ru.drarorix.kzproverbs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as the manifest does (Robolectric creates SetApplication, then MainActivity)
 * and acts on it as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    MainActivity activity;

    @Before
    public void start() {
        // This machine has no internet: the ad check finds no network and opens no connection,
        // and runs at once instead of on a background thread.
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A new process starts with no remembered query.
        SearchFragment.current_find = "";
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void openSection(int navId) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(navId, 0);
        idle();
    }

    String title() {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString();
    }

    RecyclerView list(int id) {
        return activity.findViewById(id);
    }

    /** The row at that position, scrolled into view as a user would. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    static List<String> kazakh(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) texts.add(text(list, i, R.id.tvPhrasePos1));
        return texts;
    }

    static int favorite(String kaz) {
        Cursor c = SetApplication.mydb.getWritableDatabase().rawQuery(
                "SELECT favorite FROM Main_table WHERE text_kz = ?", new String[]{kaz});
        c.moveToFirst();
        int fav = c.getInt(0);
        c.close();
        return fav;
    }

    static int star(RecyclerView list, int position) {
        ImageView star = row(list, position).findViewById(R.id.imageViewStar);
        return shadowOf(star.getDrawable()).getCreatedFromResId();
    }

    /** Taps a row, picks an action in the dialog (0 copy, 1 favourite) and presses the button. */
    static void act(RecyclerView list, int position, int action, int button) {
        row(list, position).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, action, action);
        dialog.getButton(button).performClick();
        idle();
    }
}
