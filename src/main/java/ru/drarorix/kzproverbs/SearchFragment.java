/*
 * Runs a substring search over the proverbs table and lists the matches. The input field is filled
 * by typing or by nine letter buttons that append resource strings. The find button lower-cases
 * the query, reads every row through ReadPhrases, keeps those whose Kazakh or Russian text
 * contains it, and shows them through a new SearchAdapter. Tapping a row opens
 * SearchDialogFragment with this fragment as target. When that dialog changes a favorite,
 * onActivityResult repeats the last search from current_find and scrolls back to the saved row.
 * The static current_find and findedPhrases carry the last query and its results between these
 * steps.
 */
package ru.drarorix.kzproverbs;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Locale;

public class SearchFragment extends Fragment implements View.OnClickListener, SearchAdapter.ClickListener {

    /**
     * Request code given to the dialog through setTargetFragment and matched in onActivityResult.
     */
    public static final int DIALOG_FRAGMENT = 2;
    EditText editTextInput;
    Button buttonClear;
    Button buttonFind;
    Button buttonletter1, buttonletter2, buttonletter3, buttonletter4, buttonletter5;
    Button buttonletter6, buttonletter7, buttonletter8, buttonletter9;
    /**
     * Last query actually run, already trimmed and lower-cased. Empty means none has run, and the
     * value is reused to refresh after a favorite change.
     */
    public  static String current_find = "";
    public static Resources resources;
    SearchAdapter mAdapter;
    Locale locale;
    RecyclerView mRecyclerView;
    /**
     * Results shown by the current adapter. itemClicked indexes this array with the adapter
     * position, so it must be replaced together with the adapter.
     */
    private static Phrase_Item[] findedPhrases;
    /**
     * First fully visible row, saved just before the dialog opens and restored after the reload.
     */
    int lastFirstVisiblePosition;

    public SearchFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same Russian locale lower-cases the query and each row's texts in ReadPhrases, so
        // matching ignores case consistently.
        locale = new Locale("ru");
        resources = getResources();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search, container, false);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {
        editTextInput = (EditText) rootView.findViewById(R.id.editTextInput);

        buttonClear = (Button) rootView.findViewById(R.id.buttonClear);
        buttonClear.setOnClickListener(this);

        buttonFind = (Button) rootView.findViewById(R.id.buttonFind);
        buttonFind.setOnClickListener(this);

        buttonletter1 = (Button) rootView.findViewById(R.id.buttonletter1);
        buttonletter1.setOnClickListener(this);
        buttonletter2 = (Button) rootView.findViewById(R.id.buttonletter2);
        buttonletter2.setOnClickListener(this);
        buttonletter3 = (Button) rootView.findViewById(R.id.buttonletter3);
        buttonletter3.setOnClickListener(this);
        buttonletter4 = (Button) rootView.findViewById(R.id.buttonletter4);
        buttonletter4.setOnClickListener(this);
        buttonletter5 = (Button) rootView.findViewById(R.id.buttonletter5);
        buttonletter5.setOnClickListener(this);
        buttonletter6 = (Button) rootView.findViewById(R.id.buttonletter6);
        buttonletter6.setOnClickListener(this);
        buttonletter7 = (Button) rootView.findViewById(R.id.buttonletter7);
        buttonletter7.setOnClickListener(this);
        buttonletter8 = (Button) rootView.findViewById(R.id.buttonletter8);
        buttonletter8.setOnClickListener(this);
        buttonletter9 = (Button) rootView.findViewById(R.id.buttonletter9);
        buttonletter9.setOnClickListener(this);

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.my_recycler_view_search);
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(SetApplication.myAppCont);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // There is no adapter until the first search. The LinearLayoutManager set above is
        // required, since itemClicked and onActivityResult cast the layout manager to it.
        mRecyclerView.setAdapter(null);
    }

    /**
     * Appends the string with resource id res to the current text and lower-cases the whole. For
     * example, "Ба" plus "Қ" becomes "бақ". The cursor then moves to the end so further typing
     * continues after the new letter.
     */
    private void editChanged(int res) {
        String tmplet1 = editTextInput.getText().toString();
        String tmplet2 = resources.getString(res);
        editTextInput.setText(tmplet1.concat(tmplet2).toLowerCase(locale));
        editTextInput.setSelection(editTextInput.getText().length());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonClear:
                // Clearing current_find too lets the same word be searched again after a clear,
                // instead of being refused as already done.
                editTextInput.setText("");
                current_find = "";
                break;
            case R.id.buttonFind:
                seachButtonPressed();
                break;
            case R.id.buttonletter1:
                editChanged(R.string.search_letter_1);
                break;
            case R.id.buttonletter2:
                editChanged(R.string.search_letter_2);
                break;
            case R.id.buttonletter3:
                editChanged(R.string.search_letter_3);
                break;
            case R.id.buttonletter4:
                editChanged(R.string.search_letter_4);
                break;
            case R.id.buttonletter5:
                editChanged(R.string.search_letter_5);
                break;
            case R.id.buttonletter6:
                editChanged(R.string.search_letter_6);
                break;
            case R.id.buttonletter7:
                editChanged(R.string.search_letter_7);
                break;
            case R.id.buttonletter8:
                editChanged(R.string.search_letter_8);
                break;
            case R.id.buttonletter9:
                editChanged(R.string.search_letter_9);
                break;
        }
    }

    private void seachButtonPressed(){
        Toast toast;
        // Trimmed and lower-cased with the same locale as the row texts, so "  Ат " and "ат" count
        // as one query.
        String search_word = editTextInput.getText().toString().trim().toLowerCase(locale);
        if (search_word.equals("")){
            toast = Toast.makeText(getActivity().getApplicationContext(), "Введите текст для поиска!", Toast.LENGTH_LONG);
            toast.show();
        } else if (search_word.equals(current_find)) {
            toast = Toast.makeText(getActivity().getApplicationContext(), "Поиск по тексту /" + search_word + "/ уже произведен!", Toast.LENGTH_LONG);
            toast.show();
        } else {
            current_find = search_word;
            findedPhrases = ReadPhrases(current_find);
            mAdapter = new SearchAdapter(findedPhrases);
            // Sets the static listener in SearchAdapter, which the adapters later created in
            // onActivityResult also use.
            mAdapter.setClickListener(this);
            mRecyclerView.setAdapter(mAdapter);
            // Прячем клавиатуру
            hideKeys();
            toast = Toast.makeText(getActivity().getApplicationContext(), "Найдено пословиц: " +String.valueOf(findedPhrases.length), Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    public void hideKeys() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Reads every row ordered by text_kz and filters in memory. A row matches when its lower-cased
     * Kazakh or Russian text contains search_phrase, which the caller must already have
     * lower-cased. tempItems is sized to the full row count and i counts the matches, so 500 rows
     * with 3 matches give a result of length 3 in text_kz order.
     */
    private Phrase_Item[] ReadPhrases(String search_phrase){
        Phrase_Item[] tempItems;
        Phrase_Item[] curItems;
        SQLiteDatabase sqdb;
        Cursor cursor;
        String table_name = "Main_table";
        int i = 0;
        sqdb = SetApplication.mydb.getWritableDatabase();
        cursor = sqdb.query(table_name,new String[]{"_id","text_kz","text_ru","category","favorite"},null,null,null,null,"text_kz ASC");
        tempItems = new Phrase_Item[cursor.getCount()];
        while (cursor.moveToNext()) {
            int id = Integer.parseInt(cursor.getString(cursor.getColumnIndex("_id")));
            String kaz_text = cursor.getString(cursor.getColumnIndex("text_kz"));
            String rus_text = cursor.getString(cursor.getColumnIndex("text_ru"));
            String category = cursor.getString(cursor.getColumnIndex("category"));
            int fav = Integer.parseInt(cursor.getString(cursor.getColumnIndex("favorite")));
            if (kaz_text.toLowerCase(locale).contains(search_phrase) || rus_text.toLowerCase(locale).contains(search_phrase)) {
                boolean yesno = false;
                // Only a stored value of 1 counts as favorite, and any other number gives false.
                if (fav == 1) {
                    yesno = true;
                }
                tempItems[i] = new Phrase_Item(id, kaz_text, rus_text, category, yesno);
                i++;
            }
        }
        cursor.close();
        // Both the cursor and the shared helper are closed before returning, and each call asks
        // the helper for the database again.
        SetApplication.mydb.close();
        // Переносим найденные пословицы в итоговый массив
        curItems = new Phrase_Item[i];
        for (int k = 0; k < i; k++) {
            curItems[k] = new Phrase_Item(tempItems[k].itemId, tempItems[k].item_kaz_text, tempItems[k].item_rus_text, tempItems[k].category, tempItems[k].favorite);
        }
        return curItems;
    }

    @Override
    public void itemClicked(View view, int position) {
        // The row view's context is cast to FragmentActivity to reach the support FragmentManager.
        FragmentActivity activity = (FragmentActivity) view.getContext();
        FragmentManager manager = activity.getSupportFragmentManager();
        SearchDialogFragment dialog = new SearchDialogFragment();
        LinearLayoutManager lm = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        lastFirstVisiblePosition = lm.findFirstCompletelyVisibleItemPosition();
        // The dialog receives "Kazakh - Russian" as one string for copying, plus the stored
        // favorite flag and the row id for the update.
        String TextToDialog = String.valueOf(findedPhrases[position].item_kaz_text).concat(" - ").concat(findedPhrases[position].item_rus_text);
        Bundle bundle = new Bundle();
        bundle.putString("proverb",TextToDialog);
        bundle.putBoolean("favorite",findedPhrases[position].favorite);
        bundle.putInt("id", findedPhrases[position].itemId);
        dialog.setArguments(bundle);
        // Makes this fragment the target so the dialog's apply button can call onActivityResult
        // with DIALOG_FRAGMENT.
        dialog.setTargetFragment(this, DIALOG_FRAGMENT);
        dialog.show(manager,"Dialog");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode) {
            case DIALOG_FRAGMENT:
                // Any other result code or request code leaves the list unchanged.
                if(resultCode == Activity.RESULT_OK){
                    // Rerunning current_find picks up the new favorite value from the database.
                    // Scrolling back to lastFirstVisiblePosition keeps the list near where it was
                    // instead of at the top.
                    findedPhrases = ReadPhrases(current_find);
                    mAdapter = new SearchAdapter(findedPhrases);
                    mRecyclerView.setAdapter(mAdapter);
                    LinearLayoutManager lm = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    lm.scrollToPosition(lastFirstVisiblePosition);
                }
                break;
        }
    }
}
