/*
 * Shows a single-choice dialog for one proverb that offers to copy its text or to add or remove it
 * as a favorite, and applies the choice when the positive button is pressed. Its arguments come
 * from PhrasesFragment.itemClicked under the keys proverb, favorite and id. The selection listener
 * records the checked index in curPosition, and the positive listener reads it. After a favorite
 * change the positive listener calls the target fragment's onActivityResult so the list reloads,
 * which needs setTargetFragment to have been called before show.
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

public class MyDialogFragment extends DialogFragment {

    ArrayList<String> Actions = new ArrayList<String>();
    int curPosition = 0;
    String phrase;
    boolean favorite;
    int proverb_id;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        Bundle bundle = getArguments();

        phrase = bundle.getString("proverb");
        favorite = bundle.getBoolean("favorite");
        proverb_id = bundle.getInt("id");

        // Index 0 is always copy and index 1 is the favorite toggle, whose label depends on the
        // current state; the positive listener relies on these positions.
        Actions.add("Скопировать в буфер");
        if (!favorite) {
            Actions.add("Добавить в избранное");
        } else {
            Actions.add("Убрать из избранного");
        }
        dialog.setTitle("Выберите действие");

        dialog.setPositiveButton("Применить", new PositiveButtonClickListener());

        dialog.setNegativeButton("Отмена", new NegativeButtonClickListener());

        List<String> list = new ArrayList<String>();
        list.addAll(Actions);
        CharSequence[] cs = list.toArray(new CharSequence[list.size()]);

        // Item 0 is checked at first, matching curPosition's starting value, so pressing the
        // positive button without touching the list copies the text.
        dialog.setSingleChoiceItems(cs, 0, selectItemListener);

        return dialog.create();

    }


    DialogInterface.OnClickListener selectItemListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            curPosition = which;
        }
    };

    class PositiveButtonClickListener implements  DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (curPosition == 0) { //БУФЕР ОБМЕНА
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText( "proverb",  phrase);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(SetApplication.myAppCont,"Пословица скопирована в буфер обмена",Toast.LENGTH_SHORT).show();
            } else {
                // The new favorite value is the opposite of the one passed in. A proverb with
                // favorite true gets 0 written to the favorite column of the Main_table row whose
                // _id equals proverb_id; otherwise it gets 1.
                if (curPosition == 1) {
                    if (favorite) {
                        ContentValues cv = new ContentValues();
                        cv.put("favorite",0);
                        SQLiteDatabase sqdb = SetApplication.mydb.getWritableDatabase();
                        sqdb.update("Main_table", cv, "_id = ?", new String[]{String.valueOf(proverb_id)});
                        SetApplication.mydb.close();
                        Toast.makeText(SetApplication.myAppCont,"Пословица удалена из избранного",Toast.LENGTH_SHORT).show();
                    } else {
                        ContentValues cv = new ContentValues();
                        cv.put("favorite",1);
                        SQLiteDatabase sqdb = SetApplication.mydb.getWritableDatabase();
                        sqdb.update("Main_table", cv, "_id = ?", new String[]{String.valueOf(proverb_id)});
                        SetApplication.mydb.close();
                        Toast.makeText(SetApplication.myAppCont,"Пословица добавлена в избранное",Toast.LENGTH_SHORT).show();
                    }
                    // Only favorite changes notify the target fragment; copying leaves the list as
                    // it is.
                    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, getActivity().getIntent());
                } else {
                    return;
                }
            }
        }
    }

    class NegativeButtonClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            return;
        }
    }
}
