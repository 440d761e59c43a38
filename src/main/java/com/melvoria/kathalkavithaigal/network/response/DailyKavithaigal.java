/*
 * Maps the reply that carries a "news" list and a status flag.
 */
package com.melvoria.kathalkavithaigal.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DailyKavithaigal {
    @SerializedName("news")
    private List<DailyKavithai> news;
    /**
     * Primitive boolean: if "status" is absent it stays false rather than null.
     */
    @SerializedName("status")
    private boolean status;


    public void setNews(List<DailyKavithai> news) {
        this.news = news;
    }

    public List<DailyKavithai> getNews() {
        return news;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public boolean isStatus() {
        return status;
    }

    @Override
    public String toString() {
        return
                "BaseUrl{" +
                        "news = '" + news + '\'' +
                        ",status = '" + status + '\'' +
                        "}";
    }
}
