/*
 * Builds Retrofit implementations of any service interface. createService and createServiceHeader
 * use the main host, and createImageService uses AppConstant.ImageUrl. All three share one Gson
 * converter. The two builders are static and reused. Each method sets the client on its builder
 * right before build(), so the instance returned carries the client chosen in that call.
 */
package com.melvoria.kathalkavithaigal.network;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {

    /**
     * This base URL is host-only, so relative paths in ApiServices resolve at the host root.
     * AppConstant.server may swap in another scheme and host.
     */
    private static final String BASE_URL = AppConstant.server("http://poems.example");
    public static final String BASE_URL_IMAGE = AppConstant.ImageUrl;
    private static final OkHttpClient httpClient = new OkHttpClient();
    private static final OkHttpClient imageHttpClient = new OkHttpClient();


    private static GsonBuilder gsonBuilder = new GsonBuilder().serializeNulls();
    private static Gson gson = gsonBuilder.create();

    private static final Retrofit.Builder builder =
            new Retrofit.Builder().baseUrl(BASE_URL).addConverterFactory(
                    GsonConverterFactory.create(gson));

    private static final Retrofit.Builder imageBuilder =
            new Retrofit.Builder().baseUrl(BASE_URL_IMAGE).addConverterFactory(
                    GsonConverterFactory.create(gson));

    public static <S> S createService(Class<S> serviceClass) {
        Retrofit retrofit = builder.client(httpClient).build();
        return retrofit.create(serviceClass);
    }

    public static <S> S createImageService(Class<S> serviceClass) {
        Retrofit retrofit = imageBuilder.client(imageHttpClient).build();
        return retrofit.create(serviceClass);
    }

    /**
     * Builds a fresh OkHttpClient on every call, with an interceptor that stamps the "IMEI" header
     * onto each request. header() replaces any earlier value of that name.
     */
    public static <S> S createServiceHeader(Class<S> serviceClass) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(@NonNull Chain chain) throws IOException {
                        Request request = chain.request();
                        Request.Builder requestBuilder = request.newBuilder()
                                .header("IMEI", "test");

                        // Rebuilding with the original method and body leaves the request the same
                        // apart from the added header.
                        request = requestBuilder
                                .method(request.method(), request.body())
                                .build();

                        return chain.proceed(request);
                    }
                }).build();

        Retrofit retrofit = builder
                .client(client)
                .build();

        return retrofit.create(serviceClass);
    }

}
