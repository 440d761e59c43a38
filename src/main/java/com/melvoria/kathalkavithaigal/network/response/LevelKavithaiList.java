/*
 * Maps a level's poems under "data" as SubCategoryDatum items, the same type the sub-category
 * pages show.
 */
package com.melvoria.kathalkavithaigal.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LevelKavithaiList {
    @SerializedName("data")
    @Expose
    private List<SubCategoryDatum> data;

    public List<SubCategoryDatum> getData() {
        return data;
    }
}
