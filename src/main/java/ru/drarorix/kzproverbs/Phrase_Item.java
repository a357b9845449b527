/*
 * Holds one proverb row as read from Main_table: its id, Kazakh and Russian text, category and
 * whether it is a favorite.
 */
package ru.drarorix.kzproverbs;

public class Phrase_Item {
    public int itemId;
    public String item_kaz_text;
    public String item_rus_text;
    public String category;
    public boolean favorite;

    public Phrase_Item(int itemId, String kaz, String rus, String category, boolean favorite) {
        this.itemId = itemId;
        this.item_kaz_text = kaz;
        this.item_rus_text = rus;
        this.category = category;
        this.favorite = favorite;
    }
}
