package ru.drarorix.kzproverbs;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;

/**
 * The start (README): Robolectric creates the manifest's SetApplication and sets MainActivity up
 * as a device would; this prints what the first screen shows. The test command does not run it.
 */
public class Start extends AppTest {

    @Test
    public void showFirstScreen() {
        System.out.println("Toolbar: " + title());
        System.out.println("Page: " + shadowOf((WebView) activity.findViewById(R.id.webViewinfo)).getLastLoadedUrl());
    }
}
