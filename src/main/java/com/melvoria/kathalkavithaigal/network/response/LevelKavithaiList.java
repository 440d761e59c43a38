package com.melvoria.kathalkavithaigal.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LevelKavithaiList {
    @SerializedName("data")
    @Expose
    private List<LevelKavithaiDatum> data;

    public List<LevelKavithaiDatum> getData() {
        return data;
    }
}
