/*
 * Holds one promotion slide with its id, app and promotion categories, image, link and visibility
 * flag. Every field is a String, filled by Gson from the snake_case key in its annotation. Numbers
 * that arrive in JSON are stored as their text, so an id of 7 becomes "7". A missing key leaves
 * its field null.
 */
package com.melvoria.kathalkavithaigal.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PromotionSlideImages {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("app_category")
    @Expose
    private String appCategory;
    @SerializedName("promotion_category")
    @Expose
    private String promotionCategory;
    @SerializedName("slide_image")
    @Expose
    private String slideImage;
    @SerializedName("link_url")
    @Expose
    private String linkUrl;
    @SerializedName("is_visible")
    @Expose
    private String isVisible;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppCategory() {
        return appCategory;
    }

    public void setAppCategory(String appCategory) {
        this.appCategory = appCategory;
    }

    public String getPromotionCategory() {
        return promotionCategory;
    }

    public void setPromotionCategory(String promotionCategory) {
        this.promotionCategory = promotionCategory;
    }

    public String getSlideImage() {
        return slideImage;
    }

    public void setSlideImage(String slideImage) {
        this.slideImage = slideImage;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getIsVisible() {
        return isVisible;
    }

    public void setIsVisible(String isVisible) {
        this.isVisible = isVisible;
    }

}
