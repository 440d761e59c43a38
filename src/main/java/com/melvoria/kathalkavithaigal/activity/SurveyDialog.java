/*
 * Shows a survey question from a SurveyNotification in a dialog that cannot be cancelled by back
 * or outside taps, with one radio button per comma-separated answer. The submit link parses the
 * notification's company, question and app-code ids, requires a selected answer and posts it
 * through submitSurveyData. The reply callback closes the dialog held in the shared field. On a
 * fully successful answer it also records the question id and clears the show-survey flag in
 * PreferenceHelper. showSurveyDialog must run first, since the callback uses the dialog it
 * creates.
 */
package com.melvoria.kathalkavithaigal.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.melvoria.kathalkavithaigal.R;
import com.melvoria.kathalkavithaigal.network.ApiServices;
import com.melvoria.kathalkavithaigal.network.ServiceGenerator;
import com.melvoria.kathalkavithaigal.network.response.SuccessMessageModel;
import com.melvoria.kathalkavithaigal.network.response.SurveyNotification;
import com.melvoria.kathalkavithaigal.utils.PreferenceHelper;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SurveyDialog {

    /**
     * Set by showSurveyDialog and read by the network callback to close it; each call replaces it
     * with a new dialog.
     */
    Dialog dialog;
    TextView text;
    RadioGroup answer;
    TextView clickhere_btn;
    Button dialogBtn_cancel;
    FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Needs API 21 because setButtonTintList is used to tint the radio buttons.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void showSurveyDialog(final Activity activity, final SurveyNotification surveyNotification) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.survey_view);


        text = dialog.findViewById(R.id.admin_message);
        text.setText(surveyNotification.getResults().getQuestion());

        answer = dialog.findViewById(R.id.answer);
        // Answers are split on commas without trimming, so "Yes,No" gives two buttons while "Yes,
        // No" gives "Yes" and " No".
        List<String> items = Arrays.asList(surveyNotification.getResults().getAnswer().split(","));
        for (int i = 0; i < items.size(); i++) {
            RadioButton radioButton = new RadioButton(activity);
            radioButton.setText(items.get(i));
            radioButton.setTextColor(ContextCompat.getColor(activity, R.color.black));
            radioButton.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.black)));
            // Generated ids let getCheckedRadioButtonId identify which of the added buttons is
            // chosen.
            radioButton.setId(View.generateViewId());
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);

            answer.addView(radioButton, params);
        }

        clickhere_btn = dialog.findViewById(R.id.admin_link_btn);
        dialogBtn_cancel = dialog.findViewById(R.id.close_ad_splash);

        clickhere_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ids are parsed on every click before the selection check, so a non-numeric
                // value throws here even when no answer is chosen.
                int companyId = Integer.parseInt(surveyNotification.getResults().getCompanyId());
                int questionId = Integer.parseInt(surveyNotification.getResults().getId());
                int app_code = Integer.parseInt(surveyNotification.getResults().getAppCode());

                int radioId = answer.getCheckedRadioButtonId();
                // -1 is RadioGroup's value for no selection; the dialog stays open and a prompt is
                // shown.
                if (radioId == -1) {
                    Toast.makeText(activity, "Select your answer first!", Toast.LENGTH_SHORT).show();
                } else {
                    RadioButton radioButton = answer.findViewById(radioId);
                    String answer = radioButton.getText().toString();

                    // The chosen button's text is what is submitted as the answer.
                    updateUserDetails(companyId, questionId, answer, app_code, activity);
                    logEvents("survey_answer",activity);
                }
            }
        });

        dialogBtn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // setOnClickListener replaces the listener set just above on the same view, so tapping
        // close cancels the dialog.
        Button dialogBtn_cancel = dialog.findViewById(R.id.close_ad_splash);
        dialogBtn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.show();
    }

    private void logEvents(String eventName,Activity activity) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        String timeStamp = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm").format(Calendar.getInstance().getTime());
        Bundle params = new Bundle();
        params.putString("time", timeStamp);
        mFirebaseAnalytics.logEvent(eventName, params);
    }

    private void updateUserDetails(int companyId, final int question_id, final String answer, int app_code, final Activity activity) {
        ApiServices apiService =
                ServiceGenerator.createService(ApiServices.class);

        Call<SuccessMessageModel> call = apiService.submitSurveyData(
                companyId,
                question_id,
                answer,
                app_code);
        // Retrofit delivers this callback on the Android main thread, so the dialog and toasts can
        // be touched directly.
        call.enqueue(new Callback<SuccessMessageModel>() {
            @Override
            public void onResponse(Call<SuccessMessageModel> call, Response<SuccessMessageModel> response) {
                int statusCode = response.code();

                SuccessMessageModel body = response.body();
                if (statusCode == 200) {
                    // HTTP 200 alone is not success: the body's own status code must also be 200
                    // before the question is recorded. Otherwise the server's message is shown and
                    // the preferences are left unchanged.
                    if (body.getStatusCode() == 200) {

                        Toast.makeText(activity, body.getMessage(), Toast.LENGTH_SHORT).show();
                        if (dialog.isShowing() && dialog != null)
                            dialog.dismiss();
                        // Remember the answered question id so it is not asked again
                        String existId = PreferenceHelper.getPreference(activity,PreferenceHelper.PREF_SURVEY_QUESTION_IDS,1);
                        // Appends to the comma-separated list of answered ids, e.g. "5" then "5,9".
                        PreferenceHelper.setPreference(activity,PreferenceHelper.PREF_SURVEY_QUESTION_IDS,existId+","+question_id);
                        // Sets the show-survey flag to 0 only after a successful answer.
                        PreferenceHelper.setPreferenceInt(activity,PreferenceHelper.PREF_FLAG_SHOW_SURVEY,0);
                    }else{
                        if (dialog.isShowing() && dialog != null)
                            dialog.dismiss();
                        Toast.makeText(activity, body.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }else {
                    if (dialog.isShowing() && dialog != null)
                        dialog.dismiss();
                    try {
                        // For non-200 replies, the error body is parsed as JSON and its "message"
                        // field is shown. If reading or parsing fails, the exception text is shown
                        // instead.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        Toast.makeText(activity, jObjError.getString("message"), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<SuccessMessageModel> call, Throwable t) {
                {
                    // A transport failure closes the dialog without recording anything, so the
                    // question is not marked as answered.
                    if (dialog.isShowing() && dialog != null)
                        dialog.dismiss();
                    Toast.makeText(activity, "Network Failure", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
