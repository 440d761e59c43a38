/*
 * Holds one row with an id, a visibility flag, a text field and a creation time, all kept as
 * Strings exactly as received. The fields are public and also have getters and setters, so code
 * can bypass the accessors. The visibility flag is text, not a boolean, so it must be compared as
 * a String.
 */
package com.melvoria.kathalkavithaigal.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class News {

    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("is_visible")
    @Expose
    public String isVisible;
    @SerializedName("fortune_words")
    @Expose
    public String fortuneWords;
    @SerializedName("created_time")
    @Expose
    public String createdTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsVisible() {
        return isVisible;
    }

    public void setIsVisible(String isVisible) {
        this.isVisible = isVisible;
    }

    public String getFortuneWords() {
        return fortuneWords;
    }

    public void setFortuneWords(String fortuneWords) {
        this.fortuneWords = fortuneWords;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

}
