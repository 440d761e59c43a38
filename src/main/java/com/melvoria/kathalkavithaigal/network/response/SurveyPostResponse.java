/*
 * Reads only the "message" string from a reply; Gson skips any other keys the JSON carries.
 */
package com.melvoria.kathalkavithaigal.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SurveyPostResponse {
    @SerializedName("message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }
}
