package com.melvoria.kathalkavithaigal.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.melvoria.kathalkavithaigal.R;

/**
 * Holds the inquiry form; a sent inquiry goes back to the screen that opened this one.
 */
public class AffiliateActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_affiliate);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.affiliate_container, new UserInfoFragment())
                    .commit();
        }
    }
}
