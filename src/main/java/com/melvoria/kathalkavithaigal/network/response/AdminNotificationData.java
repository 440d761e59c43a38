package com.melvoria.kathalkavithaigal.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An admin notification: text, an image or a video, and a link; "is_text" is "no" when the text is not shown.
 */
public class AdminNotificationData {
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("video")
    @Expose
    private String video;
    @SerializedName("link")
    @Expose
    private String link;
    @SerializedName("is_text")
    @Expose
    private String isText;

    public String getText() {
        return text;
    }

    public String getImage() {
        return image;
    }

    public String getVideo() {
        return video;
    }

    public String getLink() {
        return link;
    }

    public String getIsText() {
        return isText;
    }
}
