/*
 * Declares the Retrofit endpoints the app calls; every one is an HTTP GET that returns a Call, and
 * a working instance comes from Retrofit.create, as in ServiceGenerator. Gson parses each JSON
 * reply into the named response class, except the download method, which hands back the raw body.
 * Paths that begin with a slash resolve against the host of the base URL and drop any path it has.
 * Methods that submit answers or inquiries still use GET, so their data travels in the query
 * string.
 */
package com.melvoria.kathalkavithaigal.network;

import com.melvoria.kathalkavithaigal.network.response.AdminNotification;
import com.melvoria.kathalkavithaigal.network.response.DailyKavithaigal;
import com.melvoria.kathalkavithaigal.network.response.FortuneCookie;
import com.melvoria.kathalkavithaigal.network.response.HomeKavithaiList;
import com.melvoria.kathalkavithaigal.network.response.Images;
import com.melvoria.kathalkavithaigal.network.response.InquiryResponse;
import com.melvoria.kathalkavithaigal.network.response.KavithaiList;
import com.melvoria.kathalkavithaigal.network.response.LevelDataList;
import com.melvoria.kathalkavithaigal.network.response.LevelKavithaiList;
import com.melvoria.kathalkavithaigal.network.response.PromotionResponse;
import com.melvoria.kathalkavithaigal.network.response.SubCategoryList;
import com.melvoria.kathalkavithaigal.network.response.SubNameList;
import com.melvoria.kathalkavithaigal.network.response.SuccessMessageModel;
import com.melvoria.kathalkavithaigal.network.response.SurveyNotification;
import com.melvoria.kathalkavithaigal.network.response.SurveyPostResponse;
import com.melvoria.kathalkavithaigal.network.response.SurveyResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiServices {

    @GET("/kaathalkavithaigal/get_news.php")
    Call<DailyKavithaigal> getTodayKavithaigal();

    /**
     * Sends the category id and page index as "category_id" and "page". The paging fields come
     * back in KavithaiList.
     */
    @GET("/kaathalkavithaigal/get_posts_by_category.php")
    Call<KavithaiList> getKathalPosts(@Query("category_id") int category, @Query("page") int pageIndex);

    @GET("/kaathalkavithaigal/get_post_by_subcategory.php")
    Call<SubCategoryList> getSubCategoryPosts(@Query("category_id") int category, @Query("page") int pageIndex);

    @GET("/kaathalkavithaigal/get_subcategory_by_id.php")
    Call<SubNameList> getSubCategory(@Query("category_id") int category);

    @GET("/kaathalkavithaigal/get_home_screen_kavithai.php")
    Call<HomeKavithaiList> getHomeKathalPosts(@Query("category_id") int category);

    /**
     * This path has no leading slash, so it is appended to the base URL's path. Against a base
     * ending in "/kavithai_saaral_version2/" the request goes under that folder; against the
     * host-only BASE_URL it lands at the host root. The Accept header asks for JSON.
     */
    @GET("get_images.php")
    @Headers({"Accept: application/json"})
    Call<Images> getImages(@Query("category_id") int category);

    @GET("/kaathalkavithaigal/get_fortune.php")
    Call<FortuneCookie> getFortuneCookie();

    @GET
    Call<ResponseBody> downloadFileWithDynamicUrlSync(@Url String fileUrl);

    @GET("/kaathalkavithaigal/get_kavithai_by_level.php")
    Call<LevelKavithaiList> getLevelKathalPosts(@Query("category_id") int category, @Query("level") int level);

    @GET("/kaathalkavithaigal/get_kavithai_count_by_level.php")
    Call<LevelDataList> getLevelCount(@Query("category_id") int category);

    /**
     * The no-cache header asks any cache along the way to revalidate instead of serving a stored
     * reply. The other two Common_Webservices calls send the same header.
     */
    @Headers("Cache-Control: no-cache")
    @GET("/Mobile_App_Webservices/Common_Webservices/get_in_app_survey_details.php")
    Call<SurveyNotification> getSurveyDetails(@Query("app_code") int app_code);

    /**
     * All four values go into the GET query string, URL-encoded by Retrofit. A null answer drops
     * that parameter entirely.
     */
    @Headers("Cache-Control: no-cache")
    @GET("/Mobile_App_Webservices/Common_Webservices/set_in_app_survey_answer.php")
    Call<SuccessMessageModel> submitSurveyData(@Query("company_id") int company_id,
                                               @Query("question_id") int question_id,
                                               @Query("answer") String answer,
                                               @Query("app_code") int appcode);

    @Headers("Cache-Control: no-cache")
    @GET("/Mobile_App_Webservices/Common_Webservices/get_admin_notification.php")
    Call<AdminNotification> getAdminNotification(@Query("app_code") int app_code);

    @GET("/kaathalkavithaigal/get_promotion_list.php")
    Call<PromotionResponse> getPromotionData(@Query("app_category") String category);

    @GET("/kaathalkavithaigal/get_survey_list.php")
    Call<SurveyResponse> getSurvey(@Query("app_category") String category);

    /**
     * Survey id, category and answer all travel as query parameters. Retrofit omits any parameter
     * whose String value is null.
     */
    @GET("/kaathalkavithaigal/post_survey_answers.php")
    Call<SurveyPostResponse> postSurveyDetails(@Query("survey_id") String surveyId,@Query("app_category") String category, @Query("answer") String answer);

    /**
     * Name, email, mobile and comment are placed in the URL's query string, not in a body. Each
     * null String is left out of the request.
     */
    @GET("/kaathalkavithaigal/post_promotion_inquiry.php")
    Call<InquiryResponse> getPromotionInquiry(@Query("promotion_id") String promotion_id,
                                              @Query("comment") String comment,
                                              @Query("app_category") String app_category,
                                              @Query("name") String name,
                                              @Query("email") String email,
                                              @Query("mobile") String mobile);
}
