package com.melvoria.kathalkavithaigal.database;

/**
 * One favourite row as DBManager.fetch() gives it: row id, post id, text, removed flag.
 */
public class FavouriteData {

    private final int id;
    private final String kavithai_content;

    public FavouriteData(int id, int postId, String kavithai_content, int removed) {
        this.id = id;
        this.kavithai_content = kavithai_content;
    }

    public int getId() {
        return id;
    }

    public String getKavithai_content() {
        return kavithai_content;
    }
}
