package com.melvoria.kathalkavithaigal;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Turns the pages as the outside of a cube, the leaving page shrinking into the depth.
 */
public class CubeOutDepthTransformation implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(0);
            return;
        }
        page.setAlpha(1);
        // The page turns about the edge it shares with its neighbour.
        page.setPivotX(position <= 0 ? page.getWidth() : 0);
        page.setRotationY(90 * position);
        float scale = Math.max(0.4f, 1 - Math.abs(position) / 2);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
