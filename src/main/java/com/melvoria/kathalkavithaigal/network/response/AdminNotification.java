/*
 * Holds the admin-notification reply: a status code, a message and the payload Gson reads from the
 * "results" key. Gson builds it through the no-args constructor and fills fields by their
 * serialized names. The three-argument constructor lets code build a reply by hand. Wrapper types
 * let absent values stay null, so unboxing statusCode needs a null check.
 */
package com.melvoria.kathalkavithaigal.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdminNotification {

    @SerializedName("statusCode")
    @Expose
    private Integer statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("results")
    @Expose
    private AdminNotificationData adminNotificationData;

    /**
     * No args constructor for use in serialization
     */
    public AdminNotification() {
    }

    public AdminNotification(Integer statusCode, String message, AdminNotificationData resultsModel) {
        super();
        this.statusCode = statusCode;
        this.message = message;
        this.adminNotificationData = resultsModel;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public AdminNotificationData getAdminNotificationData() {
        return adminNotificationData;
    }

    public void setAdminNotificationData(AdminNotificationData resultsModel) {
        this.adminNotificationData = resultsModel;
    }
}
