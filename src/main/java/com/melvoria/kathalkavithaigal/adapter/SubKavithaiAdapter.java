/*
 * Pages through the posts of a sub-category. Each page shows the SubCategoryDatum post content.
 * KavithaiFullViewAdapter extends this class, so a level's poems use the same field.
 */
package com.melvoria.kathalkavithaigal.adapter;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import com.melvoria.kathalkavithaigal.network.response.SubCategoryDatum;

import java.util.List;

public class SubKavithaiAdapter extends KavithaiPagerAdapter<SubCategoryDatum> {

    public SubKavithaiAdapter(Context context, List<SubCategoryDatum> kavithaiList, ViewPager viewPager) {
        super(context, kavithaiList, viewPager);
    }

    @Override
    String getKavithai(int position) {
        return kavithaiList.get(position).getPostContent();
    }
}
