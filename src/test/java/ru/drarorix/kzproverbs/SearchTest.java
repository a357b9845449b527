/*
 * Drives the search section. Letter buttons edit the query field, and the find button lists rows
 * whose Kazakh or Russian text contains the query, ignoring case. A repeated query is refused with
 * a toast until the field is cleared. Results go to their own list, my_recycler_view_search.
 */
package ru.drarorix.kzproverbs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class SearchTest extends AppTest {

    EditText field;

    @Before
    public void openSearch() {
        openSection(R.id.nav_search);
        field = activity.findViewById(R.id.editTextInput);
        // A user typing has focused the field.
        shadowOf(activity).setCurrentFocus(field);
    }

    void press(int buttonId) {
        activity.findViewById(buttonId).performClick();
        idle();
    }

    /**
     * Sets the query and presses find, leaving the toast and the result list to be checked.
     */
    void find(String query) {
        field.setText(query);
        press(R.id.buttonFind);
    }

    @Test
    public void searchFindsKazakhAndRussianTextAndRefusesRepeats() {
        assertEquals(activity.getString(R.string.nav_search), title());
        field.setText("Б");
        // Each letter button lowercases the field and appends its letter, which turns "Б" into
        // "бәi".
        press(R.id.buttonletter1);
        press(R.id.buttonletter9);
        assertEquals("бәi", field.getText().toString());

        // An empty query is rejected with a toast and no search runs.
        find("");
        assertEquals("Введите текст для поиска!", ShadowToast.getTextOfLatestToast());

        // Three rows hold it in their Kazakh text, two ("достигнет", "достаток") in their Russian text.
        find("Дос");
        assertEquals("Найдено пословиц: 5", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Iздеген жетер мұратқа.", "Ағаш тамырымен, адам досымен мықты.", "Дос жылатып айтар, дұшпан күлдiрiп айтар.",
                "Досы көптi жау алмас.", "Ынтымақ бар жерде – ырыс бар."), kazakh(list(R.id.my_recycler_view_search)));

        // "дос" differs from "Дос" only in case, yet it still counts as a repeat.
        find("дос");
        assertEquals("Поиск по тексту /дос/ уже произведен!", ShadowToast.getTextOfLatestToast());

        // Clearing empties the field and lets the same query run again.
        press(R.id.buttonClear);
        assertEquals("", field.getText().toString());
        find("дос");
        assertEquals("Найдено пословиц: 5", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aResultAddedToFavouritesIsReadAgainWithItsStar() {
        find("дос");
        // Row 4 of the results is made a favourite. The list still holds five rows, and only that
        // row is starred.
        act(list(R.id.my_recycler_view_search), 4, 1, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Пословица добавлена в избранное", ShadowToast.getTextOfLatestToast());
        RecyclerView results = list(R.id.my_recycler_view_search);
        assertEquals(5, results.getAdapter().getItemCount());
        assertEquals(R.drawable.star_yes, star(results, 4));
        assertEquals(R.drawable.star_no, star(results, 3));
        assertEquals(1, favorite("Ынтымақ бар жерде – ырыс бар."));
    }
}
