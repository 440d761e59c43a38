/*
 * Wraps one url string, set directly through the public field or through the one-argument
 * constructor.
 */
package com.melvoria.kathalkavithaigal.network.response;

public class UploadImage {

    public String url;

    public UploadImage() {
    }

    public UploadImage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
