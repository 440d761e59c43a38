package com.melvoria.kathalkavithaigal;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Opens the pages as a fan: each page stays in place and swings about its left edge.
 */
public class FanTransformation implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(-position * page.getWidth());
        page.setPivotX(0);
        page.setPivotY(page.getHeight() / 2f);
        page.setCameraDistance(20000);
        if (position < -1 || position > 1) {
            page.setAlpha(0);
        } else {
            page.setAlpha(1);
            page.setRotationY(-120 * Math.abs(position));
        }
    }
}
