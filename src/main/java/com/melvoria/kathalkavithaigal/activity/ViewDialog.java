/*
 * Builds and shows a modal popup for an admin notification, choosing its content from the msg
 * code: 1 for text only, 2 for an image with optional text, 3 for a video with optional text; 0
 * shows nothing. The dialog starts non-cancelable, and showButton reveals the close button and
 * enables cancelling after three seconds. Taps on the image, text or video lead to one of two
 * places. With no link they go to HomePageActivity with showhome set to 2; with a link they open
 * it in a viewer. The read-more toggle switches the text between 200 and 3 lines. The view fields
 * are rebound on every call.
 */
package com.melvoria.kathalkavithaigal.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;
import com.melvoria.kathalkavithaigal.R;
import com.melvoria.kathalkavithaigal.network.response.AdminNotification;

public class ViewDialog {

    /**
     * These view fields are reassigned on every showDialog call, so one ViewDialog instance refers
     * only to the most recently shown dialog.
     */
    TextView mReadmore,mLessContent, clickhere_btn;
    ImageView image;
    VideoView video;
    FirebaseAnalytics mFirebaseAnalytics;
    Button dialogBtn_cancel;
    /**
     * Set only by the read-more toggle; it persists across showDialog calls on the same instance.
     */
    public boolean button_status = false;

    /**
     * Becomes true when the link is null or empty, which routes taps to the home page instead of a
     * viewer; only this class sets it and nothing here clears it.
     */
    boolean isAffiliate = false;

    public void showDialog(final Activity activity, int msg, final AdminNotification newNotification) {

        if(msg != 0) {

            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Non-cancelable at first, so back press and outside taps do nothing until showButton
            // re-enables them.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.admin_notification_view);
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            mLessContent = dialog.findViewById(R.id.admin_message);
            image = dialog.findViewById(R.id.admin_imageView);
            video = dialog.findViewById(R.id.admin_videoView);
            clickhere_btn = dialog.findViewById(R.id.admin_link_btn);
            dialogBtn_cancel = dialog.findViewById(R.id.close_ad_splash);
            mReadmore = dialog.findViewById(R.id.readmore);

            mLessContent.setVisibility(View.VISIBLE);
            mReadmore.setVisibility(View.GONE);

            // Null is checked before equals("") so a missing link does not throw here.
            if(newNotification.getAdminNotificationData().getLink() == null || newNotification.getAdminNotificationData().getLink().equals("")){
                clickhere_btn.setVisibility(View.GONE);
                isAffiliate = true;
            }

            if (msg == 1) {

                mLessContent.setText(newNotification.getAdminNotificationData().getText());
                mLessContent.setVisibility(View.VISIBLE);
                // Text-only notifications show up to 200 lines with no read-more toggle.
                mLessContent.setMaxLines(200);
                mReadmore.setVisibility(View.GONE);

                image.setVisibility(View.GONE);
                video.setVisibility(View.GONE);

                showButton(activity, dialog);


            } else if (msg == 2) {

                // Picasso loads the image asynchronously; the dialog is shown without waiting for
                // it.
                Picasso.get().load(newNotification.getAdminNotificationData().getImage()).into(image);

                // getIsText must return non-null here; any value other than "no" shows the text.
                if (newNotification.getAdminNotificationData().getIsText().equals("no")){
                    mLessContent.setVisibility(View.GONE);
                } else {
                    // Text longer than 75 characters gets the read-more link; for example, 80
                    // characters shows it and exactly 75 does not. The starting line limit comes
                    // from the layout, and the first toggle tap expands to 200 lines.
                    if (newNotification.getAdminNotificationData().getText().length() > 75) {
                        mLessContent.setVisibility(View.VISIBLE);
                        mReadmore.setVisibility(View.VISIBLE);
                        mLessContent.setText(newNotification.getAdminNotificationData().getText());
                    } else {
                        mLessContent.setVisibility(View.VISIBLE);
                        mReadmore.setVisibility(View.GONE);
                        mLessContent.setText(newNotification.getAdminNotificationData().getText());
                    }
                }

                image.setVisibility(View.VISIBLE);
                video.setVisibility(View.GONE);

                showButton(activity, dialog);


            } else if (msg == 3) {

                Uri uri = Uri.parse(newNotification.getAdminNotificationData().getVideo());

                if (newNotification.getAdminNotificationData().getIsText().equals("no")){
                    mLessContent.setVisibility(View.GONE);
                } else {
                    if (newNotification.getAdminNotificationData().getText().length() > 75) {
                        mLessContent.setVisibility(View.VISIBLE);
                        mReadmore.setVisibility(View.VISIBLE);
                        mLessContent.setText(newNotification.getAdminNotificationData().getText());
                    } else {
                        mLessContent.setVisibility(View.VISIBLE);
                        mReadmore.setVisibility(View.GONE);
                        mLessContent.setText(newNotification.getAdminNotificationData().getText());
                    }
                }

                video.setVideoURI(uri);
                // start() is requested before dialog.show() further down, right after the URI is
                // set.
                video.start();

                image.setVisibility(View.GONE);
                video.setVisibility(View.VISIBLE);

                showButton(activity, dialog);

            }

            // The image, text and video listeners behave the same way. With no link they set
            // HomePageActivity.showhome to 2 and open the home page. Otherwise they dismiss and
            // open the link with ACTION_VIEW.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (isAffiliate){

                        HomePageActivity.showhome = 2;
                        dialog.dismiss();

                        Intent intent = new Intent(activity, HomePageActivity.class);
                        activity.startActivity(intent);

                    } else {

                        // Reached only when isAffiliate is false, which at setup means the link
                        // was non-empty, so the link-opening branch is the one that runs.
                        if (newNotification.getAdminNotificationData().getLink().equals(null) || newNotification.getAdminNotificationData().getLink().equals("")) {
                            dialog.dismiss();
                        } else {
                            dialog.dismiss();
                            // The dialog is dismissed first, then the link goes to whatever app
                            // handles ACTION_VIEW for its scheme; if none does, startActivity
                            // throws ActivityNotFoundException.
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(newNotification.getAdminNotificationData().getLink()));
                            activity.startActivity(i);
                        }

                    }

                }
            });

            mLessContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    if (isAffiliate){

                        // The static HomePageActivity.showhome is set before the activity is
                        // started, so it already reads 2 when that activity runs.
                        HomePageActivity.showhome = 2;
                        dialog.dismiss();

                        Intent intent = new Intent(activity, HomePageActivity.class);
                        activity.startActivity(intent);

                    }

                    else {


                        if (newNotification.getAdminNotificationData().getLink().equals(null) || newNotification.getAdminNotificationData().getLink().equals("")) {

                            dialog.dismiss();

                        } else {

                            dialog.dismiss();
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(newNotification.getAdminNotificationData().getLink()));
                            activity.startActivity(i);
                        }

                    }

                }
            });

            video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (isAffiliate){

                        HomePageActivity.showhome = 2;
                        dialog.dismiss();

                        Intent intent = new Intent(activity, HomePageActivity.class);
                        activity.startActivity(intent);

                    }

                    else {


                        if (newNotification.getAdminNotificationData().getLink().equals(null) || newNotification.getAdminNotificationData().getLink().equals("")) {

                            dialog.dismiss();

                        } else {

                            dialog.dismiss();
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(newNotification.getAdminNotificationData().getLink()));
                            activity.startActivity(i);
                        }

                    }

                }
            });

            clickhere_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // This button is visible only when a link exists, and it opens the link.
                    if (newNotification.getAdminNotificationData().getLink().equals(null) || newNotification.getAdminNotificationData().getLink().equals("")) {

                        dialog.dismiss();

                    } else {

                        dialog.dismiss();
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(newNotification.getAdminNotificationData().getLink()));
                        activity.startActivity(i);

                    }

                }
            });

            // This listener is later replaced, because setOnClickListener keeps one listener per
            // view and a second one is set on the same close_ad_splash view after dialog.show().
            dialogBtn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            mReadmore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // Each tap flips between 200 lines labelled "Read less." and 3 lines labelled
                    // "...Read more".
                    if (!button_status) {
                        mReadmore.setText("Read less.");
                        mLessContent.setMaxLines(200);
                        button_status = true;

                    } else {
                        mReadmore.setText("...Read more");
                        mLessContent.setMaxLines(3);
                        button_status = false;
                    }


                }
            });

            dialog.show();

            // This finds the same close_ad_splash view as dialogBtn_cancel. Its listener replaces
            // the dismiss listener set above, so cancel, which also dismisses, is what runs on
            // tap.
            Button dialogButton = dialog.findViewById(R.id.close_ad_splash);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.cancel();
                }
            });

        }
    }

    /**
     * Posts a task on the close button's view queue that, after 3000 ms, shows the button and
     * makes the dialog cancelable by back press and outside taps.
     */
    private void showButton(final Activity activity, final Dialog dialog) {

        dialogBtn_cancel.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Skips the changes when the activity is finishing, so the dialog is not touched
                // after its activity starts closing.
                if(activity.isFinishing())
                    return;

                dialogBtn_cancel.setVisibility(View.VISIBLE);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
            }
        },3000);
    }

}
