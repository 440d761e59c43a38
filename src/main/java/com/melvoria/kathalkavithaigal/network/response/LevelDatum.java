/*
 * Holds one level's number as an Integer, which stays null when "level" is missing.
 */
package com.melvoria.kathalkavithaigal.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LevelDatum {
    @SerializedName("level")
    @Expose
    private Integer level;

    public Integer getLevel() {
        return level;
    }
}
