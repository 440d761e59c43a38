/*
 * Shows the rows of the local favourites table as swipeable pages and lets the user remove, copy
 * or share the current one, or open the image maker. getFavourite reads a DBManager cursor into
 * favouriteData and builds a new FavouritesPagerAdapter for mViewPager. The remove and share
 * handlers pick their entry by the pager's current index, so the list and the adapter must stay in
 * step. Every button handler first checks favouriteData.size() > 0, so it does nothing when the
 * table returned no rows. Clicks are reported through logEvents, and a banner ad is requested only
 * when a network is present.
 */
package com.melvoria.kathalkavithaigal.activity;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.melvoria.kathalkavithaigal.FanTransformation;
import com.melvoria.kathalkavithaigal.R;
import com.melvoria.kathalkavithaigal.adapter.FavouritesPagerAdapter;
import com.melvoria.kathalkavithaigal.database.DBManager;
import com.melvoria.kathalkavithaigal.database.FavouriteData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FavouritesPageActivity extends AppCompatActivity {

    /**
     * Kept as a field so the anonymous listeners below can reach the activity, since inside them
     * this refers to the listener.
     */
    Context context = this;
    Button share, previous, next, mCopy, unLike, makeImage;
    AdView mAdView;
    String mBannerPlacementId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    MenuItem Fortune;
    TextView time_count;
    int count = 30;
    TextView emptyAlert;
    FirebaseAnalytics mFirebaseAnalytics;
    ViewPager mViewPager;

    FavouritesPagerAdapter mPagerAdapter;
    /**
     * One-based number of the page being shown, kept as text; written in onPageScrolled and used
     * only in the title.
     */
    String mPosition;
    /**
     * Number of loaded favourites, used as the denominator in the title; assigned only when
     * getFavourite finds at least one row.
     */
    int mFav_size;

    private static final String APP_PNAME = "com.melvoria.kathalkavithaigal";

    /**
     * Replaced with a new list on each getFavourite call; handlers index it with
     * mViewPager.getCurrentItem(), so it must match the adapter's data.
     */
    List<FavouriteData> favouriteData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same animation resource is passed for both the entering and the exiting transition.
        overridePendingTransition(R.anim.item_animation_from_bottom, R.anim.item_animation_from_bottom);
        setContentView(R.layout.activity_favourites);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();

        // This runs before getFavourite, so mFav_size still holds its field value here; the title
        // is rewritten once paging starts.
        if (mFav_size != 0) {
            actionBar.setTitle("பிடித்தவை" + " - " + (mFav_size));
        } else {
            actionBar.setTitle("பிடித்தவை");
        }

        time_count = findViewById(R.id.fav_time_count);
        mViewPager = findViewById(R.id.view_pager);
        emptyAlert = findViewById(R.id.empty_alert);
        mCopy = findViewById(R.id.btn_copy);
        share = findViewById(R.id.btn_share);
        makeImage = findViewById(R.id.btn_make_image);
        previous = findViewById(R.id.btn_backward);
        next = findViewById(R.id.btn_forward);
        unLike = findViewById(R.id.btn_like);

        // The true argument asks ViewPager to draw pages in reverse order while FanTransformation
        // is applied.
        mViewPager.setPageTransformer(true, new FanTransformation());

        // Must run after the views are looked up, because it sets the unLike icon, the pager
        // adapter and the empty-alert visibility.
        getFavourite();
        if (isNetworkAvailable()) {
            loadAds();
        }

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Fires repeatedly during a swipe with the left-hand page's index, e.g. position 2
                // with 7 favourites gives the title suffix "- 3/7".
                mPosition = String.valueOf(position + 1);
                actionBar.setTitle("பிடித்தவை" + " - " + (mPosition) + "/" + mFav_size);
            }

            @Override
            public void onPageSelected(int position) {
                // The handlers switch these icons to their done-state drawables, so each newly
                // selected page starts again with the default icons.
                unLike.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_fav_full));
                mCopy.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_copy));
                share.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_shar_updated));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        unLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (favouriteData.size() > 0) {
                    DBManager mDbManager = new DBManager(context);
                    mDbManager.open();
                    // Writes the flag value 1 for the current page's row id; getFavourite below
                    // rereads the table and rebuilds the adapter so the pager shows the new data.
                    mDbManager.update(favouriteData.get(mViewPager.getCurrentItem()).getId(), 1);
                    mDbManager.close();
                    // Plays the rotate animation and swaps in the outline icon as feedback before
                    // the list is reloaded.
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate);
                    unLike.startAnimation(animation);
                    unLike.setAnimation(animation);
                    unLike.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_fav_out_updated));
                    Toast.makeText(context, "Removed from favourites", Toast.LENGTH_SHORT).show();
                    logEvents("Removed from favourite");
                    getFavourite();
                }
            }
        });

        makeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (favouriteData.size() > 0) {
                    context.startActivity(new Intent(context, MakeImageActivity.class));
                    logEvents("make_image");
                }
            }
        });


        mCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (favouriteData.size() > 0) {
                    // Text comes from the adapter rather than favouriteData; when it is null
                    // nothing is copied, but the copy event below is still logged.
                    if (mPagerAdapter.getCurrentKavithai() != null) {
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        // The download line is appended directly to the poem text with no
                        // separator between them.
                        ClipData clip = ClipData.newPlainText("kavithai", mPagerAdapter.getCurrentKavithai() + "Click to Download https://app-download.example/get");
                        // Copying, the toast and the icon change happen only when the clipboard
                        // service was returned.
                        if (clipboard != null) {
                            clipboard.setPrimaryClip(clip);
                            Toast.makeText(context, "Kavithai copied", Toast.LENGTH_SHORT).show();
                            mCopy.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_copy_update));
                        }
                    }
                    logEvents("Clicked Kavithai copy");
                }
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (favouriteData.size() > 0) {
                    logEvents("Clicked Kavithai share");
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    // The shared message is the current page's content from favouriteData followed
                    // by the download line.
                    String msg = favouriteData.get(mViewPager.getCurrentItem()).getKavithai_content() + "Click to Download https://app-download.example/get";
                    sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
                    sendIntent.setType("text/plain");
                    share.setBackground(ContextCompat.getDrawable(context, R.drawable.share_update));
                    // The chooser makes the user pick a target app each time, with the share_using
                    // string as its title.
                    context.startActivity(Intent.createChooser(sendIntent, context.getResources().getText(R.string.share_using)));
                }
            }
        });

        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (favouriteData.size() > 0) {
                    logEvents("previous_k_full_view");
                    // ViewPager clamps the index, so pressing previous on the first page (index
                    // -1) stays on page 0; likewise next stays on the last page.
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, true);
                }
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (favouriteData.size() > 0) {
                    logEvents("next_k_full_view");
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Sends a default ad request to the sub_adview banner; called from onCreate only when a
     * network is reported.
     */
    private void loadAds() {
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView = findViewById(R.id.sub_adview);
        mAdView.loadAd(adRequest);
    }

    /**
     * Returns true whenever an active network info object exists, without checking whether it is
     * actually connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    private void getFavourite() {
        // Shown as an indeterminate dialog while the table is read; both branches below dismiss
        // it.
        final ProgressDialog progressDialog = ProgressDialog.show(FavouritesPageActivity.this, "Loading contents", "Please wait...", true);

        favouriteData = new ArrayList<>();
        DBManager mDbManager = new DBManager(context);

        mDbManager.open();
        Cursor cursor = mDbManager.fetch();

        // moveToFirst is false for an empty cursor, so the loop is skipped and the list stays
        // empty.
        if (cursor.moveToFirst()) {
            do {
                // Columns are read by position 0 to 3, so the column order of DBManager.fetch must
                // match this constructor's parameters.
                FavouriteData data = new FavouriteData
                        (cursor.getInt(0),
                                cursor.getInt(1),
                                cursor.getString(2),
                                cursor.getInt(3));
                favouriteData.add(data);
            } while (cursor.moveToNext());
        }
        // The cursor is closed before the database it was read from.
        cursor.close();
        mDbManager.close();
        // With no rows the pager is hidden and the empty message shown instead; mFav_size and
        // mPagerAdapter keep their earlier values.
        if (favouriteData.isEmpty()) {

            unLike.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_fav_out_updated));
            progressDialog.dismiss();
            mViewPager.setVisibility(View.INVISIBLE);
            emptyAlert.setVisibility(View.VISIBLE);
        } else {
            mFav_size = favouriteData.size();
            // A new adapter is built on every reload and given the pager so it can track the
            // current page.
            mPagerAdapter = new FavouritesPagerAdapter(context, favouriteData, mViewPager);
            mViewPager.setAdapter(mPagerAdapter);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.valentine_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only action_valentine is handled here, by opening LoveImageActivity; every item is then
        // passed on to the superclass.
        if (id == R.id.action_valentine) {
            logEvents("valentines_day_image_page");
            startActivity(new Intent(FavouritesPageActivity.this, LoveImageActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the analytics instance on each call and attaches the current time, formatted in the
     * default locale, as the "time" parameter. Spaces become underscores because Firebase event
     * names allow only letters, digits and underscores, e.g. "Clicked Kavithai copy" is logged as
     * "Clicked_Kavithai_copy".
     */
    private void logEvents(String ev_name) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Calendar calendar = Calendar.getInstance();
        Date currentTime = calendar.getTime();
        SimpleDateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
        String formattedDate = df.format(currentTime);

        Bundle params = new Bundle();
        params.putString("time", formattedDate);
        mFirebaseAnalytics.logEvent(ev_name.replace(' ', '_'), params);
    }

}
