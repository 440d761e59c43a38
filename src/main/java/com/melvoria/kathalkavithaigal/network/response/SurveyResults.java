/*
 * Gson fills one question record from five string keys: the id, "company_id", "app_code", the
 * question text and "answer". Every value, the ids included, stays a string. Any key missing from
 * the reply leaves its field null, so code that splits the answer must allow for null.
 */
package com.melvoria.kathalkavithaigal.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The in-app survey question; "answer" holds its choices, separated by commas.
 */
public class SurveyResults {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("company_id")
    @Expose
    private String companyId;
    @SerializedName("app_code")
    @Expose
    private String appCode;
    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("answer")
    @Expose
    private String answer;

    public String getId() {
        return id;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getAppCode() {
        return appCode;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
