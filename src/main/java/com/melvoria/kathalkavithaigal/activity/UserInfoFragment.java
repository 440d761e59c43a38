/*
 * Collects name, email, mobile and comments from a form and posts them as a promotion inquiry. The
 * submit button trims each field and calls postUserInfo only when all four are non-empty;
 * otherwise the tap does nothing. postUserInfo shows a blocking progress dialog and enqueues the
 * Retrofit request. On a 200 response it toasts a thanks and triggers the activity's back press to
 * leave the form.
 */
package com.melvoria.kathalkavithaigal.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.melvoria.kathalkavithaigal.R;
import com.melvoria.kathalkavithaigal.network.ApiServices;
import com.melvoria.kathalkavithaigal.network.ServiceGenerator;
import com.melvoria.kathalkavithaigal.network.response.InquiryResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserInfoFragment extends Fragment {

    /**
     * Bound in onCreateView and read again on each submit tap.
     */
    EditText mName,mEmail,mMobile,mComments;
    ImageView mSubmit;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_user_info, container, false);

        mName = view.findViewById(R.id.user_name);
        mEmail = view.findViewById(R.id.email);
        mMobile = view.findViewById(R.id.mobile);
        mComments = view.findViewById(R.id.comments);
        mSubmit = view.findViewById(R.id.submit_button);

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                 String name = mName.getText().toString().trim();
                 String email = mEmail.getText().toString().trim();
                 String mobile = mMobile.getText().toString().trim();
                 String comments = mComments.getText().toString().trim();

                // Trimming first means whitespace-only input counts as missing; for example "  "
                // becomes "" and blocks the submit.
                if(!name.equals("") && !email.equals("") && !mobile.equals("") &&!comments.equals("")) {
                    // The promotion id "1" and category "KK1" are fixed for every submission from
                    // this form.
                    postUserInfo("1", comments, "KK1", name, email, mobile);
                }

            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void postUserInfo(String promotionId, String content, String category, String name, String email, String phone) {

        // The indeterminate dialog is shown before the request is enqueued and stays up until one
        // of the callbacks dismisses it.
        final ProgressDialog progress = ProgressDialog.show(getActivity(), "Loading contents", "Please wait...", true);
        ApiServices apiService = ServiceGenerator.createService(ApiServices.class);
        Call<InquiryResponse> call = apiService.getPromotionInquiry(promotionId, content, category, name, email, phone);
        call.enqueue(new Callback<InquiryResponse>() {
            @Override
            public void onResponse(@NonNull Call<InquiryResponse> call, @NonNull Response<InquiryResponse> response) {

                Log.d("ContentValues Code", "" + response.code());
                int statusCode = response.code();

                // The progress dialog closes whatever the answer; only a 200 status thanks the user.
                progress.dismiss();
                if (statusCode == 200) {

                    Toast.makeText(getActivity(), "We will get back to you soon!!!", Toast.LENGTH_SHORT).show();
                    // onBackPressed lets the host activity pop or close the form the same way the
                    // back key would.
                    getActivity().onBackPressed();

                }

            }

            @Override
            public void onFailure(Call<InquiryResponse> call, Throwable t) {
                Log.d("ContentValues", " Retro Error");
                // Any transport failure, not only a missing connection, shows this same message.
                Toast.makeText(getActivity(), "No Internet Connection!", Toast.LENGTH_SHORT).show();
                progress.dismiss();
            }
        });
    }
}
