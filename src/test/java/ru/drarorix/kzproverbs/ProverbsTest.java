/*
 * Exercises the proverb lists against the bundled database. A letter section lists its rows, the
 * row dialog copies the text or toggles the favourite flag, and the favourites section follows
 * those changes. The flag also lasts across an application restart. Each check reads the favorite
 * column through AppTest.favorite and compares it with the star icon and header the user sees.
 */
package ru.drarorix.kzproverbs;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class ProverbsTest extends AppTest {

    @Test
    public void letterListsTheRowsThatBeginWithIt() {
        openSection(R.id.let_1);
        RecyclerView list = list(R.id.my_recycler_view);
        assertEquals("Буква А-а", title());
        assertEquals(Arrays.asList("Алтын көрсе, перiште жолдан таяр.", "Ауру қалса да, әдет қалмайды.",
                "Ағаш тамырымен, адам досымен мықты."), kazakh(list));
        assertEquals("Увидев золото, и ангел с пути свернёт.", text(list, 0, R.id.tvPhrasePos2));
        // The header's count of 3 matches the three rows listed above.
        assertEquals("Пословиц на \"А\": 3. Нажатие для вызова меню",
                ((TextView) activity.findViewById(R.id.lv_header)).getText().toString());
        // A row that is not a favourite shows the star_no drawable.
        assertEquals(R.drawable.star_no, star(list, 0));

        // The last letter is the Latin I of SetApplication.letters.
        openSection(R.id.let_27);
        assertEquals(Arrays.asList("Iздеген жетер мұратқа.", "Iнiсi бардың тынысы бар."), kazakh(list(R.id.my_recycler_view)));
    }

    @Test
    public void dialogCopiesAndTogglesTheFavourite() {
        openSection(R.id.let_1);
        RecyclerView list = list(R.id.my_recycler_view);
        // Row 1's Kazakh text is kept so its favorite column can be queried after each dialog
        // action.
        String kaz = text(list, 1, R.id.tvPhrasePos1);

        act(list, 1, 0, AlertDialog.BUTTON_POSITIVE);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Action 0 copies the Kazakh and Russian texts joined by " - ". It leaves the favorite
        // flag at 0.
        assertEquals(kaz + " - " + text(list, 1, R.id.tvPhrasePos2), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Пословица скопирована в буфер обмена", ShadowToast.getTextOfLatestToast());
        assertEquals(0, favorite(kaz));

        // Action 1 with the positive button sets the flag. The list is then looked up again from
        // the activity before its stars are read.
        act(list, 1, 1, AlertDialog.BUTTON_POSITIVE);
        list = list(R.id.my_recycler_view);
        assertEquals("Пословица добавлена в избранное", ShadowToast.getTextOfLatestToast());
        assertEquals(1, favorite(kaz));
        assertEquals(R.drawable.star_yes, star(list, 1));
        // Only the toggled row changes, and its neighbour keeps star_no.
        assertEquals(R.drawable.star_no, star(list, 0));

        // The negative button dismisses the dialog, so the flag and the star stay as they were.
        act(list, 1, 1, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, favorite(kaz));
        assertEquals(R.drawable.star_yes, star(list(R.id.my_recycler_view), 1));
    }

    @Test
    public void favouritesListWhatWasAddedAndDropWhatIsRemoved() {
        openSection(R.id.let_1);
        // Rows 2 and 0 are added in that order, yet the favourites list shows them in table order,
        // row 0 first.
        act(list(R.id.my_recycler_view), 2, 1, AlertDialog.BUTTON_POSITIVE);
        act(list(R.id.my_recycler_view), 0, 1, AlertDialog.BUTTON_POSITIVE);

        openSection(R.id.nav_favor);
        assertEquals(activity.getString(R.string.nav_fav), title());
        RecyclerView list = list(R.id.my_recycler_view);
        TextView header = activity.findViewById(R.id.lv_header);
        assertEquals("В избранном: 2. Нажатие для вызова меню", header.getText().toString());
        assertEquals(Arrays.asList("Алтын көрсе, перiште жолдан таяр.", "Ағаш тамырымен, адам досымен мықты."), kazakh(list));
        assertEquals(R.drawable.star_yes, star(list, 1));

        // Toggling a row that is already a favourite removes it. The header drops from 2 to 1 and
        // the list loses that row without the section being reopened.
        act(list, 0, 1, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Пословица удалена из избранного", ShadowToast.getTextOfLatestToast());
        assertEquals("В избранном: 1. Нажатие для вызова меню", header.getText().toString());
        assertEquals(Arrays.asList("Ағаш тамырымен, адам досымен мықты."), kazakh(list(R.id.my_recycler_view)));
    }

    @Test
    public void favouritesSurviveARestart() {
        ContentValues cv = new ContentValues();
        cv.put("favorite", 1);
        // Row _id 1 is set directly and the helper is closed before the application's onCreate
        // runs again. That row must still be a favourite afterwards, which holds only if the
        // existing database file is kept rather than copied from the assets again.
        SetApplication.mydb.getWritableDatabase().update("Main_table", cv, "_id = ?", new String[]{"1"});
        SetApplication.mydb.close();

        ((SetApplication) RuntimeEnvironment.getApplication()).onCreate();
        openSection(R.id.nav_favor);
        assertEquals(Arrays.asList("Ағаш тамырымен, адам досымен мықты."), kazakh(list(R.id.my_recycler_view)));
    }
}
