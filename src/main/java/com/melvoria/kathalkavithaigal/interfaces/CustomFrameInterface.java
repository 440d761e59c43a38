/*
 * Declares a frame-overlay contract: store or read a list of frames, select one by an int, build
 * the overlay on two image views, and return a framed Bitmap at a given width.
 */
package com.melvoria.kathalkavithaigal.interfaces;

import android.content.Context;
import android.graphics.Bitmap;

import com.melvoria.kathalkavithaigal.widgets.EditImageView;

public interface CustomFrameInterface {
    void createFrameOverlay(Context context, EditImageView editImageView, EditImageView overlayFrameView);

    void setFrames(Integer[] frames);
    Integer[] getFrames();

    void setSelectedFrame(int selectedFrame);
    Bitmap getFramedBitmap(EditImageView editImageView, int width);


}
