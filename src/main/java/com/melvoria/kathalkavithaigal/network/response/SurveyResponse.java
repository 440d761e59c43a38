/*
 * Gson turns the reply's "data" array into a list of SurveyData, one per element; getData is null
 * without that key.
 */
package com.melvoria.kathalkavithaigal.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SurveyResponse {
    @SerializedName("data")
    @Expose
    private List<SurveyData> data;

    public List<SurveyData> getData() {
        return data;
    }
}
