/*
 * Holds one page of a paged sub-category response parsed by Gson. Each @SerializedName maps a
 * snake_case JSON key to a field, and @Expose marks the field for Gson setups that only read
 * exposed fields. The page counters and page URLs sit beside the data list, so one object carries
 * both the items and the position of the page within the full result set.
 */
package com.melvoria.kathalkavithaigal.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubCategoryList {

    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * The total result count is kept as a String while the page counts are Integers, so numeric
     * use needs parsing.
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
     * Typed Object, so Gson keeps whatever JSON value arrives here: null stays null, and a number
     * becomes a Double rather than an Integer.
     */
    @SerializedName("prev_page_number")
    @Expose
    private Object prevPageNumber;
    /**
     * Wrapper types stay null when the key is missing or holds JSON null, so unboxing these
     * without a check throws NullPointerException.
     */
    @SerializedName("next_page_number")
    @Expose
    private Integer nextPageNumber;
    @SerializedName("last_page_number")
    @Expose
    private Integer lastPageNumber;
    @SerializedName("current_page_url")
    @Expose
    private String currentPageUrl;
    /**
     * Also typed Object, like prevPageNumber, so a JSON string here arrives as a String and JSON
     * null as null.
     */
    @SerializedName("prev_page_url")
    @Expose
    private Object prevPageUrl;
    @SerializedName("next_page_url")
    @Expose
    private String nextPageUrl;
    @SerializedName("last_page_url")
    @Expose
    private String lastPageUrl;
    /**
     * The null initializer is kept when "data" is absent or JSON null, so getData can return null
     * rather than an empty list.
     */
    @SerializedName("data")
    @Expose
    private List<SubCategoryDatum> data = null;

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

    /**
     * Callers must check the runtime type before casting, since Gson picks it from the JSON value.
     */
    public Object getPrevPageNumber() {
        return prevPageNumber;
    }

    public void setPrevPageNumber(Object prevPageNumber) {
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

    public Object getPrevPageUrl() {
        return prevPageUrl;
    }

    public void setPrevPageUrl(Object prevPageUrl) {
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

    public List<SubCategoryDatum> getData() {
        return data;
    }

    public void setData(List<SubCategoryDatum> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes; the data list prints through each
        // SubCategoryDatum's own toString.
        return "SubCategoryList{" +
                "status=" + status +
                ", metaTotalResults='" + metaTotalResults + '\'' +
                ", metaTotalPage=" + metaTotalPage +
                ", currentPageNumber=" + currentPageNumber +
                ", prevPageNumber=" + prevPageNumber +
                ", nextPageNumber=" + nextPageNumber +
                ", lastPageNumber=" + lastPageNumber +
                ", currentPageUrl='" + currentPageUrl + '\'' +
                ", prevPageUrl=" + prevPageUrl +
                ", nextPageUrl='" + nextPageUrl + '\'' +
                ", lastPageUrl='" + lastPageUrl + '\'' +
                ", data=" + data +
                '}';
    }
}
