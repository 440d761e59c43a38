/*
 * Maps the level list: the "data" array is read as LevelDatum items and is null when the key is
 * missing.
 */
package com.melvoria.kathalkavithaigal.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LevelDataList {
    @SerializedName("data")
    @Expose
    private List<LevelDatum> data;

    public List<LevelDatum> getData() {
        return data;
    }
}
