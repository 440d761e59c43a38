/*
 * Holds one page of home-screen results together with the paging metadata that comes with them.
 * Gson fills each field from the snake_case key named in its annotation. A key that is missing
 * leaves its field null.
 */
package com.melvoria.kathalkavithaigal.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeKavithaiList {

    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * The total is kept as a String. Gson's String adapter accepts a JSON number too, so 42 is
     * stored as "42".
     */
    @SerializedName("meta_total_results")
    @Expose
    private String metaTotalResults;
    @SerializedName("meta_total_page")
    @Expose
    private Integer metaTotalPage;
    @SerializedName("current_page_number")
    @Expose
    private Integer currentPageNumber;
    /**
     * The previous and next page number and URL fields are typed Object, so Gson keeps whatever
     * JSON type arrives. A number becomes a Double, so 3 turns into 3.0. A string stays a String,
     * and JSON null gives null. Callers must check the type before they use the value.
     */
    @SerializedName("prev_page_number")
    @Expose
    private Object prevPageNumber;
    @SerializedName("next_page_number")
    @Expose
    private Object nextPageNumber;
    @SerializedName("last_page_number")
    @Expose
    private Integer lastPageNumber;
    @SerializedName("current_page_url")
    @Expose
    private String currentPageUrl;
    @SerializedName("prev_page_url")
    @Expose
    private Object prevPageUrl;
    @SerializedName("next_page_url")
    @Expose
    private Object nextPageUrl;
    @SerializedName("last_page_url")
    @Expose
    private String lastPageUrl;
    /**
     * An empty JSON array gives an empty list, while a missing or null "data" key leaves this
     * null.
     */
    @SerializedName("data")
    @Expose
    private List<HomeKavithaiDatum> data = null;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getMetaTotalResults() {
        return metaTotalResults;
    }

    public void setMetaTotalResults(String metaTotalResults) {
        this.metaTotalResults = metaTotalResults;
    }

    public Integer getMetaTotalPage() {
        return metaTotalPage;
    }

    public void setMetaTotalPage(Integer metaTotalPage) {
        this.metaTotalPage = metaTotalPage;
    }

    public Integer getCurrentPageNumber() {
        return currentPageNumber;
    }

    public void setCurrentPageNumber(Integer currentPageNumber) {
        this.currentPageNumber = currentPageNumber;
    }

    public Object getPrevPageNumber() {
        return prevPageNumber;
    }

    public void setPrevPageNumber(Object prevPageNumber) {
        this.prevPageNumber = prevPageNumber;
    }

    public Object getNextPageNumber() {
        return nextPageNumber;
    }

    public void setNextPageNumber(Object nextPageNumber) {
        this.nextPageNumber = nextPageNumber;
    }

    public Integer getLastPageNumber() {
        return lastPageNumber;
    }

    public void setLastPageNumber(Integer lastPageNumber) {
        this.lastPageNumber = lastPageNumber;
    }

    public String getCurrentPageUrl() {
        return currentPageUrl;
    }

    public void setCurrentPageUrl(String currentPageUrl) {
        this.currentPageUrl = currentPageUrl;
    }

    public Object getPrevPageUrl() {
        return prevPageUrl;
    }

    public void setPrevPageUrl(Object prevPageUrl) {
        this.prevPageUrl = prevPageUrl;
    }

    public Object getNextPageUrl() {
        return nextPageUrl;
    }

    public void setNextPageUrl(Object nextPageUrl) {
        this.nextPageUrl = nextPageUrl;
    }

    public String getLastPageUrl() {
        return lastPageUrl;
    }

    public void setLastPageUrl(String lastPageUrl) {
        this.lastPageUrl = lastPageUrl;
    }

    public List<HomeKavithaiDatum> getData() {
        return data;
    }

    public void setData(List<HomeKavithaiDatum> data) {
        this.data = data;
    }

}
