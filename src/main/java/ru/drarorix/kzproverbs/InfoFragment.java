/*
 * Shows a bundled HTML page from the app's assets in a WebView set up for UTF-8 text, pinch and
 * built-in zoom controls, DOM storage, automatic image loading, overlaid fading scrollbars and a
 * transparent background.
 */
package ru.drarorix.kzproverbs;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public class InfoFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_info, container, false);

        WebView webinfo = (WebView) rootView.findViewById(R.id.webViewinfo);

        webinfo.getSettings().setDefaultTextEncodingName("utf-8");
        webinfo.getSettings().setSupportZoom(true);
        webinfo.getSettings().setBuiltInZoomControls(true);
        webinfo.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webinfo.setScrollbarFadingEnabled(true);
        webinfo.getSettings().setLoadsImagesAutomatically(true);
        webinfo.getSettings().setDomStorageEnabled(true);
        webinfo.setBackgroundColor(Color.TRANSPARENT);
        webinfo.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        webinfo.loadUrl("file:///android_asset/info.html");

        return rootView;
    }
}
