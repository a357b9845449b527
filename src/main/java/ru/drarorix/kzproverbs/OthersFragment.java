/*
 * Lists other apps in a ListView and opens the market page of the tapped one. The rows are built
 * from AppItems, whose parallel arrays appicons, appnames, appdesc and applinks are read at the
 * same index, so each must hold at least getLVCount entries.
 */
package ru.drarorix.kzproverbs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

public class OthersFragment extends Fragment {

    AppLV[] apps_items;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_more,container, false);
        AppItems appItems = new AppItems();
        int countlv = appItems.getLVCount();
        // Kept as a field because the click listener reads it by list position, which equals the
        // array index handed to the adapter.
        apps_items = new AppLV[countlv];
        int y;
        for (y=0;y<countlv;y++) {
            Integer icon = appItems.appicons[y];
            String name = appItems.appnames[y];
            String desc = appItems.appdesc[y];
            String link = appItems.applinks[y];
            apps_items[y] = new AppLV(icon,name,desc,link);
        }

        AppsAdapter appadapter = new AppsAdapter(getActivity().getApplicationContext(), R.layout.apps_item, apps_items);
        ListView listMore = (ListView) rootView.findViewById(R.id.listViewmore);
        listMore.setAdapter(appadapter);
        listMore.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // The tapped item's itemLink is passed as the package part of the market link.
                loadAppOnMarket(apps_items[position].itemLink);
            }

        });
        return rootView;
    }

    /**
     * The package name is appended to the market: link. Opening it needs an app that handles that
     * scheme; without one the tap does nothing.
     */
    public void loadAppOnMarket(String appPackage) {
        final String marketLink = "market://details?id=";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(marketLink.concat(appPackage)));
        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {
        }
    }

}
