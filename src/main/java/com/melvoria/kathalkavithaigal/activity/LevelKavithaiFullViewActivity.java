/*
 * Shows the posts of one level, fetched over the network by level id, in a swipeable pager.
 * Buttons move between pages, save the current post to the local database, copy it, share it or
 * open the image maker. On the last or first page a confirmation dialog offers the next or
 * previous level. Accepting it, after an optional three-second countdown and interstitial ad,
 * starts a fresh instance of this screen with the new level id and finishes this one. The pager
 * adapter stays null until the posts request returns data, and the button handlers check it before
 * reading the list.
 */
package com.melvoria.kathalkavithaigal.activity;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.melvoria.kathalkavithaigal.CubeOutDepthTransformation;
import com.melvoria.kathalkavithaigal.R;
import com.melvoria.kathalkavithaigal.adapter.KavithaiFullViewAdapter;
import com.melvoria.kathalkavithaigal.database.DBManager;
import com.melvoria.kathalkavithaigal.network.ApiServices;
import com.melvoria.kathalkavithaigal.network.ServiceGenerator;
import com.melvoria.kathalkavithaigal.network.response.LevelKavithaiList;
import com.melvoria.kathalkavithaigal.utils.PreferenceHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each instance shows exactly one level; changing level means starting a new instance and
 * finishing this one rather than reloading in place.
 */
public class LevelKavithaiFullViewActivity extends AppCompatActivity {

    ImageView randomImage;
    KavithaiFullViewAdapter mPagerAdapter;
    /**
     * Delay in milliseconds between reaching the first or last page and showing the level dialog,
     * used by all three delayed callers below.
     */
    private final long ALERT_DISPLAY_LENGTH = 500;
    ViewPager mViewPager;
    Button next, previous, copy, favourite, share, makeImage;
    /**
     * levelId and TotalLevel come from the launching intent and default to 0. finalLevel and
     * finalTotal hold the target of the last dialog built by makeDialog and are passed on to the
     * next instance.
     */
    int levelId, TotalLevel, finalLevel, finalTotal, adminFlag;
    TextView mlevelText, mCountText, time_count, time_count_2;
    LevelKavithaiList levelKavithaiList;
    Context context = this;
    MenuItem Fortune;
    private static final String APP_PNAME = "com.melvoria.kathalkavithaigal";
    /**
     * Static, so it lives across instances of this screen for the life of the process; onCreate
     * opens the affiliate screen only when it equals 2, and loadAffiliate puts it back to 1.
     */
    static int isAffShow = 1;

    // Firebase Analytics
    FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Stays null when no network was reported in onCreate, in which case accepting the level
     * dialog switches level at once without an ad.
     */
    private InterstitialAd mInterstitialAd;
    Thread t;

    int count = 30;
    int twoSecCount = 3;
    // Seconds shown in the countdown before the interstitial ad
    int adCountdownSeconds = 3;

    //==== ads initialization
    String mBannerPlacementId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kavithai_full_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Checked before any view is looked up, so the affiliate screen is started on top while
        // this one is still being built.
        if (isAffShow == 2) {
            loadAffiliate();
        }
        HomePageActivity.isShowAffiliate = 1;
        mViewPager = findViewById(R.id.view_pager);
        mlevelText = findViewById(R.id.level_text);
        mCountText = findViewById(R.id.count_text);
        time_count = findViewById(R.id.time_count);
        time_count_2 = findViewById(R.id.time_count_2);

        // Set Random Background for view Pager
        mViewPager.setBackgroundResource(getRandomImage());

        mlevelText.setVisibility(View.GONE);
        // Missing extras default to 0; with levelId 0 a swipe to the last page never offers a next
        // level, since that path skips ids below 1.
        levelId = getIntent().getIntExtra("level_id", 0);
        TotalLevel = getIntent().getIntExtra("total_level", 0);
        adminFlag = getIntent().getIntExtra("adminNotify", 0);
        mViewPager.setPageTransformer(true, new CubeOutDepthTransformation());
        final ActionBar actionBar = getSupportActionBar();
        // The page total is fixed at 20 rather than taken from the data, and the first page is
        // labelled 1 before any post has loaded.
        actionBar.setTitle("  தொகுதி" + " " +  levelId + "  -  " + 1 +"/20");
        //init viewPager
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // This callback uses the buttons looked up further down in onCreate; that works
            // because pages are selected only after loadPosts sets the adapter, which happens in
            // an asynchronous callback after onCreate returns.
            @Override
            public void onPageSelected(int i) {
                // Resetting the three icons clears the filled states set by the like, copy and
                // share handlers, so they reflect only the page now shown.
                favourite.setBackground(ContextCompat.getDrawable(context, R.drawable.icon_like));
                copy.setBackground(ContextCompat.getDrawable(context, R.drawable.icon_copy));
                share.setBackground(ContextCompat.getDrawable(context, R.drawable.icon_share));
                // The page index is zero-based, so index 4 shows as 5/20.
                mCountText.setText((i + 1) + "/" +"20");
                actionBar.setTitle("  தொகுதி" + " " +  levelId + "  -  " + (i + 1) + "/20");
                // Compares the adapter size with the current item; with 20 posts, selecting index
                // 19 gives 20 == 19 + 1 and schedules the offer of the next level.
                if (mPagerAdapter.getCount() == mViewPager.getCurrentItem() + 1) {
                    //handler code, it offers the next level after the final page
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //Do something after 500ms
                            if (levelId != TotalLevel) {
                                // Both conditions must hold: no offer on the last level and none
                                // for ids below 1. Example: levelId 3 of TotalLevel 10 shows the
                                // dialog for level 4, while levelId 10 of 10 shows nothing.
                                if (levelId < 1) {

                                } else {
                                    makeDialog("+");
                                }
                            }
                        }
                    }, ALERT_DISPLAY_LENGTH);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        favourite = findViewById(R.id.btn_like);
        share = findViewById(R.id.btn_share);
        makeImage = findViewById(R.id.btn_make_image);
        previous = findViewById(R.id.btn_backward);
        next = findViewById(R.id.btn_forward);
        copy = findViewById(R.id.btn_copy);
        favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is shown until the level's poems have loaded, so there is nothing to add.
                if (mPagerAdapter == null) return;
                // The pager's current item indexes straight into the loaded list, so the adapter
                // and the list must share one order; the post id must be numeric text for
                // Integer.parseInt.
                DBManager dbd = new DBManager(context);
                Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.rotate);
                favourite.startAnimation(myAnim);
                favourite.setAnimation(myAnim);

                // The database is opened and closed around a single insert per tap; tapping twice
                // on one page calls insert again with the same id.
                dbd.open();
                dbd.insert(Integer.parseInt(levelKavithaiList.getData().get(mViewPager.getCurrentItem()).getPostId()), levelKavithaiList.getData().get(mViewPager.getCurrentItem()).getPostContent());
                dbd.close();
                favourite.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_fav_full));
                Toast.makeText(context, "Added to favourites", Toast.LENGTH_SHORT).show();
                logEvents("Added to favourites");
            }
        });
        makeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the image maker without passing the current post.
                context.startActivity(new Intent(context, MakeImageActivity.class));
                logEvents("make_image");
            }
        });
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both checks must pass before anything is copied, yet the event below is logged
                // either way.
                if (mPagerAdapter != null && mPagerAdapter.getCurrentKavithai() != null) {
                    ClipboardManager clipBoard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // The download text is appended directly after the post, with no separator
                    // between them.
                    ClipData clipData = ClipData.newPlainText("kavithai", mPagerAdapter.getCurrentKavithai() +
                            "Click to Download https://app-download.example/get");
                    if (clipBoard != null) {
                        clipBoard.setPrimaryClip(clipData);
                        Toast.makeText(context, "Kavithai copied", Toast.LENGTH_SHORT).show();
                        copy.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_copy_update));
                    }
                }
                logEvents("Clicked Kavithai copy");
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is logged before the adapter check, so a tap before posts load is
                // still counted.
                logEvents("Clicked Kavithai share");
                if (mPagerAdapter == null) return;
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Reads the post from the list rather than the adapter, at the pager's current
                // index.
                sendIntent.putExtra(Intent.EXTRA_TEXT, levelKavithaiList.getData().get(mViewPager.getCurrentItem()).getPostContent() +
                        "Click to Download https://app-download.example/get");
                sendIntent.setType("text/plain");
                share.setBackground(ContextCompat.getDrawable(context, R.drawable.share_update));
                // The chooser lets the user pick the receiving app; its title comes from the
                // share_using string.
                context.startActivity(Intent.createChooser(sendIntent, context.getResources().getText(R.string.share_using)));
            }
        });
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logEvents("previous_k_full_view");
                // On the first page there is no earlier page, so the tap may offer the previous
                // level instead of moving; level 1 gets no dialog because of the levelId > 1
                // check.
                if (mViewPager.getCurrentItem() == 0) {
                    //make dialog code here
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //Do something after 500ms
                            if (levelId > 1) {
                                makeDialog("-");
                            }
                        }
                    }, ALERT_DISPLAY_LENGTH);
                } else {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, true);
                }
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logEvents("next_k_full_view");
                // Any exception here, including one from a list that has not loaded yet, is logged
                // and the tap then does nothing.
                try {
                    // Uses the list size rather than the adapter count; unlike the swipe path, the
                    // only condition before the dialog is levelId != TotalLevel.
                    if (levelKavithaiList.getData().size() == mViewPager.getCurrentItem() + 1) {
                        //handler code,
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //Do something after 500ms
                                //pop up code begin
                                if (levelId != TotalLevel) {
                                    makeDialog("+");
                                }
                            }
                        }, ALERT_DISPLAY_LENGTH);
                    } else {
                        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                    }
                } catch (Exception e) {
                    Log.e("ContentValues", "" + e);
                }
            }
        });
        // Posts, the banner and the interstitial are all requested only when a connection is
        // reported; offline, the pager stays empty and mInterstitialAd stays null.
        if (isNetworkAvailable(context)) {
            loadPosts();
            loadAds();
            loadAdOnce();
        }
    }

    /**
     * Loads one interstitial per screen instance; it is shown only at the end of the level dialog
     * countdown.
     */
    private void loadAdOnce() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

            }

            // Closing the ad is what completes the level switch: a new instance starts with the
            // target stored by makeDialog and this one finishes. The relaunch carries no
            // adminNotify extra, so the new adminFlag is 0.
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Intent intent = new Intent(context, LevelKavithaiFullViewActivity.class);
                intent.putExtra("level_id", finalLevel);
                intent.putExtra("total_level", finalTotal);
                context.startActivity(intent);
                finish();
            }
        });

    }

    /**
     * Picks a random drawable id from the random_imgs array; the array must not be empty, since
     * Random.nextInt(0) throws, and an entry that is not a resource yields -1.
     */
    private int getRandomImage() {
        TypedArray typedArray = getResources().obtainTypedArray(R.array.random_imgs);
        int resId = typedArray.getResourceId(
                new Random().nextInt(typedArray.length()), -1);
        // Recycling releases the TypedArray once the id has been read, as the platform requires.
        typedArray.recycle();
        return resId;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The level is saved as a string bookmark after the back navigation is handled; moving
        // levels through the dialog does not save it.
        PreferenceHelper.setPreference(context, PreferenceHelper.PREF_BOOKMARK_LEVEL, String.valueOf(levelId));
    }

    /**
     * Returns true only for a non-null context whose active network is connected or connecting; a
     * null network info or any exception from the lookup gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null)
            return false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                return true;
            }
        } catch (Exception e) {
            Log.e("ContentValues", "isNetworkAvailable()", e);
        }
        return false;
    }

    AlertDialog levelDialog;

    /**
     * Builds and shows the dialog for moving one level; operator must be "+" or "-", and any other
     * value leaves the target equal to the current level.
     */
    private void makeDialog(String operator) {
        time_count.setVisibility(View.GONE);
        int nextLevelId = levelId;
        int level = TotalLevel;
        //New Popup code
        final AlertDialog.Builder builder = new AlertDialog.Builder(LevelKavithaiFullViewActivity.this, R.style.MyDialogTheme);
        builder.setTitle("தொகுதி");
        if (operator.equals("+")) {
            // Example: levelId 5 with "+" gives target 6 and with "-" gives 4; the total is passed
            // on unchanged.
            nextLevelId += 1;
        } else if (operator.equals("-")) {
            nextLevelId -= 1;
        }
        builder.setMessage("தொகுதி " + nextLevelId + " செல்ல");
        // Not cancelable, so back presses and outside taps do not close it; only its two buttons
        // do.
        builder.setCancelable(false);
        // Kept in fields rather than locals because the countdown below and the ad close callback
        // in loadAdOnce both read them.
        finalLevel = nextLevelId;
        finalTotal = level;
        // Set up the buttons
        builder.setPositiveButton("சரி", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With a loaded ad, a three-second countdown runs on screen before the ad is
                // shown; otherwise the level switches at once.
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    // Runs 3000 ms with a tick every 1000 ms; the label starts at the shared
                    // counter, normally 3, and drops by one per tick.
                    new CountDownTimer(3000, 1000) {

                        public void onTick(long millisUntilFinished) {
                            time_count_2.setVisibility(View.VISIBLE);
                            // adCountdownSeconds is shared across dialogs, so it is decremented
                            // here and set back to 3 in onFinish. Without that reset, the next
                            // countdown would start at 0 or below.
                            time_count_2.setText("Ad in "+ adCountdownSeconds +" Sec");
                            adCountdownSeconds--;
                        }

                        public void onFinish() {
                            time_count_2.setVisibility(View.GONE);

                            // The ad is checked again at the end of the countdown; both branches
                            // restore the counter before leaving.
                            if (mInterstitialAd.isLoaded()) {
                                adCountdownSeconds = 3;
                                mInterstitialAd.show();
                            } else {
                                adCountdownSeconds = 3;
                                Log.d("TAG", " Interstitial not loaded");
                                Intent intent = new Intent(context, LevelKavithaiFullViewActivity.class);
                                intent.putExtra("level_id", finalLevel);
                                intent.putExtra("total_level", finalTotal);
                                context.startActivity(intent);
                                finish();
                            }
                        }
                    }.start();


                } else {
                    Intent intent = new Intent(context, LevelKavithaiFullViewActivity.class);
                    intent.putExtra("level_id", finalLevel);
                    intent.putExtra("total_level", finalTotal);
                    context.startActivity(intent);
                    finish();
                }
            }
        });

        // The neutral button only dismisses, leaving the user on the current page of this level.
        builder.setNeutralButton("வேண்டாம்", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                // User cancelled the dialog
            }
        });

        // The last built dialog is kept in levelDialog, and each call replaces it.
        levelDialog = builder.create();
        // The dialog is shown only while the activity is not finishing, because the 500 ms delayed
        // callers may run after the screen has started closing.
        if (!isFinishing()) {
            //show dialog
            levelDialog.show();
        }
    }

    /**
     * A progress dialog stays up while the posts request runs and is dismissed when it ends,
     * whatever the answer.
     */
    private void loadPosts() {
        // Created per request and captured by both callbacks, so each outcome dismisses the dialog
        // it opened.
        final ProgressDialog progressDialog = new ProgressDialog(context, R.style.MyDialogTheme);
        progressDialog.setTitle("Loading contents... Please wait");
        progressDialog.show();
        final ApiServices service = ServiceGenerator.createService(ApiServices.class);
        // Enqueued asynchronously; Retrofit delivers the callbacks later on the main thread, where
        // touching views is allowed.
        Call<LevelKavithaiList> call = service.getLevelKathalPosts(1, levelId);
        call.enqueue(new Callback<LevelKavithaiList>() {
            @Override
            public void onResponse(@NonNull Call<LevelKavithaiList> call, @NonNull Response<LevelKavithaiList> response) {
                Log.d("ContentValues Code", "" + response.code());
                // The body is stored even for non-200 codes, where it may be null; the adapter is
                // built only for a 200 with at least one post, so empty data leaves mPagerAdapter
                // null and the guarded buttons do nothing.
                levelKavithaiList = response.body();
                if (response.code() == 200) {
                    if (levelKavithaiList.getData().size() > 0) {
                        // The adapter receives the pager as well as the list; getCurrentKavithai,
                        // used by the copy button, comes from it.
                        mPagerAdapter = new KavithaiFullViewAdapter(context, levelKavithaiList.getData(), mViewPager);
                        mViewPager.setAdapter(mPagerAdapter);
                        mPagerAdapter.notifyDataSetChanged();
                    }
                }
                if (null != progressDialog && progressDialog.isShowing())
                    progressDialog.dismiss();
            }

            @Override
            public void onFailure(@NonNull Call<LevelKavithaiList> call, @NonNull Throwable t) {
                // On a network failure the pager stays empty, and no retry or message is shown.
                Log.d("ContentValues", " Retro Error");
                if (null != progressDialog && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }

    /**
     * Requests a banner for the ad view declared in the layout; it is called only when a
     * connection is reported.
     */
    private void loadAds() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView = findViewById(R.id.sub_adview);
        mAdView.loadAd(adRequest);
    }

    /**
     * Spaces become underscores because Firebase event names allow only letters, digits and
     * underscores, so "Added to favourites" is logged as Added_to_favourites. The time parameter
     * is formatted in the device's default locale and time zone.
     */
    private void logEvents(String name) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
        String currentDateTimeString = sdf.format(Calendar.getInstance().getTime());
        Bundle params = new Bundle();
        params.putString("time", currentDateTimeString);
        mFirebaseAnalytics.logEvent(name.replace(' ', '_'), params);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.km_menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    // Opens the KM website in a browser
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the action_km item is handled here; every item, that one included, is still passed
        // to the superclass.
        if (id == R.id.action_km) {
            logEvents("km_site_icon");
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://poems-site.example/"));
                startActivity(browserIntent);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Resets the static flag to 1 before opening the affiliate screen, so a later instance's
     * onCreate does not open it again until the flag is 2 once more.
     */
    public void loadAffiliate() {
            logEvents("affiliate_full_kavithai");
            isAffShow = 1;
            Intent i = new Intent(context, AffiliateActivity.class);
            i.putExtra("ev", "Kavithai");
            context.startActivity(i);
    }
}
