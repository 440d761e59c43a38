/*
 * Holds one promotion: its app category, title and description, three image strings, and a nested
 * list of slides. Gson fills the list by mapping each element of the "slides" array to a
 * PromotionSlideImages. All values other than the list are Strings as sent. If "slides" is missing
 * or null the list stays null, while an empty array gives an empty list. Callers should check for
 * null before they iterate.
 */
package com.melvoria.kathalkavithaigal.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PromotionDatum {
    @SerializedName("app_category")
    @Expose
    private String appCategory;
    @SerializedName("promotion_title")
    @Expose
    private String promotionTitle;
    @SerializedName("promotion_desc")
    @Expose
    private String promotionDesc;
    @SerializedName("promotion_logo")
    @Expose
    private String promotionLogo;
    @SerializedName("promotion_image")
    @Expose
    private String promotionImage;
    @SerializedName("promotion_icon")
    @Expose
    private String promotionIcon;
    @SerializedName("slides")
    @Expose
    private List<PromotionSlideImages> slides = null;

    public String getAppCategory() {
        return appCategory;
    }

    public void setAppCategory(String appCategory) {
        this.appCategory = appCategory;
    }

    public String getPromotionTitle() {
        return promotionTitle;
    }

    public void setPromotionTitle(String promotionTitle) {
        this.promotionTitle = promotionTitle;
    }

    public String getPromotionDesc() {
        return promotionDesc;
    }

    public void setPromotionDesc(String promotionDesc) {
        this.promotionDesc = promotionDesc;
    }

    public String getPromotionLogo() {
        return promotionLogo;
    }

    public void setPromotionLogo(String promotionLogo) {
        this.promotionLogo = promotionLogo;
    }

    public String getPromotionImage() {
        return promotionImage;
    }

    public void setPromotionImage(String promotionImage) {
        this.promotionImage = promotionImage;
    }

    public String getPromotionIcon() {
        return promotionIcon;
    }

    public void setPromotionIcon(String promotionIcon) {
        this.promotionIcon = promotionIcon;
    }

    public List<PromotionSlideImages> getSlides() {
        return slides;
    }

    public void setSlides(List<PromotionSlideImages> slides) {
        this.slides = slides;
    }
}
