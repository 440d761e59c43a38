/*
 * Shows one daily kavithai in a full-screen fragment. onCreateView reads its arguments and starts
 * the network load only when a connection is reported. It also wires a close button, an affiliate
 * banner and the back key. getTodayKavithai enqueues a Retrofit call whose callbacks first check
 * isAdded; on success it fills the text view and saves the item's id through PreferenceHelper.
 * Both the close button (when "ev" is 1) and the back key open HomePageActivity and finish the
 * host activity.
 */
package com.melvoria.kathalkavithaigal.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.melvoria.kathalkavithaigal.R;
import com.melvoria.kathalkavithaigal.network.ApiServices;
import com.melvoria.kathalkavithaigal.network.ServiceGenerator;
import com.melvoria.kathalkavithaigal.network.response.DailyKavithaigal;
import com.melvoria.kathalkavithaigal.utils.PreferenceHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TodayKavithaiPageFragment extends Fragment{

    ImageView btncancel;
    TextView kavithaiText;
    DailyKavithaigal dailyKavithaigal;
    /**
     * todayKavithai holds the last loaded text; exitvalue is the raw "ev" argument, parsed only
     * when the close button is tapped.
     */
    String todayKavithai,exitvalue,category_type;
    View view ;
    Context context ;
   /**
    * Starts at 0 and serves as the default when the "category_id" argument is absent, so a missing
    * key leaves it 0.
    */
   int category_id ;
    FirebaseAnalytics mFirebaseAnalytics;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_full_screen, container, false);
        // getArguments() must be non-null here, so the fragment has to be created with an
        // arguments bundle.
        exitvalue = getArguments().getString("ev");
        category_id = getArguments().getInt("category_id",category_id);
        category_type = getArguments().getString("category_type",category_type);
        // The request is enqueued before the views below are looked up. Its callback runs later on
        // the main thread, after this method returns, so kavithaiText is assigned by then.
        if(isNetworkAvailable(getActivity())) {
            getTodayKavithai();
        }

        btncancel = view.findViewById(R.id.btncancel);
        kavithaiText = view.findViewById(R.id.daily_kavithai_full);
        ImageView affiliateBanner = view.findViewById(R.id.affilite_banner);


        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any "ev" value other than 1 makes the close button do nothing, and a non-numeric
                // value makes Integer.valueOf throw NumberFormatException.
                if(Integer.valueOf(exitvalue) == 1){

                    Intent intent = new Intent(getActivity(), HomePageActivity.class);
                    startActivity(intent);
                    getActivity().finish();

                }

            }
        });

        affiliateBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                logEvents("affiliate_banner_from_notification");
                Intent intent = new Intent(getActivity(), AffiliateActivity.class);
                startActivity(intent);

            }

        });

        /* back button returns to the home page */
        view.setFocusableInTouchMode(true);
        // The view must be focusable and hold focus for the key listener below to receive key
        // events.
        view.requestFocus();
        view.setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                // Returning true consumes the back key so the default back handling does not also
                // run; other keys return false and pass on.
                if( keyCode == KeyEvent.KEYCODE_BACK )
                {
                    Intent intent = new Intent(getActivity(), HomePageActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                    return true;
                }
                return false;
            }
        } );

        return  view ;

    }

    /**
     * Returns false for a null context, for no active network, or when the lookup throws; the
     * exception is logged, not propagated.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null)
            return false;

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        try {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                return true;
            }
        } catch (Exception e) {
            Log.e("ContentValues", "isNetworkAvailable()", e);
        }
        return false;
    }



    /**
     * Loads the day's kavithai, shows its text and stores its id under PREF_DAILY_KAVITHAI.
     */
    private void getTodayKavithai() {

        ApiServices apiServices = ServiceGenerator.createService(ApiServices.class);
        // SHOW PROGRESS DIALOG FRM HERE //
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMax(100);
        progressDialog.setMessage("Loading");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // PROGRESS DIALOG SHOW CODE ENDS HERE//

        progressDialog.show();

        Call<DailyKavithaigal> call = apiServices.getTodayKavithaigal();
            call.enqueue(new Callback<DailyKavithaigal>() {
                @Override
                public void onResponse(@NonNull Call<DailyKavithaigal> call, @NonNull Response<DailyKavithaigal> response) {

                    // Once the fragment has left its activity there is nothing to show or store.
                    if (!isAdded()) return;
                    int statuscode = response.code();
                    dailyKavithaigal = response.body();
                    progressDialog.dismiss();
                    // A non-200 status or an empty list leaves the text view unchanged; the dialog
                    // has already been dismissed above.
                    if (statuscode == 200 && !dailyKavithaigal.getNews().isEmpty()) {
                        // Only the first item of the list is used.
                        todayKavithai = dailyKavithaigal.getNews().get(0).getNews();

                        kavithaiText.setText(todayKavithai);
                        String count=dailyKavithaigal.getNews().get(0).getId();

                        // The id arrives as a string and is parsed, so a non-numeric id throws.
                        PreferenceHelper.setPreferenceInt(getActivity(), PreferenceHelper.PREF_DAILY_KAVITHAI, Integer.parseInt(count));



                    }

                }

                @Override
                public void onFailure(@NonNull Call<DailyKavithaigal> call, @NonNull Throwable t) {
                    if (!isAdded()) return;
                    // On transport failure the user sees a toast and the dialog closes; nothing is
                    // retried.
                    Toast.makeText(getActivity(), "Network Failed Try again later", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();

                }
            });

        }


    /**
     * Logs a Firebase Analytics event named by the argument. Its "time" parameter is the device's
     * local time, formatted as weekday, day, month, year and 24-hour time.
     */
    private void logEvents(String events) {

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Calendar c = Calendar.getInstance();
        // This SimpleDateFormat uses the default locale, so weekday and month names follow the
        // device language.
        SimpleDateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
        String formattedDate = df.format(c.getTime());
        Bundle bundle = new Bundle();
        bundle.putString("time", formattedDate);
        mFirebaseAnalytics.logEvent(events, bundle);

    }
}
