package com.melvoria.kathalkavithaigal.network;

public class AppConstant {
    public String TAG = "AppInterface";
    public static String TodayKavithai = "http://poems.example/poems/";
    public static String ImageUrl = "http://poems.example/kavithai_saaral_version2/";
}
