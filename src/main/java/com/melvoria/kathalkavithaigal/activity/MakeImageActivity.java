/*
 * Builds a picture from typed text. The make button draws the text onto a new 720 by 720 bitmap
 * over a randomly chosen drawable from random_imgs. show() both keeps the result in image and
 * displays it. The flip and blur buttons take image as input and pass their result back through
 * show(), so effects stack: blur after a flip blurs the flipped picture. Until make has been
 * pressed once, image is null and those buttons do nothing.
 */
package com.melvoria.kathalkavithaigal.activity;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.melvoria.kathalkavithaigal.R;
import com.melvoria.kathalkavithaigal.transform.FlipImage;
import com.melvoria.kathalkavithaigal.utils.BlurBuilder;
import com.melvoria.kathalkavithaigal.widgets.EditImageView;

import java.util.Random;

/**
 * Makes an image of a kavithai: the typed text over a random background; it can be flipped and
 * blurred.
 */
public class MakeImageActivity extends AppCompatActivity {

    /**
     * Side of the square bitmap in pixels; with PADDING on both sides the text wraps at 720 - 2 ×
     * 48 = 624 pixels.
     */
    private static final int IMAGE_SIZE = 720;
    private static final int PADDING = 48;

    EditText kavithaiText;
    EditImageView madeImage;
    /**
     * The bitmap last shown; the flip and blur buttons work on this, not on a fresh render.
     */
    Bitmap image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_image);
        kavithaiText = findViewById(R.id.kavithai_text);
        madeImage = findViewById(R.id.made_image);

        findViewById(R.id.btn_make).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show(makeImage(kavithaiText.getText().toString()));
            }
        });
        findViewById(R.id.btn_flip_vertical).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (image != null) {
                    show(FlipImage.getFlippedImage(image, 1));
                }
            }
        });
        findViewById(R.id.btn_flip_horizontal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (image != null) {
                    show(FlipImage.getFlippedImage(image, 2));
                }
            }
        });
        findViewById(R.id.btn_blur).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (image != null) {
                    // Blur radius 10; each press blurs the already blurred result again.
                    show(BlurBuilder.blur(MakeImageActivity.this, image, 10f));
                }
            }
        });
    }

    private void show(Bitmap bitmap) {
        image = bitmap;
        madeImage.setImageBitmap(bitmap);
    }

    private Bitmap makeImage(String text) {
        Bitmap bitmap = Bitmap.createBitmap(IMAGE_SIZE, IMAGE_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        TypedArray backgrounds = getResources().obtainTypedArray(R.array.random_imgs);
        // nextInt needs a positive bound, so random_imgs must hold at least one drawable; the
        // index runs from 0 to length - 1.
        Drawable background = backgrounds.getDrawable(new Random().nextInt(backgrounds.length()));
        // The TypedArray is released once the drawable has been taken; the drawable stays usable.
        backgrounds.recycle();
        // A drawable paints only inside its bounds, so this stretches the background over the
        // whole square.
        background.setBounds(0, 0, IMAGE_SIZE, IMAGE_SIZE);
        background.draw(canvas);

        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(44);
        // The text is wrapped to 624 pixels and each line is centred inside that width.
        // StaticLayout.Builder needs API 23 or later.
        StaticLayout lines = StaticLayout.Builder.obtain(text, 0, text.length(), paint, IMAGE_SIZE - 2 * PADDING)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .build();
        // Centres the block vertically. For example, text 200 pixels tall starts at (720 - 200) /
        // 2 = 260; text taller than 720 gets a negative offset and is cut off at top and bottom.
        canvas.translate(PADDING, (IMAGE_SIZE - lines.getHeight()) / 2f);
        lines.draw(canvas);
        return bitmap;
    }
}
