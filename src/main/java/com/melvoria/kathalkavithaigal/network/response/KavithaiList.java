/*
 * Holds one page of category posts and its paging metadata, filled by Gson from the keys in the
 * annotations. Unlike HomeKavithaiList, it types the previous and next page numbers as Integer and
 * their URLs as String, so values arrive already typed. Any absent key leaves its field null.
 */
package com.melvoria.kathalkavithaigal.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KavithaiList {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("meta_total_results")
    @Expose
    private String metaTotalResults;
    @SerializedName("meta_total_page")
    @Expose
    private Integer metaTotalPage;
    /**
     * The current page is a String while its neighbours are Integer. A JSON 2 is therefore stored
     * here as "2", and it must be parsed before any arithmetic with nextPageNumber.
     */
    @SerializedName("current_page_number")
    @Expose
    private String currentPageNumber;
    /**
     * Gson reads a number or a numeric string such as "3" into an Integer. JSON null gives null,
     * and non-numeric text makes parsing fail.
     */
    @SerializedName("prev_page_number")
    @Expose
    private Integer prevPageNumber;
    @SerializedName("next_page_number")
    @Expose
    private Integer nextPageNumber;
    @SerializedName("last_page_number")
    @Expose
    private Integer lastPageNumber;
    @SerializedName("current_page_url")
    @Expose
    private String currentPageUrl;
    @SerializedName("prev_page_url")
    @Expose
    private String prevPageUrl;
    @SerializedName("next_page_url")
    @Expose
    private String nextPageUrl;
    @SerializedName("last_page_url")
    @Expose
    private String lastPageUrl;
    /**
     * Remains null when "data" is missing. Callers should check for null before they iterate.
     */
    @SerializedName("data")
    @Expose
    private List<KavithaiDatum> data = null;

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

    public String getCurrentPageNumber() {
        return currentPageNumber;
    }

    public void setCurrentPageNumber(String currentPageNumber) {
        this.currentPageNumber = currentPageNumber;
    }

    public Integer getPrevPageNumber() {
        return prevPageNumber;
    }

    public void setPrevPageNumber(Integer prevPageNumber) {
        this.prevPageNumber = prevPageNumber;
    }

    public Integer getNextPageNumber() {
        return nextPageNumber;
    }

    public void setNextPageNumber(Integer nextPageNumber) {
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

    public String getPrevPageUrl() {
        return prevPageUrl;
    }

    public void setPrevPageUrl(String prevPageUrl) {
        this.prevPageUrl = prevPageUrl;
    }

    public String getNextPageUrl() {
        return nextPageUrl;
    }

    public void setNextPageUrl(String nextPageUrl) {
        this.nextPageUrl = nextPageUrl;
    }

    public String getLastPageUrl() {
        return lastPageUrl;
    }

    public void setLastPageUrl(String lastPageUrl) {
        this.lastPageUrl = lastPageUrl;
    }

    public List<KavithaiDatum> getData() {
        return data;
    }

    public void setData(List<KavithaiDatum> data) {
        this.data = data;
    }

}
