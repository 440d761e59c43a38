/*
 * Robolectric tests for the favourites screen. Three rows are written through DBManager before
 * each activity is built, so the pager starts with them. The tests drive forward and back, copy
 * and share, removal through the like button, and the menu entry that opens LoveImageActivity. The
 * love images come from the server that Host.start sets up, so that last test must wait on the
 * looper.
 */
package com.melvoria.kathalkavithaigal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.melvoria.kathalkavithaigal.Host;
import com.melvoria.kathalkavithaigal.R;
import com.melvoria.kathalkavithaigal.database.DBManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class FavouritesPageActivityTest {

    /**
     * The screen appends this text straight after a poem, both on the clipboard and in the shared
     * text.
     */
    private static final String DOWNLOAD = "Click to Download https://app-download.example/get";
    private FavouritesPageActivity favourites;

    @Before
    public void setUp() throws Exception {
        Host.start();
        // The rows go in before the activity is built because the screen reads its list when
        // created. The ids 3, 1005 and 7 are out of order. Page 2 holding "second poem" shows that
        // the list follows insertion order, since ascending id order would put 7's poem second.
        DBManager dbManager = new DBManager(RuntimeEnvironment.getApplication());
        dbManager.open();
        dbManager.insert(3, "first poem");
        dbManager.insert(1005, "second poem");
        dbManager.insert(7, "third poem");
        dbManager.close();
        favourites = Robolectric.buildActivity(FavouritesPageActivity.class).setup().get();
    }

    @Test
    public void theFavouritesArePagedCopiedAndShared() {
        assertEquals(3, favourites.mPagerAdapter.getCount());
        favourites.findViewById(R.id.btn_forward).performClick();
        // The forward button advances one page, from index 0 to index 1.
        assertEquals(1, favourites.mViewPager.getCurrentItem());
        favourites.mViewPager.setCurrentItem(2, false);
        // The title counts from 1, so index 2 of 3 pages reads 3/3.
        assertEquals("பிடித்தவை - 3/3", favourites.getSupportActionBar().getTitle().toString());
        // Backward returns to index 1, which is the page that copy and share then act on.
        favourites.findViewById(R.id.btn_backward).performClick();

        favourites.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) favourites.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the poem followed directly by DOWNLOAD, with no separator between
        // them.
        assertEquals("second poem" + DOWNLOAD, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        favourites.findViewById(R.id.btn_share).performClick();
        // Share starts a chooser, and the real send intent sits inside it under EXTRA_INTENT.
        Intent share = shadowOf(favourites).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("second poem" + DOWNLOAD, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void removingTheLastFavouriteLeavesTheEmptyAlert() {
        favourites.mViewPager.setCurrentItem(1, false);
        // On this screen the like button removes the page being shown, here index 1, which leaves
        // the first and third poems in their order.
        favourites.findViewById(R.id.btn_like).performClick();
        assertEquals(2, favourites.mPagerAdapter.getCount());
        assertEquals("first poem", favourites.favouriteData.get(0).getKavithai_content());
        assertEquals("third poem", favourites.favouriteData.get(1).getKavithai_content());

        // Each tap removes the current page, so two more taps empty the list whichever page is
        // showing.
        favourites.findViewById(R.id.btn_like).performClick();
        favourites.findViewById(R.id.btn_like).performClick();
        assertTrue(favourites.favouriteData.isEmpty());
        // With no favourites left, the pager is hidden as INVISIBLE rather than GONE, and the
        // empty alert takes its place.
        assertEquals(View.INVISIBLE, favourites.mViewPager.getVisibility());
        assertEquals(View.VISIBLE, favourites.emptyAlert.getVisibility());
    }

    @Test
    public void theMenuOpensTheLoveImages() throws Exception {
        // RoboMenuItem lets the handler run without an inflated menu, because only the item id is
        // read.
        favourites.onOptionsItemSelected(new RoboMenuItem(R.id.action_valentine));
        Intent opened = shadowOf(favourites).getNextStartedActivity();
        assertEquals(LoveImageActivity.class.getName(), opened.getComponent().getClassName());

        LoveImageActivity loveImages = Robolectric.buildActivity(LoveImageActivity.class, opened).setup().get();
        LinearLayout images = loveImages.findViewById(R.id.love_images);
        // The images load asynchronously, so waitFor idles the looper until three children appear
        // or ten seconds pass.
        assertTrue(Host.waitFor(() -> images.getChildCount() == 3));
    }
}
