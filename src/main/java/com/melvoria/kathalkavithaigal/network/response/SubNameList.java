/*
 * Carries a Gson-parsed response made only of a status flag and a list of SubNameDatum entries,
 * with no paging fields.
 */
package com.melvoria.kathalkavithaigal.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubNameList {

    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Stays null when "data" is absent or JSON null, so callers must check before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<SubNameDatum> data = null;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public List<SubNameDatum> getData() {
        return data;
    }

    public void setData(List<SubNameDatum> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "SubNameList{" +
                "status=" + status +
                ", data=" + data +
                '}';
    }
}
