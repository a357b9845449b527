/*
 * Checks the main screen through the activity that AppTest starts: the first page, the order of
 * back presses, the no-network ad fallback and the three toolbar menu actions. Each test reads
 * which fragment fills the container, the toolbar title, and Robolectric shadows of loaded pages
 * and started intents. It calls idle after any action that posts work to the main looper.
 */
package ru.drarorix.kzproverbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.io.IOException;
import java.time.Duration;
import java.util.Scanner;

public class MainActivityTest extends AppTest {

    /**
     * Returns the fragment now in R.id.container, so a test can tell which section a navigation
     * step left on screen.
     */
    Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void startShowsTheInfoPage() throws IOException {
        assertEquals(activity.getString(R.string.nav_info), title());
        assertTrue(shown() instanceof InfoFragment);
        WebView page = activity.findViewById(R.id.webViewinfo);
        // The shadow records the URL the WebView was asked to load. The asset is then read on its
        // own, and the \\A delimiter makes the Scanner return the whole file as one token.
        assertEquals("file:///android_asset/info.html", shadowOf(page).getLastLoadedUrl());
        String html = new Scanner(activity.getAssets().open("info.html"), "UTF-8").useDelimiter("\\A").next();
        assertTrue(html.contains("Казахские пословицы"));
    }

    @Test
    public void backClosesTheDrawerThenReturnsToInfoThenFinishes() {
        // Moving to a letter section first means the later back presses have something to return
        // from.
        openSection(R.id.let_4);
        assertEquals("Буква Г-г", title());

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // The first back press only closes the open drawer, and the section and title must stay as
        // they were.
        activity.onBackPressed();
        // The drawer slides shut over the next frames, which are drawn here by hand.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(shown() instanceof PhrasesFragment);
        assertEquals("Буква Г-г", title());

        // A second back press returns to the info page without finishing. Only a back press on the
        // info page finishes the activity.
        activity.onBackPressed();
        idle();
        assertTrue(shown() instanceof InfoFragment);
        assertEquals(activity.getString(R.string.nav_info), title());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutNetworkTheAdGivesWayToTheNoAdsLayout() {
        // AppTest.start cleared the active network, so the banner is gone and the no-ads layout is
        // shown in its place.
        assertEquals(View.GONE, activity.findViewById(R.id.adViewmain).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noadsll).getVisibility());
    }

    @Test
    public void otherAppsOpenTheirMarketPage() {
        shadowOf(activity).clickMenuItem(R.id.action_more);
        idle();
        assertEquals(activity.getString(R.string.action_more), title());
        ListView apps = activity.findViewById(R.id.listViewmore);
        // The loop checks each name from AppItems.appnames in order, building every row through
        // getView with no recycled view.
        assertEquals(6, apps.getAdapter().getCount());
        String[] names = new AppItems().appnames;
        for (int i = 0; i < names.length; i++) {
            View row = apps.getAdapter().getView(i, null, apps);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.tvmorename)).getText().toString());
            assertEquals("Скачать в Google Play Market", ((TextView) row.findViewById(R.id.tvmoreload)).getText().toString());
        }

        shadowOf(apps).performItemClick(1);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=kg.appmaker.kgconst", market.getDataString());
    }

    @Test
    public void rateOpensThisAppsMarketPage() {
        shadowOf(activity).clickMenuItem(R.id.action_like);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The rate action points at this app's own package id.
        assertEquals("market://details?id=ru.drarorix.kzproverbs", market.getDataString());
    }

    @Test
    public void aboutShowsTheAboutText() {
        shadowOf(activity).clickMenuItem(R.id.action_about);
        idle();
        assertEquals(activity.getString(R.string.action_about), title());
        // The about fragment's root view is cast to a TextView, so its text is compared directly
        // with the about_text string.
        assertEquals(activity.getString(R.string.about_text), ((TextView) shown().getView()).getText().toString());
    }
}
