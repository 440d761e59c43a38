/*
 * Pages through saved favourites. Each page shows the FavouriteData content text, in the order of
 * the list the caller passes.
 */
package com.melvoria.kathalkavithaigal.adapter;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import com.melvoria.kathalkavithaigal.database.FavouriteData;

import java.util.List;

public class FavouritesPagerAdapter extends KavithaiPagerAdapter<FavouriteData> {

    public FavouritesPagerAdapter(Context context, List<FavouriteData> kavithaiList, ViewPager viewPager) {
        super(context, kavithaiList, viewPager);
    }

    @Override
    String getKavithai(int position) {
        return kavithaiList.get(position).getKavithai_content();
    }
}
