/*
 * Shows the posts of one subcategory in a swiping pager, with buttons that favourite, copy or
 * share the post on screen and open other screens. onCreate reads the subcategory id and name from
 * the launching intent and wires the buttons. Only when a network is reported does it fetch the
 * first page and load an interstitial ad. Each server page replaces subCategoryList and the
 * adapter wholesale, so the pager holds one page at a time. When the last post of a page is
 * selected, the page-change listener waits briefly, then either counts down to the ad, whose close
 * handler fetches the next page, or fetches it at once.
 */
package com.melvoria.kathalkavithaigal.activity;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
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
import com.melvoria.kathalkavithaigal.adapter.SubKavithaiAdapter;
import com.melvoria.kathalkavithaigal.database.DBManager;
import com.melvoria.kathalkavithaigal.network.ApiServices;
import com.melvoria.kathalkavithaigal.network.ServiceGenerator;
import com.melvoria.kathalkavithaigal.network.response.SubCategoryList;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity that pages through the posts of one subcategory, its buttons acting on the page
 * shown. Posts arrive one page at a time from the server; reaching the last item loads the next
 * page, optionally behind an interstitial ad.
 */
public class SubCategoryPage extends AppCompatActivity {
    ViewPager mViewPager;
    TextView mlevelText, mCountText,time_count,time_count_2;
    SubKavithaiAdapter mPagerAdapter;
    Button favourite, share, makeImage, previous, next, copy;
    /**
     * Read from the intent extra subcategory_id, falling back to 0 when it is absent; it selects
     * both the server request and the pager background.
     */
    int subCategory;
    String subId, subName;
    FirebaseAnalytics mFirebaseAnalytics;
    Context context = this;
    ImageView velanGif;
    AdView mAdView;
    private InterstitialAd mInterstitialAd;
    /**
     * adCountdownSeconds drives the "Ad in N Sec" label and is reset to 3 after each countdown so
     * the next one starts from 3 again; count and twoSecCount are not read in this class.
     */
    int adCountdownSeconds = 3, count = 30, twoSecCount =3;
    /**
     * The most recent non-empty page from the server, null until loadPosts succeeds. The buttons
     * and the page listener index its data by the pager's current item, which works because the
     * adapter is built from this same list.
     */
    SubCategoryList subCategoryList;
    private static final String APP_PNAME = "com.melvoria.kathalkavithaigal";// Package Name
    /**
     * Delay in milliseconds between selecting the last post and deciding whether to show the ad or
     * load the next page.
     */
    private final long ALERT_DISPLAY_LENGTH = 500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_kavithai_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        mViewPager = findViewById(R.id.view_pager);

        mlevelText = findViewById(R.id.level_text);
        mCountText = findViewById(R.id.count_text);
        time_count= findViewById(R.id.sub_time_count);
        time_count_2=findViewById(R.id.sub_time_count_2);
        mlevelText.setVisibility(View.GONE);
        Intent intent = getIntent();
        subCategory = intent.getIntExtra("subcategory_id", 0);
        subName = intent.getStringExtra("sub_name");

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView = findViewById(R.id.sub_adview);
        mAdView.loadAd(adRequest);

        // getSupportActionBar is non-null here because setSupportActionBar was called with the
        // layout's toolbar just above.
        actionBar.setTitle("  " + subName);

        // Passing true draws child pages in reverse order while the transformer animates each
        // swipe.
        mViewPager.setPageTransformer(true, new CubeOutDepthTransformation());

        // button actions
        favourite = findViewById(R.id.btn_like);
        share = findViewById(R.id.btn_share);
        makeImage = findViewById(R.id.btn_make_image);
        previous = findViewById(R.id.btn_backward);
        next = findViewById(R.id.btn_forward);
        copy = findViewById(R.id.btn_copy);


        favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (subCategoryList == null) return;
                DBManager dbManager = new DBManager(context);
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate);
                favourite.startAnimation(animation);
                favourite.setAnimation(animation);
                dbManager.open();
                // Both the id and the content come from the page currently shown, so nothing is
                // added until loadPosts has filled subCategoryList; the post id must parse as an
                // int or parseInt throws.
                dbManager.insert(Integer.parseInt(subCategoryList.getData().get(mViewPager.getCurrentItem()).getPostId()), subCategoryList.getData().get(mViewPager.getCurrentItem()).getPostContent());
                dbManager.close();

               // The filled icon stays until the next page change, when onPageSelected restores
               // the outline icon.
               favourite.setBackground((ContextCompat.getDrawable(context,R.drawable.ic_fav_full)));
              Toast.makeText(context, "Added to favourites", Toast.LENGTH_SHORT).show();

                logEvents("Added to favourites");
            }
        });

        velanGif = findViewById(R.id.velen_gif);
        velanGif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvents("velantine_gif");
                Intent gifIntent = new Intent(Intent.ACTION_VIEW);
                gifIntent.setData(Uri.parse("http://poemsite.example/velantine-wishes-anim.php?u=Kadhal%20Kavithaigal"));
                startActivity(gifIntent);
            }
        });

        makeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The make-image screen is started with no extras, so nothing about the current
                // post is passed to it.
                Intent KavithaiImageIntent = new Intent(context, MakeImageActivity.class);
                context.startActivity(KavithaiImageIntent);
                logEvents("make_image");
            }
        });
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copy takes the text from the adapter's current item rather than from
                // subCategoryList, and does nothing before an adapter exists. The download line is
                // appended directly after the post text.
                if (mPagerAdapter != null && mPagerAdapter.getCurrentKavithai() != null) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("kavithai", mPagerAdapter.getCurrentKavithai() + "Click to Download "+"https://short.example/app");
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(context, "Kavithai copied", Toast.LENGTH_SHORT).show();
                        // The updated icon marks the post as copied until onPageSelected resets
                        // it.
                        copy.setBackground((ContextCompat.getDrawable(context,R.drawable.ic_copy_update)));
                    }
                }

                logEvents("Clicked Kavithai copy");
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvents("Clicked Kavithai share");
                // Share does nothing until a page has loaded, though the event is still logged
                // before this check.
                if (subCategoryList == null) return;
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The text is taken from subCategoryList at the pager's position, which matches
                // the adapter because the adapter was built from that list.
                String shareMsg = subCategoryList.getData().get(mViewPager.getCurrentItem()).getPostContent();
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareMsg+"Click to Download "+"https://short.example/app");
                sendIntent.setType("text/plain");

                share.setBackground((ContextCompat.getDrawable(context,R.drawable.share_update)));

                context.startActivity(Intent.createChooser(sendIntent, (context.getResources().getText(R.string.share_using))));
            }
        });

        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logEvents("previous_k_full_view");
                // ViewPager clamps the target item to the loaded range, so previous on the first
                // post stays put. With no adapter set, the call does nothing.
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, true);

            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logEvents("next_k_full_view");
                // Next clamps the same way at the last post. Reaching the last post with this
                // button fires onPageSelected and can start the next-page load.
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);

            }
        });

        // Without a network at start-up, neither the first page nor the interstitial is requested.
        // subCategoryList and mInterstitialAd stay null, the buttons that need a post return
        // early, and no page change can reach the load path.
        if (isNetworkAvailable(context)) {
            loadPosts(subCategory);
            loadAd();
        }

        // Ids 1 to 5 pick a fixed background; any other id keeps the layout's default.
        switch (subCategory) {
            case 1:
                mViewPager.setBackgroundResource(R.drawable.oneside1);
                break;
            case 2:
                mViewPager.setBackgroundResource(R.drawable.kk34);
                break;
            case 3:
                mViewPager.setBackgroundResource(R.drawable.kk5);
                break;
            case 4:
                mViewPager.setBackgroundResource(R.drawable.kk7);
                break;
            case 5:
                mViewPager.setBackgroundResource(R.drawable.kk40);
                break;
        }
    }

    /**
     * Creates and starts loading the one interstitial used on this screen. Its onAdClosed handler
     * fetches the next page after the ad is dismissed, reading the next page number from
     * subCategoryList at that moment.
     */
    private void loadAd() {

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                loadMoreItems(subCategory, subCategoryList.getNextPageNumber());
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Returns true only when the system reports an active network that is connected or connecting.
     * A null context, no active network, or any exception while querying gives false, and the
     * exception is logged.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) return false;
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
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

    /**
     * Fetches page 1 of the subcategory and installs a fresh adapter. The dialog is dismissed when
     * the request ends, whatever the answer.
     */
    private void loadPosts(int subcategory) {
        final ProgressDialog progressDialog = new ProgressDialog(context,R.style.MyDialogTheme);
        progressDialog.setTitle("Loading contents... Please wait");
        progressDialog.show();

        ApiServices apiService =
                ServiceGenerator.createService(ApiServices.class);

        // prepare call in Retrofit 2.0
        Call<SubCategoryList> call = apiService.getSubCategoryPosts(subcategory, 1);
        //asynchronous call
        call.enqueue(new Callback<SubCategoryList>() {
            @Override
            public void onResponse(@NonNull Call<SubCategoryList> call, @NonNull Response<SubCategoryList> response) {
                // A non-200 status, or a 200 reply with no posts, leaves the pager empty and
                // subCategoryList null.
                if (response.code() == 200) {
                    if (response.body().getData().size() > 0) {
                        // Only a page with posts replaces subCategoryList, which the buttons read.
                        subCategoryList = response.body();

                        mPagerAdapter = new SubKavithaiAdapter(
                                context, subCategoryList.getData(), mViewPager);
                        mViewPager.setAdapter(mPagerAdapter);
                        // loadMoreItems removes the listener before adding it again, so
                        // onPageSelected fires once per page change.
                        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
                        mPagerAdapter.notifyDataSetChanged();
                    }
                }
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<SubCategoryList> call, @NonNull Throwable t) {
                Log.d("ContentValues", " Retro Error");
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        });
    }

    @NonNull
    private final ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Every page change first restores the three action icons, clearing the favourited,
            // copied and shared looks set by the buttons.
            favourite.setBackground((ContextCompat.getDrawable(context,R.drawable.icon_like)));
            copy.setBackground((ContextCompat.getDrawable(context,R.drawable.icon_copy)));
            share.setBackground((ContextCompat.getDrawable(context,R.drawable.icon_share)));

            // On reaching the last page, show an ad (if ready) and then load the next page
            if (subCategoryList != null) {
                // Only the last item of the loaded page triggers the next load: with 10 posts,
                // selecting position 9 gives 9 + 1 == 10.
                if ((position + 1) == subCategoryList.getData().size()) {
                    // The Handler is created on the main thread, so the delayed check runs there
                    // too, and it reads subCategoryList again when it runs 500 ms later.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // With no next page number nothing more is fetched, and the
                            // check-internet message is shown as a toast instead.
                            if (subCategoryList.getNextPageNumber() != null) {

                                // mInterstitialAd is non-null here because subCategoryList,
                                // checked above, is only set by a response to a request made in
                                // the networked branch of onCreate, which also ran loadAd.
                                if (mInterstitialAd.isLoaded()) {

                                    // Counts down 3000 ms in 1000 ms ticks. Each tick shows
                                    // adCountdownSeconds and then lowers it, so the label reads 3,
                                    // then 2, and so on, and onFinish hides it.
                                    new CountDownTimer(3000,1000) {

                                        public void onTick(long millisUntilFinished) {

                                            time_count_2.setVisibility(View.VISIBLE);
                                            time_count_2.setText("Ad in "+adCountdownSeconds+" Sec");
                                            adCountdownSeconds--;
                                        }

                                        public void onFinish() {
                                            time_count_2.setVisibility(View.GONE);
                                            // The ad is checked again because it may no longer be
                                            // loaded after the wait. If it is loaded, onAdClosed
                                            // fetches the next page once the ad is dismissed; if
                                            // not, the page is fetched here without the ad.
                                            if (mInterstitialAd.isLoaded()) {
                                                adCountdownSeconds = 3;
                                                mInterstitialAd.show();

                                            }else{
                                                adCountdownSeconds=3;
                                                loadMoreItems(subCategory,subCategoryList.getNextPageNumber());
                                            }
                                        }

                                    }.start();

                                }else{
                                    // No ad is ready, so the next page is fetched at once.
                                    loadMoreItems(subCategory,subCategoryList.getNextPageNumber());
                                }
                            } else {
                                showReloadSnackBar(context.getString(R.string.check_your_internet));
                            }
                        }
                    }, ALERT_DISPLAY_LENGTH);


                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Fetches the given page and, if it has posts, swaps it in for the current one. The old list
     * and adapter are dropped, so only the new page's posts can be viewed afterwards. An empty
     * page or a non-200 reply keeps the current page.
     */
    private void loadMoreItems(int subcategoryID, int nextPageNumber) {
        final ProgressDialog progressDialog = new ProgressDialog(context,R.style.MyDialogTheme);
        progressDialog.setTitle("Loading contents... Please wait");
        progressDialog.show();
        ApiServices apiService =
                ServiceGenerator.createService(ApiServices.class);

        Call<SubCategoryList> call = apiService.getSubCategoryPosts(subcategoryID, nextPageNumber);
        call.enqueue(new Callback<SubCategoryList>() {
            @Override
            public void onResponse(@NonNull Call<SubCategoryList> call, @NonNull Response<SubCategoryList> response) {
                if (response.code() == 200) {
                    if (response.body().getData().size() > 0) {
                        subCategoryList = response.body();
                        mPagerAdapter = new SubKavithaiAdapter(context, subCategoryList.getData(), mViewPager);
                        mViewPager.setAdapter(mPagerAdapter);
                        mViewPager.removeOnPageChangeListener(mOnPageChangeListener);
                        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
                        mPagerAdapter.notifyDataSetChanged();
                    }
                }
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<SubCategoryList> call, @NonNull Throwable t) {
                Log.d("ContentValues", " Retro Error");
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        });

    }

    private void showReloadSnackBar(String msg) {
        if (context != null) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Logs eventName to Firebase Analytics with spaces turned into underscores, so "Added to
     * favourites" becomes "Added_to_favourites". It adds a "time" parameter holding the local time
     * as weekday, day, month, year and 24-hour clock.
     */
    private void logEvents(String eventName) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        String timeStamp = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm").format(Calendar.getInstance().getTime());
        Bundle params = new Bundle();
        params.putString("time", timeStamp);
        mFirebaseAnalytics.logEvent(eventName.replace(' ', '_'), params);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.km_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_km) {
            logEvents("km_site_icon");
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://poemsite.example/")));
        }

        return super.onOptionsItemSelected(item);
    }
}
