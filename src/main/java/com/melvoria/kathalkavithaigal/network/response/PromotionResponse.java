/*
 * Gson fills one list from the reply's "data" array, one PromotionDatum per element; getData
 * returns null when the reply has no "data" key.
 */
package com.melvoria.kathalkavithaigal.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PromotionResponse {
    @SerializedName("data")
    @Expose
    private List<PromotionDatum> data;

    public List<PromotionDatum> getData() {
        return data;
    }
}
