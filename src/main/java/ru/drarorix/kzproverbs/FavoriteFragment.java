/*
 * Lists the rows of Main_table whose favorite column is 1, sorted by text_kz, in a RecyclerView
 * under a header showing their count. Tapping a row records the first fully visible position and
 * opens MyDialogFragment with the phrase text, favorite flag and id, targeting this fragment with
 * request code DIALOG_FRAGMENT. When the dialog returns RESULT_OK, onActivityResult re-reads the
 * table, installs a new adapter and scrolls back to the recorded position. ReadPhrases sets
 * phraseCount as a side effect, so the header text must be written after it runs.
 */
package ru.drarorix.kzproverbs;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FavoriteFragment extends Fragment implements LVAdapter.ClickListener{

    private int phraseCount=0;

    LVAdapter mAdapter;
    RecyclerView mRecyclerView;
    TextView lv_header;

    /**
     * Static, so it is shared across instances; itemClicked indexes it by adapter position, which
     * lines up because each adapter is built from this same array.
     */
    private static Phrase_Item[] letterPhrases;

    public final static int DIALOG_FRAGMENT = 1;
    /**
     * Set when a row is tapped and read after the dialog returns, so the rebuilt list reopens at
     * the row the user was looking at.
     */
    int lastFirstVisiblePosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_list, null);

        lv_header = (TextView) rootview.findViewById(R.id.lv_header);
        mRecyclerView = (RecyclerView) rootview.findViewById(R.id.my_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(SetApplication.myAppCont);
        mRecyclerView.setLayoutManager(mLayoutManager);

        letterPhrases = ReadPhrases();

        mAdapter = new LVAdapter(letterPhrases);
        mAdapter.setClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        lv_header.setText("В избранном: "+String.valueOf(phraseCount)+". Нажатие для вызова меню");
        return rootview;
    }

    @Override
    public void itemClicked(View view, int position) {

        FragmentActivity activity = (FragmentActivity) (view.getContext());
        FragmentManager manager = activity.getSupportFragmentManager();
        MyDialogFragment dialog = new MyDialogFragment();

        String textToDialog = String.valueOf(letterPhrases[position].item_kaz_text).concat(" - ")
                .concat(letterPhrases[position].item_rus_text);
        lastFirstVisiblePosition = ((LinearLayoutManager)mRecyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();

        Bundle bundle = new Bundle();
        bundle.putString("proverb", textToDialog);
        bundle.putBoolean("favorite", letterPhrases[position].favorite);
        bundle.putInt("id", letterPhrases[position].itemId);


        dialog.setArguments(bundle);

        dialog.setTargetFragment(this, DIALOG_FRAGMENT);
        dialog.show(manager, "Dialog");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case DIALOG_FRAGMENT:
                // Any other result code leaves the current list and adapter in place.
                if (resultCode == Activity.RESULT_OK) {
                    letterPhrases = ReadPhrases();

                    mAdapter = new LVAdapter(letterPhrases);
                    mRecyclerView.setAdapter(mAdapter);
                    mRecyclerView.getLayoutManager().scrollToPosition(lastFirstVisiblePosition);

                    lv_header.setText("В избранном: "+String.valueOf(phraseCount)+". Нажатие для вызова меню");
                }
                break;
        }
    }

    private Phrase_Item[] ReadPhrases() {
        SQLiteDatabase sqdb = SetApplication.mydb.getWritableDatabase();
        String table_name = "Main_table";
        Cursor cursor = sqdb.query(table_name, new String[]{"_id", "text_kz", "text_ru", "category", "favorite"},
                null, null, null, null, "text_kz ASC");

        // Sized for every row of the table, favorite or not; only the first i slots are filled, so
        // they are copied into an exact-size array below. Example: 500 rows with 12 favorites
        // allocate 500 slots, fill 0 to 11 and return 12 items.
        Phrase_Item[] tempItems = new Phrase_Item[cursor.getCount()];

        int i = 0;
        while (cursor.moveToNext()) {
            // Ids and flags are read as strings and parsed, so a null or non-numeric value throws
            // NumberFormatException.
            int id = Integer.parseInt(cursor.getString(cursor.getColumnIndex("_id")));
            String kaz_text = cursor.getString(cursor.getColumnIndex("text_kz"));
            String rus_text = cursor.getString(cursor.getColumnIndex("text_ru"));
            String category = cursor.getString(cursor.getColumnIndex("category"));
            int fav = Integer.parseInt(cursor.getString(cursor.getColumnIndex("favorite")));

            // Only a favorite value of exactly 1 is kept; 0 or any other number is skipped.
            if (fav==1){
                tempItems[i] = new Phrase_Item(id, kaz_text, rus_text, category, true);
                i++;
            }
        }
        cursor.close();
        // Closing the helper here means the next ReadPhrases call reopens it through
        // getWritableDatabase.
        SetApplication.mydb.close();
        phraseCount = i;
        Phrase_Item[] curItems = new Phrase_Item[i];
        for(int k=0; k<i; k++){
            curItems[k] = new Phrase_Item(tempItems[k].itemId, tempItems[k].item_kaz_text, tempItems[k].item_rus_text,
                    tempItems[k].category, tempItems[k].favorite);
        }

        return curItems;
    }
}
