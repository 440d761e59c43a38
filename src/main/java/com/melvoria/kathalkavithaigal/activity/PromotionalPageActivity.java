/*
 * Shows a promotion screen filled from a server. When a network is active, onCreate starts three
 * requests: the promotion content, a banner ad and the survey. The promotion callback stores its
 * body in promotionResponse, fills the title, description and images with Picasso, and builds one
 * gallery item per slide through initSlide; the slide install buttons later read their links from
 * that same stored response. The survey callback stores its list in surveyData, which the survey
 * button reads to build a four-option dialog; the picked option is sent back through
 * postSurveyAnswer. Menu items and the read-more button log a Firebase Analytics event through
 * logEvents before acting.
 */
package com.melvoria.kathalkavithaigal.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;
import com.melvoria.kathalkavithaigal.R;
import com.melvoria.kathalkavithaigal.network.ApiServices;
import com.melvoria.kathalkavithaigal.network.AppConstant;
import com.melvoria.kathalkavithaigal.network.ServiceGenerator;
import com.melvoria.kathalkavithaigal.network.response.PromotionDatum;
import com.melvoria.kathalkavithaigal.network.response.PromotionResponse;
import com.melvoria.kathalkavithaigal.network.response.PromotionSlideImages;
import com.melvoria.kathalkavithaigal.network.response.SurveyData;
import com.melvoria.kathalkavithaigal.network.response.SurveyPostResponse;
import com.melvoria.kathalkavithaigal.network.response.SurveyResponse;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the listener of PromoDialogFragment, the dialog opened by the read-more button; both
 * listener methods at the end of the class leave the screen unchanged.
 */
public class PromotionalPageActivity extends AppCompatActivity implements PromoDialogFragment.NoticeDialogListener {

    // To track the Activity
    Context context = this;

    // Widget iDs
    int mIndex;
    ImageView mPromoImage;
    ImageView mPromoIcon;
    ImageView mPromoReadmore;
    ImageView mSurveyButton;
    TextView mPromoTitle;
    TextView mPromoContent;
    /**
     * Assigned from the promotion call's body whatever the status code. initSlide's install
     * buttons look up slide links in its first data entry, so they rely on it still holding the
     * list the gallery was built from.
     */
    PromotionResponse promotionResponse;
    /**
     * Filled only by a 200 survey reply with a non-null body; until then it stays null and the
     * survey button returns without showing anything.
     */
    List<SurveyData> surveyData;
    String mBannerPlacementId = "YOUR_BANNER_PLACEMENT_ID";

    // String for Application ID
    private static final String APP_PNAME = "com.melvoria.kathalkavithaigal";

    // Image URL
    String imgUrl = AppConstant.server("http://promo.example/promo_images/");

    /**
     * Hidden when the read-more dialog opens and shown again on back press; every use first checks
     * it for null.
     */
    LinearLayout adContainer;

    /**
     * Kept from onCreateOptionsMenu, which hides the item right after the menu is inflated.
     */
    MenuItem Fortune;

    /* Admob */
    AdView mAdView;
    private static final String TAG = "PromotionActivity";

    // Firebase Analytics Instance
    FirebaseAnalytics mFirebaseAnalytics;

    // Image ids for the gallery
    private int[] mImgIds;

    HorizontalScrollView horizontalScrollView;
    /**
     * Set in onCreate before any request is enqueued, so initSlide, which runs later from the
     * promotion callback, can inflate gallery items with it.
     */
    private LayoutInflater mInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup would return null.
        setContentView(R.layout.activity_promotional);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mPromoImage = findViewById(R.id.promo_image);
        mPromoIcon = findViewById(R.id.promo_icon);
        mPromoReadmore = findViewById(R.id.promo_readmore);
        mPromoTitle = findViewById(R.id.promo_title);
        mPromoContent = findViewById(R.id.promo_description);
        mSurveyButton = findViewById(R.id.survey_button);

        ScrollView scrollView = findViewById(R.id.promo_scroll_view);
        horizontalScrollView = findViewById(R.id.horizontal_scroll_view);

        mInflater = LayoutInflater.from(PromotionalPageActivity.this);

        // With no active network none of the three requests start, so surveyData and
        // promotionResponse stay null for the life of this screen.
        if (isNetworkAvailable()) {
            // These calls only enqueue work; Retrofit runs their callbacks later on the main
            // thread, after onCreate has finished attaching the listeners below, so the callbacks
            // can touch the views directly.
            getPromotionDetails();
            loadAds();
            postSurveyQuestion();
        }

        mPromoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // On Scroll Change listener
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                }
            });
        }


        mPromoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mPromoReadmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvents("promo_readmore_button");
                if (adContainer != null) {
                    adContainer.setVisibility(View.GONE);
                }
                // A new fragment is made on each click and shown through the support fragment
                // manager under a fixed tag.
                DialogFragment dialogFragment = new PromoDialogFragment();
                dialogFragment.show(getSupportFragmentManager(), "NoticeDialogFragment");
            }
        });

        mSurveyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until postSurveyQuestion has stored a survey entry there is nothing to ask.
                if (surveyData == null || surveyData.isEmpty()) return;
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogTheme);
                // The dialog title is the question of the first survey entry.
                builder.setTitle(surveyData.get(0).getQuestion());

                // Only the first entry is asked: its options, like the title and the posted id,
                // come from it.
                SurveyData survey = surveyData.get(0);
                // Always four labels in option order, so the list shows four rows and which runs
                // from 0 to 3.
                String[] surveyOption = new String[]{survey.getOption1(), survey.getOption2(),
                        survey.getOption3(), survey.getOption4()};

                builder.setItems(surveyOption, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Each listed case adds one, turning the zero-based row into a one-based
                        // option id: tapping the third row gives which 2, then 3, posted as "3".
                        // The default branch leaves which as it is.
                        switch (which) {
                            case 0:
                                which++;
                                dialog.dismiss();
                                break;

                            case 1:
                                which++;
                                dialog.dismiss();
                                break;

                            case 2:
                                which++;
                                dialog.dismiss();
                                break;

                            case 3:
                                which++;
                                dialog.dismiss();
                                break;

                            default:
                                dialog.dismiss();
                                break;
                        }

                        // To post the data
                        String optionId = String.valueOf(which);
                        // Taken from the same first entry whose question and options were shown,
                        // so the answer is matched to the question asked.
                        String id = surveyData.get(0).getId();
                        postSurveyAnswer(optionId, id);
                    }

                });

                AlertDialog surveyDialog = builder.create();
                surveyDialog.show();
            }
        });
    }

    /**
     * Fetches the survey for the fixed app id and keeps only its data list. No progress dialog is
     * shown and no view changes, so the survey button does nothing until this reply lands.
     */
    private void postSurveyQuestion() {
        ApiServices apiService =
                ServiceGenerator.createService(ApiServices.class);
        String appId = "KK1";
        Call<SurveyResponse> call = apiService.getSurvey(appId);
        call.enqueue(new Callback<SurveyResponse>() {
            @Override
            public void onResponse(@NonNull Call<SurveyResponse> call, @NonNull Response<SurveyResponse> response) {
                Log.d(TAG + " Code", "" + response.code());
                int statusCode = response.code();
                SurveyResponse surveyResponse = response.body();
                // A non-200 status or a null body leaves surveyData unchanged, which on first load
                // means null.
                if (statusCode == 200) {
                    if (surveyResponse != null) {
                        surveyData = surveyResponse.getData();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<SurveyResponse> call, @NonNull Throwable t) {

                // A failed request is only logged; surveyData keeps its previous value.
                Log.d(TAG, " Retro Error");
            }
        });
    }

    /**
     * Sends the chosen option id with the survey entry id and the fixed app id. The progress
     * dialog shown here stays up until one of the two callbacks dismisses it.
     */
    private void postSurveyAnswer(String optionId, String id) {
        ProgressDialog progressDialog = new ProgressDialog(context, R.style.MyDialogTheme);
        progressDialog.setTitle("Loading contents");
        progressDialog.show();

        ApiServices apiService =
                ServiceGenerator.createService(ApiServices.class);
        String appId = "KK1";
        Call<SurveyPostResponse> call = apiService.postSurveyDetails(id, appId, optionId);

        call.enqueue(new Callback<SurveyPostResponse>() {
            @Override
            public void onResponse(@NonNull Call<SurveyPostResponse> call, @NonNull Response<SurveyPostResponse> response) {
                Log.d(TAG + " Code", "" + response.code());
                int statusCode = response.code();
                SurveyPostResponse surveyResponse = response.body();
                // The progress dialog closes whatever the answer; the thank-you toast appears only
                // on status 200.
                progressDialog.dismiss();
                if (statusCode == 200) {
                    surveyResponse.getMessage();
                    Toast.makeText(PromotionalPageActivity.this,
                            "Thanks for your valuable Time!!!",
                            Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<SurveyPostResponse> call, @NonNull Throwable t) {
                Log.d(TAG, " Retro Error");
                progressDialog.dismiss();
            }
        });

    }


    /**
     * Appends one gallery item per slide to id_gallery and tags both the item and its install
     * button with the slide's zero-based position, so a button click can find its slide again. An
     * empty list adds nothing, and existing children are kept, not replaced.
     */
    private void initSlide(List<PromotionSlideImages> slide) {
        LinearLayout mGallery = findViewById(R.id.id_gallery);

        // Starts at -1 because it is raised before first use, so a three-slide list gets tags 0, 1
        // and 2.
        mIndex = -1;
        for (PromotionSlideImages slideImage : slide) {
            // Passing the parent with attachToRoot false gives the item the parent's layout params
            // without attaching it; addView at the end of the loop does the attaching.
            View view = mInflater.inflate(R.layout.edit_activity_gallery_item, mGallery, false);
            ImageView img = view.findViewById(R.id.index_gallery_item_image);
            Button button = view.findViewById(R.id.install_button);

            mIndex++;
            view.setTag(mIndex);
            button.setTag(mIndex);

            // Each slide's file name is appended to the shared image base URL.
            final String imgUrlSlide = imgUrl + slideImage.getSlideImage();
            Picasso.get().load(imgUrlSlide).into(img);


            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int count = mGallery.getChildCount();

                    int position = (Integer) v.getTag();
                    // The loop only matches the tag against child indexes: the link opens once,
                    // when the position is below the child count. With tag 2 in a three-child
                    // gallery, i reaches 2 and slide 2 of the first promotion entry is opened.
                    for (int i = 0; i < count; i++) {
                        if (i == position) {
                            // The link is read from promotionResponse, not from the loop's
                            // slideImage, so it comes from whatever response is stored when the
                            // button is tapped.
                            String url = promotionResponse.getData().get(0).getSlides().get(position).getLinkUrl();
                            logEvents("promo_slide_install_click");
                            Intent i1 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(i1);
                        }
                    }
                }
            });

            // Adding views to container
            mGallery.addView(view);
        }
    }

    // Network State
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // Only checks that an active network exists; whether that network is connected is not
        // tested.
        return activeNetwork != null;
    }

    /**
     * Loads a default ad request into the sub_adview banner. It is called only from onCreate when
     * a network is present.
     */
    private void loadAds() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView = findViewById(R.id.sub_adview);
        mAdView.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        // Restores the container that the read-more click hid, then lets the default back handling
        // run.
        if (adContainer != null && adContainer.getVisibility() == View.GONE) {
            adContainer.setVisibility(View.VISIBLE);
        }
        super.onBackPressed();
    }

    // Load promotion details
    private void getPromotionDetails() {
        // Shown before the request is enqueued and dismissed in both callbacks, on success and on
        // failure.
        ProgressDialog progressDialog = new ProgressDialog(context, R.style.MyDialogTheme);
        progressDialog.setTitle("Loading contents");
        progressDialog.show();

        ApiServices apiService =
                ServiceGenerator.createService(ApiServices.class);
        String appId = "KK1";
        Call<PromotionResponse> call = apiService.getPromotionData(appId);

        call.enqueue(new Callback<PromotionResponse>() {
            @Override
            public void onResponse(@NonNull Call<PromotionResponse> call, @NonNull Response<PromotionResponse> response) {
                Log.d(TAG + " Code", "" + response.code());
                int statusCode = response.code();
                // Stored before the status check, so even a non-200 reply replaces the previous
                // response.
                promotionResponse = response.body();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (statusCode == 200) {
                    // Only the first data entry is displayed; an empty list leaves the views at
                    // their layout defaults and builds no gallery.
                    if (promotionResponse != null && !promotionResponse.getData().isEmpty()) {
                        mPromoTitle.setText(promotionResponse.getData().get(0).getPromotionTitle());
                        mPromoContent.setText(promotionResponse.getData().get(0).getPromotionDesc());

                        final String imgPromoImage = imgUrl + promotionResponse.getData().get(0).getPromotionImage();
                        final String imgPromoIcon = imgUrl + promotionResponse.getData().get(0).getPromotionLogo();
                        // getPromotionLogo feeds mPromoIcon and getPromotionIcon feeds the
                        // read-more button.
                        final String imgPromoReadMe = imgUrl + promotionResponse.getData().get(0).getPromotionIcon();

                        // Sized to the view's width and height as they are at callback time.
                        Picasso.get().load(imgPromoImage)
                                .resize(mPromoImage.getWidth(), mPromoImage.getHeight())
                                .into(mPromoImage);
                        Picasso.get().load(imgPromoIcon).into(mPromoIcon);
                        Picasso.get().load(imgPromoReadMe).into(mPromoReadmore);

                        // The survey button's picture comes from the same base URL with a fixed
                        // file name, so it only appears once promotion data has arrived.
                        String surveyImage = imgUrl + "take_survey_2";
                        Picasso.get().load(surveyImage).into(mSurveyButton);

                        // The slides of the first entry are built here, so the install buttons
                        // index the same list they later read links from.
                        List<PromotionSlideImages> slide = promotionResponse.getData().get(0).getSlides();

                        // To initialize the slide images
                        initSlide(slide);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<PromotionResponse> call, @NonNull Throwable t) {

                // On failure the views keep their layout defaults and no gallery is built.
                Log.d(TAG, " Retro Error");
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Hide the fortune cookie item
        Fortune = menu.findItem(R.id.fortune_cookie);
        Fortune.setVisible(false);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The checks are separate ifs, and every path ends in the superclass call, whose result is
        // returned for every item.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_rate_us) {
            rateApp();
        }

        if (id == R.id.action_share_app) {
            shareApp();
        }

        if (id == R.id.other_apps){
            otherApps();
        }

        if (id == R.id.privacy_policy) {
            String privacyPolicy = "Viewed privacy policy";
            // logEvents turns this label into the event name Viewed_privacy_policy.
            logEvents(privacyPolicy);
            Intent policy = new Intent(Intent.ACTION_VIEW, Uri.parse("http://policy.example/privacy_policy.html"));
            startActivity(policy);
        }
        if (id == R.id.action_post_kavithai) {
            postKavithai();
        }

        return super.onOptionsItemSelected(item);
    }

    // Viewed other apps page
    private void otherApps() {
        // Logged as the event Viewed_other_apps before the developer's store page is opened in a
        // browser or the store app.
        String appView = "Viewed other apps";
        logEvents(appView);
        Intent otherApps = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
        startActivity(otherApps);
    }

    // Rate App Button
    public void rateApp() {
        String clickRateApp = "Clicked rate the app";
        // Logged as Clicked_rate_the_app before either store link is tried.
        logEvents(clickRateApp);
        // The market scheme is handled by the store app. With no app to handle it, the store's web
        // page opens instead.
        Intent rateApp = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PNAME));
        try {
            startActivity(rateApp);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + APP_PNAME)));
        }
    }

    // Share App
    public void shareApp() {
        String clicksShareApp = "Clicked To share app";
        logEvents(clicksShareApp);
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, "Sirantha Kavithaikalai padika download seyyavum.\nClick to Download https://link.example/download");
        share.setType("text/plain");
        // createChooser makes the system show the app picker on every share, titled with the
        // share_using string.
        startActivity(Intent.createChooser(share, getResources()
                .getText(R.string.share_using)));
    }

    // To Open Kavithai Forum App
    private void postKavithai() {
        // Logged as Clicked_To_post_kavithai, then the store page of a separate app is opened.
        String clicksPostKavithai = "Clicked To post kavithai";
        logEvents(clicksPostKavithai);
        Intent postKavithai = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.thulir.kavithaiforum"));
        startActivity(postKavithai);
    }

    // Firebase Analytics
    private void logEvents(String fullName) {
        // Fetches the analytics instance on every call and keeps it in the field.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        String DATE_FORMAT_NOW = "EEE, d MMM yyyy, HH:mm";
        // With no Locale given, the device's default locale is used, so weekday and month names
        // follow the device language. The current time becomes text such as a short weekday, the
        // day, a short month name, the year and a 24-hour time.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_NOW);
        Calendar c = Calendar.getInstance();
        String log = sdf.format(c.getTime());
        Bundle bundleLog = new Bundle();

        // Tracking button and link click
        bundleLog.putString("time", log);
        // The label passed in is the analytics event name, with its spaces made underscores, as
        // event names take only letters, digits and underscores.
        mFirebaseAnalytics.logEvent(fullName.replace(' ', '_'), bundleLog);
    }

    /**
     * Part of NoticeDialogListener; neither button of the promotion dialog changes this screen.
     */
    @Override
    public void onDialogPositiveClick(DialogFragment dialogFragment) {

    }

    /**
     * The negative button is handled the same way as the positive one: nothing happens here.
     */
    @Override
    public void onDialogNegativeClick(DialogFragment dialogFragment) {
    }

}
