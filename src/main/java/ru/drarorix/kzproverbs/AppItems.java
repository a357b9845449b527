/*
 * Holds four parallel arrays describing a fixed list of six entries: drawable icon ids, display
 * names, descriptions and link strings, with index i in every array belonging to the same entry.
 */
package ru.drarorix.kzproverbs;

public class AppItems {
    public Integer[] appicons = {
            R.drawable.app_pddfree,
            R.drawable.app_kgconst,
            R.drawable.app_latin,
            R.drawable.app_kgproverbs,
            R.drawable.app_codexkr,
            R.drawable.app_skibaseskg
    };
    public String[] appnames = {
            "ПДД и Штрафы КР (Free)",
            "Конституция КР",
            "Латынь. Сборник крылатых фраз",
            "Кыргызские пословицы",
            "Кодексы КР",
            "Горнолыжные базы КР и РК"
    };
    public String[] appdesc = {
            "Бесплатная версия программы. ПДД Кыргызской Республики, описание и размер штрафов, доп. функции и материалы",
            "Конституция Кыргызской Республики и государственная символика на кыргызском и русском языках",
            "Более 1500 крылатых фраз, выражений, пословиц, цитат на латыне, история языка и правила произношения",
            "Более 2000 народных кыргызских пословиц на кыргызском языке (с переводом на русский язык)",
            "Все кодексы Кыргызской Республики в одном приложении на кыргызском и русском языках",
            "Горнолыжные базы КР и РК - описание, услуги и цены, контакты, расположение, а также маршруты до баз"
    };
    public String[] applinks = {
            "kg.appmaker.kgpdd",
            "kg.appmaker.kgconst",
            "ru.appmaker.latinphrases",
            "kg.appmaker.kgproverbs",
            "ru.appmaker.krcodex",
            "ru.appmaker.skibaseskg"
    };

    /**
     * The count comes from appnames alone, so code indexing the other arrays from 0 up to this
     * count relies on all four keeping the same length, six each now; an entry added to one array
     * must be added to all four at the same index.
     */
    public int getLVCount(){
        return appnames.length;
    }
}
