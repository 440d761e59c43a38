/*
 * Lists the love images from the image server. onCreate requests page 1 from the image service,
 * then adds one full-width ImageView per address to love_images in the order received. Picasso
 * loads each image into its view. A non-200 code, a null body or a null list leaves the screen
 * empty, and a transport failure is only logged.
 */
package com.melvoria.kathalkavithaigal.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.melvoria.kathalkavithaigal.R;
import com.melvoria.kathalkavithaigal.network.ApiServices;
import com.melvoria.kathalkavithaigal.network.ServiceGenerator;
import com.melvoria.kathalkavithaigal.network.response.Images;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the love images of the image server, one under another.
 */
public class LoveImageActivity extends AppCompatActivity {

    LinearLayout loveImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_images);
        loveImages = findViewById(R.id.love_images);

        // createImageService rather than createService, so this request goes to the image server.
        ApiServices apiServices = ServiceGenerator.createImageService(ApiServices.class);
        apiServices.getImages(1).enqueue(new Callback<Images>() {
            @Override
            public void onResponse(@NonNull Call<Images> call, @NonNull Response<Images> response) {
                Images images = response.body();
                if (response.code() != 200 || images == null || images.getImages() == null) {
                    return;
                }
                for (String image : images.getImages()) {
                    ImageView imageView = new ImageView(LoveImageActivity.this);
                    // Together with the MATCH_PARENT width and WRAP_CONTENT height, this lets each
                    // view's height follow its image's aspect ratio once loaded.
                    imageView.setAdjustViewBounds(true);
                    loveImages.addView(imageView, new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    // Loading runs in the background, so each view stays empty until its image
                    // arrives.
                    Picasso.get().load(image).into(imageView);
                }
            }

            @Override
            public void onFailure(@NonNull Call<Images> call, @NonNull Throwable t) {
                Log.d("LoveImageActivity", " Retro Error");
            }
        });
    }
}
