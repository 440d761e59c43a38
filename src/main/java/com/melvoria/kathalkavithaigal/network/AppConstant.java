package com.melvoria.kathalkavithaigal.network;

public class AppConstant {
    public String TAG = "AppInterface";
    public static String TodayKavithai = server("http://poems.example/poems/");
    public static String ImageUrl = server("http://poems.example/kavithai_saaral_version2/");

    /**
     * The setting kk.server (a system property such as http://127.0.0.1:8080) puts that server in
     * place of the scheme and host of the address; without it the address stays as written.
     */
    public static String server(String url) {
        String server = System.getProperty("kk.server", "").replaceAll("/+$", "");
        return server.isEmpty() ? url : url.replaceFirst("^[a-z]+://[^/]+", server);
    }
}
