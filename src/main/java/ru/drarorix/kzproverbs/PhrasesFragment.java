/*
 * Shows, in a RecyclerView, the proverbs whose Kazakh text starts with the letter of the current
 * section, with a header giving their count. ReadPhrases fills the static letterPhrases array and
 * phraseCount from the database. A tap opens a MyDialogFragment targeted back at this fragment.
 * When that dialog reports a favorite change through onActivityResult, the list is read again and
 * scrolled back near where it was.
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

public class PhrasesFragment extends Fragment implements LVAdapter.ClickListener{

    /**
     * Static, so every instance shares it. itemClicked indexes it with adapter positions, which
     * match because the adapter is built from this same array.
     */
    private static Phrase_Item[] letterPhrases;
    RecyclerView mRecyclerView;
    public static final int DIALOG_FRAGMENT = 1;
    private int phraseCount = 0;

    LVAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

         View rootview = inflater.inflate(R.layout.fragment_list, null);


        TextView lv_header = (TextView) rootview.findViewById(R.id.lv_header);

        mRecyclerView = (RecyclerView) rootview.findViewById(R.id.my_recycler_view);
        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(SetApplication.myAppCont);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // specify an adapter
        letterPhrases = ReadPhrases(SetApplication.cur_section);

        mAdapter = new LVAdapter(letterPhrases);

        mAdapter.setClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        // phraseCount here was set by the ReadPhrases call above, so that call must come first.
        lv_header.setText("Пословиц на \"" + SetApplication.letters[SetApplication.cur_section] + "\": " + phraseCount + ". Нажатие для вызова меню" );
        return rootview;
    }

    int lastFirstVisiblePosition;

    @Override
    public void itemClicked(View view, int position) {
        FragmentActivity activity = (FragmentActivity) view.getContext();
        FragmentManager manager = activity.getSupportFragmentManager();

        MyDialogFragment dialog = new MyDialogFragment();
        String textToDialog = letterPhrases[position].item_kaz_text + " - " + letterPhrases[position].item_rus_text;
        // Saved so that onActivityResult can scroll the reloaded list back to the first fully
        // visible row.
        lastFirstVisiblePosition = ((LinearLayoutManager)mRecyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        Bundle bundle = new Bundle();
        bundle.putString("proverb", textToDialog);
        bundle.putBoolean("favorite", letterPhrases[position].favorite);
        bundle.putInt("id",letterPhrases[position].itemId);
        dialog.setArguments(bundle);
        // The request code lets onActivityResult recognise this dialog's result; MyDialogFragment
        // sends RESULT_OK after changing a favorite.
        dialog.setTargetFragment(this, DIALOG_FRAGMENT);
        dialog.show(manager,"Dialog");
    }

     @Override
     public void onActivityResult(int requestCode, int resultCode, Intent data) {
         switch(requestCode) {
             case DIALOG_FRAGMENT: {
                 if (resultCode == Activity.RESULT_OK) {
                     letterPhrases = ReadPhrases(SetApplication.cur_section);
                     mAdapter = new LVAdapter(letterPhrases);
                     mRecyclerView.setAdapter(mAdapter);
                     mRecyclerView.getLayoutManager().scrollToPosition(lastFirstVisiblePosition);
                 }
                 break;
             }
         }
     }

    /**
     * Reads every row of Main_table sorted by text_kz ascending and keeps those whose first
     * character equals SetApplication.letters[number]; each text_kz must be non-empty for
     * substring to work. The buffer is sized for all rows, then the matches are copied into an
     * array of exact length. For example, with 500 rows of which 20 start with the letter,
     * tempItems has 500 slots, i ends at 20, phraseCount becomes 20 and 20 items are returned in
     * alphabetical order.
     */
    private Phrase_Item[] ReadPhrases(int number) {
        SQLiteDatabase sqdb = SetApplication.mydb.getWritableDatabase();
        String table_name = "Main_table";
        Cursor cursor =
                sqdb.query(table_name, new String[] { "_id", "text_kz", "text_ru", "category", "favorite" }, null, null, null, null, "text_kz ASC");
        Phrase_Item[] tempItems = new Phrase_Item[cursor.getCount()];
        int i = 0;
        while (cursor.moveToNext())
        {
            int id = Integer.parseInt(cursor.getString(cursor.getColumnIndex("_id")));
            String kaz_text = cursor.getString(cursor.getColumnIndex("text_kz"));
            String rus_text = cursor.getString(cursor.getColumnIndex("text_ru"));
            String category = cursor.getString(cursor.getColumnIndex("category"));
            // The favorite column is read as text and parsed; only the value 1 counts as a
            // favorite.
            int fav = Integer.parseInt(cursor.getString(cursor.getColumnIndex("favorite")));

            if (kaz_text.substring(0,1).equals(SetApplication.letters[number])) {
                boolean yesno = false;
                if (fav == 1) yesno = true;
                tempItems[i] = new Phrase_Item(id, kaz_text, rus_text, category, yesno);
                i++;
            }
        }
        cursor.close();
        // The helper is closed after each read; MyDialogFragment opens and closes it the same way
        // for its updates.
        SetApplication.mydb.close();
        phraseCount = i;
        Phrase_Item[] curItems = new Phrase_Item[i];
        int k;
            for (k=0;k<i;k++){
                curItems[k] = new Phrase_Item(tempItems[k].itemId, tempItems[k].item_kaz_text,
                        tempItems[k].item_rus_text, tempItems[k].category, tempItems[k].favorite);
            }
        return curItems;
    }
}
