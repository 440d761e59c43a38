/*
 * Lists levels fetched from a remote API in a three-column grid and, depending on the static
 * HomePageActivity.isShowAffiliate flag, shows an alert dialog or opens AffiliateActivity.
 * onCreate starts the asynchronous Retrofit call in loadPosts and then checks the flag: value 1
 * reads the bookmarked level from preferences and shows the dialog when it is positive, and value
 * 2 calls loadAffiliate, which sets the flag to 3 before launching. Pressing back sets the flag to
 * 1 and starts HomePageActivity, so the two screens pass state through that shared static field.
 */
package com.melvoria.kathalkavithaigal.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.melvoria.kathalkavithaigal.R;
import com.melvoria.kathalkavithaigal.adapter.LevelsRecyclerAdapter;
import com.melvoria.kathalkavithaigal.network.ApiServices;
import com.melvoria.kathalkavithaigal.network.ServiceGenerator;
import com.melvoria.kathalkavithaigal.network.response.LevelDataList;
import com.melvoria.kathalkavithaigal.utils.PreferenceHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LevelFrontPageActivity extends AppCompatActivity {
    private static final String TAG = "LevelFrontPageActivity";

    Context context = this;
    RecyclerView mRecyclerView;
    public RecyclerView.LayoutManager mLayoutManager;
    LevelsRecyclerAdapter mRecyclerAdapter;
    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Stays 0 unless a numeric bookmark preference is parsed in onCreate.
     */
    int levelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
        setContentView(R.layout.activity_levels);

        mRecyclerView = findViewById(R.id.recycler_levels);
        mRecyclerView.setHasFixedSize(true);
        // Three columns filled row by row, scrolling vertically.
        mLayoutManager = new GridLayoutManager(context, 3, LinearLayoutManager.VERTICAL, false); //Grid View
        mRecyclerView.setLayoutManager(mLayoutManager);

        LayoutAnimationController animationController = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down);
        mRecyclerView.setLayoutAnimation(animationController);
        // The request is asynchronous, so the affiliate checks below run before the levels arrive.
        loadPosts();
        if (HomePageActivity.isShowAffiliate == 1) {
            try {
                // levelId is still 0 here and serves as the default; a non-numeric stored value
                // throws, leaves levelId at 0, and so no dialog is shown.
                levelId = Integer.parseInt(PreferenceHelper.getPreference(context, PreferenceHelper.PREF_BOOKMARK_LEVEL, levelId));
            } catch (NumberFormatException e) {
            }
            if (levelId > 0) {
                showAlertDialog();  // Affiliate alert dialog
            }
        }
        // The branch for 1 does not change the flag, so at most one of the two branches runs.
        if (HomePageActivity.isShowAffiliate == 2) {
            loadAffiliate();
        }
    }

    private void loadPosts() {
        final ProgressDialog progressDialog = new ProgressDialog(context, R.style.MyDialogTheme);
        progressDialog.setTitle("Loading contents");
        progressDialog.show();
        ApiServices apiServices = ServiceGenerator.createService(ApiServices.class);
        Call<LevelDataList> call = apiServices.getLevelCount(1);
        // Retrofit runs the request off the main thread and delivers these callbacks on the main
        // thread, so the views can be updated directly.
        call.enqueue(new Callback<LevelDataList>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(@NonNull Call<LevelDataList> call, @NonNull Response<LevelDataList> response) {
                Log.d("LevelFrontPageActivity Code", "" + response.code());
                final int statusCode = response.code();
                LevelDataList postListResponse = response.body();
                // The progress dialog is dismissed whatever the answer, and on a failure.
                progressDialog.dismiss();
                // The adapter is set only for HTTP 200 with at least one level; in any other case
                // the grid stays empty.
                if (statusCode == 200) {
                    if (postListResponse.getData().size() > 0) {
                        mRecyclerAdapter = new LevelsRecyclerAdapter(context, postListResponse.getData());
                        mRecyclerView.setAdapter(mRecyclerAdapter);
                        mRecyclerAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<LevelDataList> call, @NonNull Throwable t) {
                Log.d(TAG, " Retro Error");
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Resets the flag to 1 so the bookmark dialog check applies next time, and starts
        // HomePageActivity before this activity finishes.
        HomePageActivity.isShowAffiliate = 1;
        startActivity(new Intent(this, HomePageActivity.class));
        super.onBackPressed();
    }

    /**
     * Returns false for a null context, no active network, a network that is neither connected nor
     * connecting, or any exception while querying.
     */
    public static boolean isNetworkAvailable(Context context) {
        // Get Connectivity Manager
        if (context == null)
            return false;
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        try {
            // Get active Network Information
            NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        } catch (Exception ex) {
            Log.e("LevelFrontPageActivity", "isNetworkAvailable()", ex);
            return false;
        }
    }

    /**
     * Requires an adapter to be set already; reloading the controller, notifying and scheduling
     * together make the items replay the fall-down animation.
     */
    private void runLayoutAnimation(final RecyclerView recyclerView) {
        final Context context = recyclerView.getContext();

        final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down);

        recyclerView.setLayoutAnimation(controller);
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }

    private void showAlertDialog() {
        FragmentManager fm = getSupportFragmentManager();
        MyAlertDialogFragment myDialog = MyAlertDialogFragment.newInstance("Some title");
        // The dialog is shown through the support fragment manager under the tag "fragment_alert".
        myDialog.show(fm, "fragment_alert");
    }

    /**
     * Same as the favourites screen: the current time goes in the "time" parameter, and spaces in
     * the event name become underscores.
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

    public void loadAffiliate() {
        logEvents("Affiliate Levels");
        // Setting the flag to 3 means neither branch in onCreate runs when this screen is created
        // again, until back press resets it to 1.
        HomePageActivity.isShowAffiliate = 3;
        Intent affiliate = new Intent(context, AffiliateActivity.class);
        // The "ev" extra tells AffiliateActivity that it was opened from the levels screen.
        affiliate.putExtra("ev", "Level");
        context.startActivity(affiliate);

    }

}
