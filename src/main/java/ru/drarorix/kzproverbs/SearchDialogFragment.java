/*
 * Shows a single-choice dialog for one proverb, built from the arguments the caller supplies: the
 * text under "proverb", the favorite flag and the row id. Item 0 copies the text to the clipboard.
 * Item 1 flips the favorite column of that row in Main_table and then calls the target fragment's
 * onActivityResult with RESULT_OK so it can reload. Radio taps only record the index in
 * curPosition, and nothing happens until the positive button is pressed.
 */
package ru.drarorix.kzproverbs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class SearchDialogFragment extends DialogFragment {

    String phrase;
    boolean favorite;
    ArrayList<String> Actions = new ArrayList<>();
    int proverb_id;
    /**
     * Index of the checked item. It starts at 0 to match the item preselected in
     * setSingleChoiceItems, so applying without a tap copies the text.
     */
    int curPosition = 0;
    DialogInterface.OnClickListener selectItemListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            curPosition = which;
        }
    };

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        Bundle bundle = getArguments();
        phrase = bundle.getString("proverb");
        favorite = bundle.getBoolean("favorite");
        proverb_id = bundle.getInt("id");
        Actions.add("Скопировать в буфер");
        // The second entry's label reflects the current state: add when the proverb is not a
        // favorite, remove when it is.
        if (favorite == false) {
            Actions.add("Добавить в избранное");
        } else {
            Actions.add("Убрать из избранного");
        }
        dialog.setTitle("Выберите действие");
        dialog.setPositiveButton("Применить", new PositiveButtonClickListener());
        dialog.setNegativeButton("Отмена", new NegativeButtonClickListener());
        // setSingleChoiceItems takes a CharSequence array, hence the conversion. The order of
        // entries here fixes what each value of curPosition means in PositiveButtonClickListener.
        List<String> list = new ArrayList<String>();
        list.addAll(Actions);
        CharSequence[] cs = list.toArray(new CharSequence[list.size()]);
        dialog.setSingleChoiceItems(cs, 0, selectItemListener);
        return dialog.create();
    }

    /**
     * Relies on the dismissal AlertDialog performs for its buttons, so nothing is written or
     * copied.
     */
    class NegativeButtonClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
    }

    class PositiveButtonClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            ClipboardManager clipboard;
            ClipData clip;
            if (curPosition == 0) {
                // копируем текст в буфер обмена :
                clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                clip = ClipData.newPlainText("proverb", phrase);
                clipboard.setPrimaryClip(clip);
                Toast toast = Toast.makeText(SetApplication.myAppCont, "Пословица скопирована в буфер обмена", Toast.LENGTH_SHORT);
                toast.show();
            } else if (curPosition == 1){
                SQLiteDatabase sqdb;
                ContentValues cv;
                // The value written is the inverse of the flag passed in. For example, favorite
                // true writes 0 to the row whose _id equals proverb_id.
                if (favorite == true) {
                    cv = new ContentValues();
                    cv.put("favorite",0);
                    sqdb = SetApplication.mydb.getWritableDatabase();
                    sqdb.update("Main_table",cv,"_id = ?",new String[]{String.valueOf(proverb_id)});
                    SetApplication.mydb.close();
                    Toast toast = Toast.makeText(SetApplication.myAppCont, "Пословица удалена из избранного", Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    cv = new ContentValues();
                    cv.put("favorite",1);
                    sqdb = SetApplication.mydb.getWritableDatabase();
                    sqdb.update("Main_table",cv,"_id = ?",new String[]{String.valueOf(proverb_id)});
                    SetApplication.mydb.close();
                    Toast toast = Toast.makeText(SetApplication.myAppCont, "Пословица добавлена в избранное", Toast.LENGTH_SHORT);
                    toast.show();
                }
                // Вызвать обновление пословиц при работе с избранным :
                SearchDialogFragment.this.getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK,getActivity().getIntent());
            }
        }
    }


}
