/*
 * The "images" array maps to strings; when the key is missing the list is null, which
 * LoveImageActivity checks.
 */
package com.melvoria.kathalkavithaigal.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The addresses of the love images.
 */
public class Images {
    @SerializedName("images")
    @Expose
    private List<String> images;

    public List<String> getImages() {
        return images;
    }
}
