/*
 * Pages through kavithai texts. Subclasses say only where each item's text is kept, through
 * getKavithai. This base class counts pages from the list, builds a centred TextView per page and
 * reports the current page's text through the ViewPager it holds. The list is held by reference.
 */
package com.melvoria.kathalkavithaigal.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melvoria.kathalkavithaigal.R;

import java.util.List;

/**
 * A page per kavithai showing its text; the pager adapters below say where each text is kept.
 */
public abstract class KavithaiPagerAdapter<T> extends PagerAdapter {

    private final Context context;
    /**
     * Package-private so the subclasses can read items from it.
     */
    final List<T> kavithaiList;
    /**
     * Used only to find which page is current.
     */
    private final ViewPager viewPager;

    KavithaiPagerAdapter(Context context, List<T> kavithaiList, ViewPager viewPager) {
        this.context = context;
        this.kavithaiList = kavithaiList;
        this.viewPager = viewPager;
    }

    /**
     * Must return the text for any index from 0 to getCount() - 1.
     */
    abstract String getKavithai(int position);

    @Override
    public int getCount() {
        return kavithaiList.size();
    }

    /**
     * The text of the pager's current page, or null when there is no page.
     */
    public String getCurrentKavithai() {
        // The size check keeps getKavithai(0) from running on an empty list.
        return getCount() == 0 ? null : getKavithai(viewPager.getCurrentItem());
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        TextView page = new TextView(context);
        page.setGravity(Gravity.CENTER);
        // Padding is in pixels, while the text size below is in sp.
        page.setPadding(48, 48, 48, 48);
        page.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        page.setTextColor(ContextCompat.getColor(context, R.color.black));
        page.setText(getKavithai(position));
        // The view itself is both added and returned as the page key; isViewFromObject matches by
        // identity, and destroyItem removes that same view.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
