/*
 * Hosts a navigation drawer whose entries swap fragments into one container, with a banner ad and
 * a fallback layout for when no internet is reachable. Every screen change goes through
 * ItemSelected, which stores a section number in the shared SetApplication.cur_section before
 * replacing the fragment. restoreActionBar and getTitle then derive the toolbar title from that
 * same number, and the back button decides where to go from it. Section numbers are 0 for info, 1
 * favorites, 2 search, 3 to 29 letter lists, 50 other apps and 55 about. At start-up a background
 * task probes the network, and once it finishes it decides on the UI thread whether the ad or the
 * fallback layout stays visible.
 */
package ru.drarorix.kzproverbs;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private AdView adViewmain;
    private LinearLayout noadsll;
    /**
     * Started once in onCreate; its result decides whether adViewmain or noadsll stays visible.
     */
    Check_and_Load_Ads loadMyAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The info screen (section 0) is the first one shown.
        ItemSelected(0, new InfoFragment());

        adViewmain = (AdView) findViewById(R.id.adViewmain);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad request starts right away; the connectivity task started below only decides
        // afterwards whether the ad view stays visible.
        adViewmain.loadAd(adRequest);
        noadsll = (LinearLayout) findViewById(R.id.noadsll);

        loadMyAds = new Check_and_Load_Ads();
        loadMyAds.execute();
    }

    @Override
    public void onBackPressed() {
        // Back navigation follows the section number. An open drawer is closed first, section 0
        // finishes the activity, and any section from 1 to 99 (letters, favorites, search, 50 and
        // 55 included) returns to the info screen; anything else falls to the default behaviour.
        // For example, back on section 55 shows the info screen and sets the title for section 0.
        int section_num = SetApplication.cur_section;
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                if ((section_num == 0)) {
                    finish();
                } else {
                    if ((section_num > 0) && (section_num < 100)) {
                        ItemSelected(0, new InfoFragment());
                        // ItemSelected has already set cur_section to 0, so this applies the info
                        // title.
                        restoreActionBar(SetApplication.cur_section);
                    } else {
                        super.onBackPressed();
                    }
                }
            }
        }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        boolean inFragment = true;
        // Each handled item returns inFragment, which stays true; unhandled items go to the
        // superclass.
        int id = item.getItemId();

        // Opens this app's own page through the market: scheme. It needs an installed app that
        // handles that scheme; without one the tap does nothing.
        if (id == R.id.action_like) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("market://details?id=ru.drarorix.kzproverbs"));
            try {
                startActivity(i);
            } catch (ActivityNotFoundException e) {
            }
        } else {
            if (id == R.id.action_more) {
                // Other apps and about use sections 50 and 55, outside the letter range 3 to 29,
                // so getTitle gives them their own titles and back returns to info.
                ItemSelected(50, new OthersFragment());
                restoreActionBar(SetApplication.cur_section);
            } else {
                if (id == R.id.action_about) {
                    ItemSelected(55, new AboutFragment());
                    restoreActionBar(SetApplication.cur_section);
                } else {
                    return super.onOptionsItemSelected(item);
                }
            }

        }
        return inFragment;
    }

    /**
     * Stores num in the shared section field before committing the transaction. The commit runs
     * later, and the new fragment (PhrasesFragment, for instance) reads cur_section when it builds
     * its view, so this order decides which letter it shows. Callers set the toolbar title
     * separately through restoreActionBar.
     */
    public void ItemSelected(int num, Fragment frag) {
        SetApplication.cur_section = num;
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.container, frag).commit();
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        switch (id) {
            case R.id.nav_info: {
                ItemSelected(0, new InfoFragment());
                break;
            }
            case R.id.nav_favor: {
                ItemSelected(1, new FavoriteFragment());
                break;
            }
            case R.id.nav_search: {
                ItemSelected(2, new SearchFragment());
                break;
            }
            // Letter items map to sections by adding 2: let_1 is section 3 and let_27 is section
            // 29. PhrasesFragment and getTitle use that number as an index into the letter arrays.
            case R.id.let_1: {
                ItemSelected(3, new PhrasesFragment());
                break;
            }
            case R.id.let_2: {
                ItemSelected(4, new PhrasesFragment());
                break;
            }
            case R.id.let_3: {
                ItemSelected(5, new PhrasesFragment());
                break;
            }
            case R.id.let_4: {
                ItemSelected(6, new PhrasesFragment());
                break;
            }
            case R.id.let_5: {
                ItemSelected(7, new PhrasesFragment());
                break;
            }
            case R.id.let_6: {
                ItemSelected(8, new PhrasesFragment());
                break;
            }
            case R.id.let_7: {
                ItemSelected(9, new PhrasesFragment());
                break;
            }
            case R.id.let_8: {
                ItemSelected(10, new PhrasesFragment());
                break;
            }
            case R.id.let_9: {
                ItemSelected(11, new PhrasesFragment());
                break;
            }
            case R.id.let_10: {
                ItemSelected(12, new PhrasesFragment());
                break;
            }
            case R.id.let_11: {
                ItemSelected(13, new PhrasesFragment());
                break;
            }
            case R.id.let_12: {
                ItemSelected(14, new PhrasesFragment());
                break;
            }
            case R.id.let_13: {
                ItemSelected(15, new PhrasesFragment());
                break;
            }
            case R.id.let_14: {
                ItemSelected(16, new PhrasesFragment());
                break;
            }
            case R.id.let_15: {
                ItemSelected(17, new PhrasesFragment());
                break;
            }
            case R.id.let_16: {
                ItemSelected(18, new PhrasesFragment());
                break;
            }
            case R.id.let_17: {
                ItemSelected(19, new PhrasesFragment());
                break;
            }
            case R.id.let_18: {
                ItemSelected(20, new PhrasesFragment());
                break;
            }
            case R.id.let_19: {
                ItemSelected(21, new PhrasesFragment());
                break;
            }
            case R.id.let_20: {
                ItemSelected(22, new PhrasesFragment());
                break;
            }
            case R.id.let_21: {
                ItemSelected(23, new PhrasesFragment());
                break;
            }
            case R.id.let_22: {
                ItemSelected(24, new PhrasesFragment());
                break;
            }
            case R.id.let_23: {
                ItemSelected(25, new PhrasesFragment());
                break;
            }
            case R.id.let_24: {
                ItemSelected(26, new PhrasesFragment());
                break;
            }
            case R.id.let_25: {
                ItemSelected(27, new PhrasesFragment());
                break;
            }
            case R.id.let_26: {
                ItemSelected(28, new PhrasesFragment());
                break;
            }
            case R.id.let_27: {
                ItemSelected(29, new PhrasesFragment());
                break;
            }
        }
        // If no case matched, cur_section is unchanged, so the current title is reapplied and only
        // the drawer closes.
        restoreActionBar(SetApplication.cur_section);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Returns true only when an active network is connected and an HTTP request to a fixed host
     * answers 200; an IOException, any other status or no network gives false. It does network
     * I/O, so it is called from the background task rather than the UI thread.
     */
    public boolean checkInternet() {
        boolean ok = false;
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            try {
                URL url = new URL("http://www.google.com/");
                HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                urlc.setRequestProperty("User-Agent", "test");
                urlc.setRequestProperty("Connection", "close");
                // Only the connect step is limited to one second; reading the response code has no
                // timeout set here.
                urlc.setConnectTimeout(1000);
                urlc.connect();
                try {
                    ok = (urlc.getResponseCode() == HttpURLConnection.HTTP_OK);
                } finally {
                    urlc.disconnect();
                }
            } catch (IOException e) {
            }
        }
        return ok;
    }

    /**
     * Maps a section number to a title using the application context, so it can be static. 0, 1,
     * 2, 50 and 55 use string resources, while 3 to 49 prefix a fixed label to
     * SetApplication.letters_title[num]; for example, 3 uses letters_title[3]. Any other number
     * returns an empty string.
     */
    public static String getTitle(int num) {
        Context myContext = SetApplication.myAppCont;
        String mTitle = "";
        if (num == 0) mTitle = myContext.getString(R.string.nav_info);
        if (num == 1) mTitle = myContext.getString(R.string.nav_fav);
        if (num == 2) mTitle = myContext.getString(R.string.nav_search);
        if ((num > 2) && (num < 50)) {
            mTitle = "Буква ".concat(SetApplication.letters_title[num]);
        }
        if (num == 50) mTitle = myContext.getString(R.string.action_more);
        if (num == 55) mTitle = myContext.getString(R.string.action_about);

        return mTitle;
    }

    public void restoreActionBar(int n) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getTitle(n));
    }
    @Override
    public void onPause() {
        // The ad view's lifecycle follows the activity's: it is paused here, resumed in onResume
        // and destroyed in onDestroy.
        if (adViewmain != null) {
            adViewmain.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (adViewmain != null) {
            adViewmain.resume();
        }
        super.onResume();
        // Reapplies the title when the activity returns to the foreground, for instance after the
        // market page opened from the menu is closed.
        restoreActionBar(SetApplication.cur_section);
    }

    @Override
    public void onDestroy() {
        if (adViewmain != null) {
            adViewmain.destroy();
        }
        super.onDestroy();
    }

    /**
     * Runs checkInternet off the UI thread and applies the result in onPostExecute, which runs on
     * the UI thread where views may be changed. The type parameters carry nothing; the result
     * travels through the inet_ok field instead.
     */
    class Check_and_Load_Ads extends AsyncTask<String[], Integer, String[]> {

        /**
         * Starts true, so if checkInternet throws something other than the IOException it handles
         * itself, the ad stays visible and the fallback stays hidden.
         */
        boolean inet_ok = true;
       @Override
    protected String[] doInBackground(String[]... params) {
            try {
                inet_ok = checkInternet();
            }
            catch (Exception e) {

            }
            return null;
            }

         @Override
        protected void onPostExecute(String[] result) {
             super.onPostExecute(result);
             // With a working connection only the fallback layout is hidden. Otherwise the ad view
             // is removed from the layout and the fallback is shown in its place.
             if (inet_ok) {
                noadsll.setVisibility(View.GONE);
             }
             else {
                 adViewmain.setVisibility(View.GONE);
                 noadsll.setVisibility(View.VISIBLE);
             }
         }
    }
}
