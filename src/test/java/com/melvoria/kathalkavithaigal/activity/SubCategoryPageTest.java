/*
 * Opens SubCategoryPage with a subcategory id and a name and checks its paged posts. Each test
 * waits for the pager adapter, which marks the first page of posts as loaded. The tests then check
 * that copy and share add a download suffix to the post text, that paging past the last post loads
 * the next page, and that the buttons do nothing when no posts are loaded.
 */
package com.melvoria.kathalkavithaigal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.melvoria.kathalkavithaigal.Host;
import com.melvoria.kathalkavithaigal.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SubCategoryPageTest {

    /**
     * Suffix appended to a copied or shared post. The assertions expect the post text followed
     * directly by this string.
     */
    private static final String DOWNLOAD = "Click to Download https://short.example/app";

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    /**
     * Supplies the two extras the page reads: subcategory_id chooses which posts load, and
     * sub_name supplies the title.
     */
    private static SubCategoryPage open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubCategoryPage.class);
        intent.putExtra("subcategory_id", id);
        intent.putExtra("sub_name", "காதல் பிரிவு");
        return Robolectric.buildActivity(SubCategoryPage.class, intent).setup().get();
    }

    /**
     * Blocks until the pager adapter exists, meaning the first page of posts has loaded.
     */
    private static SubCategoryPage subCategory(int id) throws Exception {
        SubCategoryPage page = open(id);
        assertTrue(Host.waitFor(() -> page.mPagerAdapter != null));
        return page;
    }

    /**
     * Taps like, copy and share before any posts are available and checks that none of them starts
     * an activity. Used both offline and for a subcategory with no posts.
     */
    private static void tapLikeCopyAndShare(SubCategoryPage page) {
        for (int button : new int[]{R.id.btn_like, R.id.btn_copy, R.id.btn_share}) {
            page.findViewById(button).performClick();
        }
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void theSubCategoryShowsItsPostsAndActsOnThem() throws Exception {
        SubCategoryPage page = subCategory(1);
        // The action bar title is the sub_name with two leading spaces.
        assertEquals("  காதல் பிரிவு", page.getSupportActionBar().getTitle().toString());
        assertEquals(10, page.mPagerAdapter.getCount());
        // Forward moves to the second post, so the post at index 1 is the text expected in the
        // clipboard and in the share intent.
        page.findViewById(R.id.btn_forward).performClick();
        String post = page.subCategoryList.getData().get(1).getPostContent();

        page.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(post + DOWNLOAD, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        page.findViewById(R.id.btn_share).performClick();
        Intent share = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(post + DOWNLOAD, share.getStringExtra(Intent.EXTRA_TEXT));

        page.findViewById(R.id.velen_gif).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(page).getNextStartedActivity().getAction());
    }

    @Test
    public void theLastPostOfAPageLoadsTheNextAndTheLastPageSaysSo() throws Exception {
        SubCategoryPage page = subCategory(1);
        // Jumping to the tenth and last post of page one triggers loading of the next page. 600 ms
        // of looper time lets the delayed work run, after which page two holds four posts and the
        // page number is 2.
        page.mViewPager.setCurrentItem(9, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(Host.waitFor(() -> page.mPagerAdapter.getCount() == 4));
        assertEquals(2, (int) page.subCategoryList.getCurrentPageNumber());
        assertNull(ShadowToast.getTextOfLatestToast());

        // Reaching the last post of page two (index 3) leads to exactly one toast, and the page
        // number stays at 2.
        page.mViewPager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("Check your internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(2, (int) page.subCategoryList.getCurrentPageNumber());
    }

    @Test
    public void offlineTheButtonsWaitForPosts() {
        Host.offline();
        tapLikeCopyAndShare(open(1));
    }

    @Test
    public void aSubCategoryWithNoPostsClosesItsLoadingDialog() throws Exception {
        // Subcategory 99 yields no posts. The loading dialog opened during setup must still be
        // dismissed, and the buttons must stay inert.
        SubCategoryPage page = open(99);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(Host.waitFor(() -> !loading.isShowing()));
        tapLikeCopyAndShare(page);
    }
}
