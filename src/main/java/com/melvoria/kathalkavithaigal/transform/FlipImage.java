/*
 * Mirrors a bitmap by building a Matrix with one axis scaled by -1 and drawing the image through
 * it into a new Bitmap.
 */
package com.melvoria.kathalkavithaigal.transform;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class FlipImage {

    // 1 flips vertically, 2 flips horizontally; any other value yields null
    public static  Bitmap getFlippedImage(Bitmap img, int flipDirection) {

        Matrix m = new Matrix();

        switch (flipDirection) {

            case 1:
                // Negating y mirrors top to bottom; createBitmap shifts the mirrored bounds back
                // so the result starts at the origin.
                m.preScale(1, -1);
                break;

            case 2:
                m.preScale(-1, 1);
                break;

            default:
                return null;
        }

        // The output keeps the width and height of img, and the final true turns on filtering.
        return Bitmap.
                createBitmap(img, 0, 0, img.getWidth(),img.getHeight(), m, true);
    }
}
