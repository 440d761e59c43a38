package com.melvoria.kathalkavithaigal.adapter;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import com.melvoria.kathalkavithaigal.network.response.LevelKavithaiDatum;

import java.util.List;

public class KavithaiFullViewAdapter extends KavithaiPagerAdapter {

    private final List<LevelKavithaiDatum> kavithaiList;

    public KavithaiFullViewAdapter(Context context, List<LevelKavithaiDatum> kavithaiList, ViewPager viewPager) {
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
