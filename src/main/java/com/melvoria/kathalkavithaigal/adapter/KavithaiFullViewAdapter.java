package com.melvoria.kathalkavithaigal.adapter;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import com.melvoria.kathalkavithaigal.network.response.SubCategoryDatum;

import java.util.List;

/**
 * The pages of a level's poems, which come as a sub-category's posts do.
 */
public class KavithaiFullViewAdapter extends SubKavithaiAdapter {

    public KavithaiFullViewAdapter(Context context, List<SubCategoryDatum> kavithaiList, ViewPager viewPager) {
        super(context, kavithaiList, viewPager);
    }
}
