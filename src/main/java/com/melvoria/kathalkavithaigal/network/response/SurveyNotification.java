/*
 * Wraps the single SurveyResults object found under the reply's "results" key; getResults is null
 * when that key is absent.
 */
package com.melvoria.kathalkavithaigal.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SurveyNotification {
    @SerializedName("results")
    @Expose
    private SurveyResults results;

    public SurveyResults getResults() {
        return results;
    }
}
