/*
 * Maps a daily kavithai from JSON: the string id and the "news" text; a key missing from the JSON
 * leaves its field null.
 */
package com.melvoria.kathalkavithaigal.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DailyKavithai {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("news")
    @Expose
    private String news;

    public String getId() {
        return id;
    }

    public String getNews() {
        return news;
    }
}
