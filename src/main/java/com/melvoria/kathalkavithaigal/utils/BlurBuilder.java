/*
 * Produces a blurred copy of a bitmap using RenderScript's intrinsic Gaussian blur. The image is
 * first shrunk by BITMAP_SCALE on each side, so the result is smaller than the input and each blur
 * pixel covers more of the original picture. The radius argument goes straight to the script.
 */
package com.melvoria.kathalkavithaigal.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurBuilder {
    private static final float BITMAP_SCALE = 0.6f;
    private static final float BLUR_RADIUS = 7.5f;

    public static Bitmap blur(Context context, Bitmap image, float radius) {
        // For a 1000x500 image this gives Math.round(600.0) by Math.round(300.0), so a 600x300
        // result.
        int width = Math.round(image.getWidth() * BITMAP_SCALE);
        int height = Math.round(image.getHeight() * BITMAP_SCALE);

        Bitmap inputBitmap = Bitmap.createScaledBitmap(image, width, height, false);
        // A same-size bitmap gives the blur a separate output allocation, so it never reads pixels
        // it has already written.
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

        // A new RenderScript context and allocations are created on every call and destroyed once
        // the blurred pixels are copied out.
        RenderScript renderScript = RenderScript.create(context);
        // U8_4 matches the four bytes per pixel of an ARGB_8888 bitmap.
        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        Allocation allocationInput = Allocation.createFromBitmap(renderScript, inputBitmap);
        Allocation allocationOutput = Allocation.createFromBitmap(renderScript, outputBitmap);

        // ScriptIntrinsicBlur accepts only radii above 0 and up to 25; other values throw.
        scriptIntrinsicBlur.setRadius(radius);
        scriptIntrinsicBlur.setInput(allocationInput);
        scriptIntrinsicBlur.forEach(allocationOutput);

        // The pixels are copied out before the allocations are destroyed, since destroying them
        // first would lose the blurred result.
        allocationOutput.copyTo(outputBitmap);
        allocationInput.destroy();
        allocationOutput.destroy();
        scriptIntrinsicBlur.destroy();
        renderScript.destroy();

        return outputBitmap;
    }
}
