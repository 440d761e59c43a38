/*
 * Runs the launcher screen. onCreate wires the buttons and builds one ApiServices, then starts up
 * to three asynchronous requests: the sub-category list, the admin notification (skipped once
 * showhome is 2) and the survey. Each callback changes the screen only when its response comes
 * back. A failed request is only logged. The today button swaps a TodayKavithaiPageFragment into
 * today_container, and the other three buttons each start their own screen.
 */
package com.melvoria.kathalkavithaigal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.melvoria.kathalkavithaigal.R;
import com.melvoria.kathalkavithaigal.network.ApiServices;
import com.melvoria.kathalkavithaigal.network.ServiceGenerator;
import com.melvoria.kathalkavithaigal.network.response.AdminNotification;
import com.melvoria.kathalkavithaigal.network.response.AdminNotificationData;
import com.melvoria.kathalkavithaigal.network.response.SubNameDatum;
import com.melvoria.kathalkavithaigal.network.response.SubNameList;
import com.melvoria.kathalkavithaigal.network.response.SurveyNotification;
import com.melvoria.kathalkavithaigal.utils.PreferenceHelper;

import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher: an entry for each screen and sub-category, the admin notification and the in-app
 * survey.
 */
public class HomePageActivity extends AppCompatActivity {
    /**
     * Log tag written when any of the three requests fails at the transport level.
     */
    private static final String TAG = "HomePageActivity";
    /**
     * Sent as the argument to both the admin notification request and the survey request.
     */
    private static final int APP_CODE = 1;

    /**
     * 2 until the level list has opened the affiliate screen once (it then sets 3); leaving the
     * level list sets 1, so that it offers the bookmarked level.
     */
    public static int isShowAffiliate = 2;
    /**
     * 2 once the admin notification has sent the user home, so that it is not shown again.
     */
    public static int showhome;

    /**
     * Taken as this when the activity is built; the click listeners and the Retrofit callbacks use
     * it to make intents and new views.
     */
    Context context = this;
    /**
     * One Button per sub-category is appended here; nothing clears it, so each onCreate starts
     * from the layout's own children.
     */
    LinearLayout subCategories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        subCategories = findViewById(R.id.sub_categories);

        findViewById(R.id.btn_today).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTodayKavithai();
            }
        });
        openOnClick(R.id.btn_levels, LevelFrontPageActivity.class);
        openOnClick(R.id.btn_favourites, FavouritesPageActivity.class);
        openOnClick(R.id.btn_promotion, PromotionalPageActivity.class);

        // Created once and shared by all three requests.
        ApiServices apiServices = ServiceGenerator.createService(ApiServices.class);
        loadSubCategories(apiServices);
        // Once the notification has sent the user home it sets showhome to 2, and later launches
        // skip the request.
        if (showhome != 2) {
            loadAdminNotification(apiServices);
        }
        loadSurvey(apiServices);
    }

    /**
     * screen is final so the anonymous listener can capture it; each tap starts a new instance of
     * that class.
     */
    private void openOnClick(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, screen));
            }
        });
    }

    /**
     * Each tap builds a fresh fragment and uses replace rather than add, so repeated taps leave
     * one fragment in the container. Its arguments select category 1 of type "kavithai".
     */
    private void showTodayKavithai() {
        Bundle args = new Bundle();
        args.putString("ev", "1");
        args.putInt("category_id", 1);
        args.putString("category_type", "kavithai");
        Fragment fragment = new TodayKavithaiPageFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.today_container, fragment).commit();
    }

    /**
     * Requests sub-category 1. A non-200 code, a null body or a null list leaves the container as
     * the layout made it; otherwise the buttons appear in the server's order.
     */
    private void loadSubCategories(ApiServices apiServices) {
        apiServices.getSubCategory(1).enqueue(new Callback<SubNameList>() {
            @Override
            public void onResponse(@NonNull Call<SubNameList> call, @NonNull Response<SubNameList> response) {
                SubNameList subNameList = response.body();
                if (response.code() != 200 || subNameList == null || subNameList.getData() == null) {
                    return;
                }
                // The loop variable is final so that each button's listener keeps its own
                // SubNameDatum and opens that entry's id and name.
                for (final SubNameDatum subName : subNameList.getData()) {
                    Button entry = new Button(context);
                    entry.setText(subName.getName());
                    entry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, SubCategoryPage.class);
                            intent.putExtra("subcategory_id", subName.getId());
                            intent.putExtra("sub_name", subName.getName());
                            startActivity(intent);
                        }
                    });
                    subCategories.addView(entry);
                }
            }

            @Override
            public void onFailure(@NonNull Call<SubNameList> call, @NonNull Throwable t) {
                // Nothing is shown and there is no retry, so the list stays empty after a failed
                // request.
                Log.d(TAG, " Retro Error");
            }
        });
    }

    /**
     * Shows the notification as text (1), image (2) or video (3) by what it holds; 0 when the
     * server has none.
     */
    private void loadAdminNotification(ApiServices apiServices) {
        apiServices.getAdminNotification(APP_CODE).enqueue(new Callback<AdminNotification>() {
            @Override
            public void onResponse(@NonNull Call<AdminNotification> call, @NonNull Response<AdminNotification> response) {
                AdminNotification notification = response.body();
                // Left at 0 when the response cannot be used; the dialog is still shown then, and
                // notification may be null.
                int msg = 0;
                if (response.code() == 200 && notification != null && notification.getStatusCode() == 200
                        && notification.getAdminNotificationData() != null) {
                    AdminNotificationData data = notification.getAdminNotificationData();
                    // Video wins over image and image over text. For example, an empty video with
                    // image "a.png" gives 2, and any video gives 3 whatever the image holds.
                    msg = TextUtils.isEmpty(data.getVideo()) ? (TextUtils.isEmpty(data.getImage()) ? 1 : 2) : 3;
                }
                // The response can come after the activity has begun finishing, and a dialog needs
                // a live window.
                if (!isFinishing()) {
                    new ViewDialog().showDialog(HomePageActivity.this, msg, notification);
                }
            }

            @Override
            public void onFailure(@NonNull Call<AdminNotification> call, @NonNull Throwable t) {
                Log.d(TAG, " Retro Error");
            }
        });
    }

    /**
     * Asks the survey question unless its id is among those answered, kept under "0".
     */
    private void loadSurvey(ApiServices apiServices) {
        apiServices.getSurveyDetails(APP_CODE).enqueue(new Callback<SurveyNotification>() {
            @Override
            public void onResponse(@NonNull Call<SurveyNotification> call, @NonNull Response<SurveyNotification> response) {
                SurveyNotification survey = response.body();
                if (response.code() != 200 || survey == null || survey.getResults() == null || isFinishing()) {
                    return;
                }
                // The stored value is a comma-separated list of ids. For example, "4,9" splits to
                // ["4","9"]; a survey with id "9" is then found and not asked again. An empty
                // stored string splits to one empty entry, so the survey is shown.
                String answered = PreferenceHelper.getPreference(context, PreferenceHelper.PREF_SURVEY_QUESTION_IDS, 0);
                // contains compares each entry with the survey id by equals.
                if (!Arrays.asList(answered.split(",")).contains(survey.getResults().getId())) {
                    new SurveyDialog().showSurveyDialog(HomePageActivity.this, survey);
                }
            }

            @Override
            public void onFailure(@NonNull Call<SurveyNotification> call, @NonNull Throwable t) {
                Log.d(TAG, " Retro Error");
            }
        });
    }
}
