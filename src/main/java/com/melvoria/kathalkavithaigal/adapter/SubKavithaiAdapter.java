package com.melvoria.kathalkavithaigal.adapter;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import com.melvoria.kathalkavithaigal.network.response.SubCategoryDatum;

import java.util.List;

public class SubKavithaiAdapter extends KavithaiPagerAdapter {

    private final List<SubCategoryDatum> kavithaiList;

    public SubKavithaiAdapter(Context context, List<SubCategoryDatum> kavithaiList, ViewPager viewPager) {
        super(context, viewPager);
        this.kavithaiList = kavithaiList;
    }

    @Override
    String getKavithai(int position) {
        return kavithaiList.get(position).getPostContent();
    }

    @Override
    public int getCount() {
        return kavithaiList.size();
    }
}
