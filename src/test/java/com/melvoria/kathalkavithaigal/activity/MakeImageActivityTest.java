/*
 * Robolectric tests with native graphics, so pixels are really drawn. They cover the screen that
 * turns typed text into a bitmap, and the FlipImage and BlurBuilder helpers on their own. Pixel
 * checks go through blackPixels, which counts pure black pixels on a sampled grid, so a positive
 * count means text was drawn.
 */
package com.melvoria.kathalkavithaigal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;

import com.melvoria.kathalkavithaigal.R;
import com.melvoria.kathalkavithaigal.transform.FlipImage;
import com.melvoria.kathalkavithaigal.utils.BlurBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MakeImageActivityTest {

    /**
     * Samples every second row and column. A 720 by 720 image therefore gives 360 × 360 = 129,600
     * checks, and only opaque black, Color.BLACK, counts.
     */
    private static int blackPixels(Bitmap image) {
        int count = 0;
        for (int y = 0; y < image.getHeight(); y += 2) {
            for (int x = 0; x < image.getWidth(); x += 2) {
                count += image.getPixel(x, y) == Color.BLACK ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    public void theTypedTextIsMadeIntoAnImageThatFlipsAndBlurs() {
        MakeImageActivity activity = Robolectric.buildActivity(MakeImageActivity.class).setup().get();
        activity.findViewById(R.id.btn_make).performClick();
        // With no text typed, making still gives an image, but one with no black pixels.
        assertEquals(0, blackPixels(activity.image));

        ((EditText) activity.findViewById(R.id.kavithai_text)).setText("உன் புன்னகை\nYour smile is my morning sun");
        activity.findViewById(R.id.btn_make).performClick();
        Bitmap made = activity.image;
        // The made image is 720 wide. The flip check below shows it is 720 high too, since row 300
        // maps to 720 − 1 − 300 = 419.
        assertEquals(720, made.getWidth());
        assertTrue(blackPixels(made) > 0);

        activity.findViewById(R.id.btn_flip_vertical).performClick();
        // Flipping replaces the image with a new bitmap instead of changing the old one in place,
        // so made still holds the unflipped pixels.
        assertNotSame(made, activity.image);
        assertEquals(made.getPixel(100, 300), activity.image.getPixel(100, 419));

        activity.findViewById(R.id.btn_blur).performClick();
        // Blur shrinks the image to six tenths: 720 × 0.6 = 432.
        assertEquals(432, activity.image.getWidth());
    }

    @Test
    public void flipMirrorsByDirectionAndOtherDirectionsGiveNull() {
        Bitmap image = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        image.setPixel(0, 0, Color.RED);
        // Direction 1 flips vertically, so (0,0) lands on (0, 3 − 1 − 0 = 2). Direction 2 flips
        // horizontally, so it lands on (4 − 1, 0).
        assertEquals(Color.RED, FlipImage.getFlippedImage(image, 1).getPixel(0, 2));
        assertEquals(Color.RED, FlipImage.getFlippedImage(image, 2).getPixel(3, 0));
        // Any other direction, such as 3, returns null rather than the input bitmap.
        assertNull(FlipImage.getFlippedImage(image, 3));
    }

    @Test
    public void blurKeepsSixTenthsOfTheSize() {
        Bitmap image = Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888);
        // The output is 0.6 of the input in each dimension, so 1000 × 500 becomes 600 × 300; the
        // radius of 7.5 does not change that size.
        Bitmap blurred = BlurBuilder.blur(RuntimeEnvironment.getApplication(), image, 7.5f);
        assertEquals(600, blurred.getWidth());
        assertEquals(300, blurred.getHeight());
    }
}
