package com.melvoria.kathalkavithaigal.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LevelKavithaiDatum {
    @SerializedName("post_id")
    @Expose
    private String postId;
    @SerializedName("post_content")
    @Expose
    private String postContent;

    public String getPostId() {
        return postId;
    }

    public String getPostContent() {
        return postContent;
    }
}
