/*
 * Robolectric tests for the level list and for a level's poem pager, both served by the server
 * Host.start sets up. Three helpers build the screens. levelList waits until the list's adapter
 * exists. open starts a level with a total of 3 and does not wait. level also waits for the pager
 * adapter, so the offline and empty-level tests use open. The static affiliate counters on
 * HomePageActivity and LevelKavithaiFullViewActivity are reset before each test because the list
 * reads and changes them, and a leftover value would change which activity starts first.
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
import android.database.Cursor;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.melvoria.kathalkavithaigal.Host;
import com.melvoria.kathalkavithaigal.R;
import com.melvoria.kathalkavithaigal.database.DBManager;
import com.melvoria.kathalkavithaigal.utils.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LevelsTest {

    private static final String DOWNLOAD = "Click to Download https://app-download.example/get";

    @Before
    public void setUp() throws Exception {
        Host.start();
        // At 3 the level list starts no affiliate screen. theAffiliateScreenOpensOnce shows this:
        // the counter goes from 2 to 3, and a second list then starts nothing.
        HomePageActivity.isShowAffiliate = 3;
        LevelKavithaiFullViewActivity.isAffShow = 1;
    }

    private static LevelFrontPageActivity levelList() throws Exception {
        LevelFrontPageActivity levels = Robolectric.buildActivity(LevelFrontPageActivity.class).setup().get();
        // The test takes a non-null adapter to mean the list has loaded; waitFor gives up after
        // ten seconds and the assertion then fails.
        assertTrue(Host.waitFor(() -> levels.mRecyclerAdapter != null));
        return levels;
    }

    private static LevelKavithaiFullViewActivity open(int levelId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LevelKavithaiFullViewActivity.class);
        intent.putExtra("level_id", levelId);
        // total_level is 3 in every test, the same count the level list reports, so levels 1 and 3
        // are the two ends.
        intent.putExtra("total_level", 3);
        return Robolectric.buildActivity(LevelKavithaiFullViewActivity.class, intent).setup().get();
    }

    private static LevelKavithaiFullViewActivity level(int levelId) throws Exception {
        LevelKavithaiFullViewActivity level = open(levelId);
        // Same wait as levelList, but for the pager adapter of one level's poems.
        assertTrue(Host.waitFor(() -> level.mPagerAdapter != null));
        return level;
    }

    /**
     * Before any poems load, these taps must start nothing. A share would start a chooser, so a
     * null next intent shows it did nothing, and like and copy must at least not throw.
     */
    private static void tapLikeCopyAndShare(LevelKavithaiFullViewActivity level) {
        for (int button : new int[]{R.id.btn_like, R.id.btn_copy, R.id.btn_share}) {
            level.findViewById(button).performClick();
        }
        assertNull(shadowOf(level).getNextStartedActivity());
    }

    @Test
    public void theLevelListShowsTheLevelsAndATapOpensOne() throws Exception {
        LevelFrontPageActivity levels = levelList();
        // Three levels come from the server.
        assertEquals(3, levels.mRecyclerAdapter.getItemCount());
        // The result of this wait is not asserted; it only gives the RecyclerView time to lay out
        // its three rows so that child 1 exists.
        Host.waitFor(() -> levels.mRecyclerView.getChildCount() == 3);
        levels.mRecyclerView.getChildAt(1).performClick();
        Intent opened = shadowOf(levels).getNextStartedActivity();
        assertEquals(LevelKavithaiFullViewActivity.class.getName(), opened.getComponent().getClassName());
        // Row index 1 opens level_id 2, so level ids follow row positions counted from 1.
        assertEquals(2, opened.getIntExtra("level_id", 0));
        assertEquals(3, opened.getIntExtra("total_level", 0));

        // Back from the list sets isShowAffiliate from 3 to 1 and explicitly starts the home
        // screen again.
        levels.onBackPressed();
        assertEquals(1, HomePageActivity.isShowAffiliate);
        assertEquals(HomePageActivity.class.getName(), shadowOf(levels).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAffiliateScreenOpensOnce() throws Exception {
        // At 2, building the list starts the affiliate screen and moves the counter to 3. A second
        // build at 3 starts nothing, which is what makes the screen open only once.
        HomePageActivity.isShowAffiliate = 2;
        LevelFrontPageActivity levels = levelList();
        assertEquals(AffiliateActivity.class.getName(), shadowOf(levels).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, HomePageActivity.isShowAffiliate);
        assertNull(shadowOf(levelList()).getNextStartedActivity());
    }

    @Test
    public void aBookmarkIsOfferedAndReopened() throws Exception {
        HomePageActivity.isShowAffiliate = 1;
        // With no bookmark stored, the list adds no dialog fragment tagged fragment_alert.
        assertNull(levelList().getSupportFragmentManager().findFragmentByTag("fragment_alert"));

        // The bookmark is stored as the string level number; the list reads it when built and
        // offers it in the fragment_alert dialog.
        PreferenceHelper.setPreference(RuntimeEnvironment.getApplication(), PreferenceHelper.PREF_BOOKMARK_LEVEL, "2");
        LevelFrontPageActivity levels = levelList();
        DialogFragment offer = (DialogFragment) levels.getSupportFragmentManager().findFragmentByTag("fragment_alert");
        ((AlertDialog) offer.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles so that anything the positive button posted runs before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(levels).getNextStartedActivity();
        // Accepting opens the bookmarked level 2 with the same total of 3.
        assertEquals(2, opened.getIntExtra("level_id", 0));
        assertEquals(3, opened.getIntExtra("total_level", 0));
    }

    @Test
    public void aLevelShowsItsPoemsAndActsOnThem() throws Exception {
        LevelKavithaiFullViewActivity level = level(1);
        // Level 1 holds 20 poems. The title numbers pages from 1, so index 0 reads 1/20.
        assertEquals(20, level.mPagerAdapter.getCount());
        assertEquals("  தொகுதி 1  -  1/20", level.getSupportActionBar().getTitle().toString());
        level.findViewById(R.id.btn_forward).performClick();
        // Forward moves to index 1, and the separate count view shows 2/20.
        assertEquals("2/20", level.mCountText.getText().toString());
        // The expected text is read from the loaded list at index 1, the page now shown, so no
        // poem text is written into the test.
        String poem = level.levelKavithaiList.getData().get(1).getPostContent();

        level.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) level.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the poem followed directly by DOWNLOAD on the clipboard, as the favourites
        // screen does.
        assertEquals(poem + DOWNLOAD, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        level.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(level).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(poem + DOWNLOAD, share.getStringExtra(Intent.EXTRA_TEXT));

        // Like writes a row to the favourites table. The checks read columns by position, so
        // column 1 must hold 2 and column 2 the poem, and moveToFirst expects this row to come
        // first.
        level.findViewById(R.id.btn_like).performClick();
        DBManager favourites = new DBManager(level);
        favourites.open();
        Cursor cursor = favourites.fetch();
        assertTrue(cursor.moveToFirst());
        assertEquals(2, cursor.getInt(1));
        assertEquals(poem, cursor.getString(2));

        level.findViewById(R.id.btn_make_image).performClick();
        // Copy and like start no activity, so the next started intent after the share's chooser is
        // the make-image one.
        assertEquals(MakeImageActivity.class.getName(), shadowOf(level).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nextOnTheLastPoemLeadsToTheNextLevel() throws Exception {
        LevelKavithaiFullViewActivity level = level(1);
        // Jumps straight to the last index, 19. 600 ms of looper time lets any delayed step run
        // before the latest dialog, the offer of the next level, is read.
        level.mViewPager.setCurrentItem(19, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(level).getNextStartedActivity();
        assertEquals(2, opened.getIntExtra("level_id", 0));
        // Accepting starts level 2 and finishes this activity, so one level screen replaces the
        // other.
        assertTrue(level.isFinishing());
    }

    @Test
    public void previousOnTheFirstPoemOfLevelOneOffersNothing() throws Exception {
        LevelKavithaiFullViewActivity level = level(1);
        level.findViewById(R.id.btn_backward).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // At index 0 of level 1 there is no lower level, so backward never creates levelDialog.
        assertNull(level.levelDialog);
    }

    @Test
    public void offlineTheButtonsWaitForPoemsAndPreviousStillLeadsBack() throws Exception {
        Host.offline();
        // open is used because level would wait for a pager adapter that the offline phone is not
        // expected to get.
        LevelKavithaiFullViewActivity level = open(2);
        tapLikeCopyAndShare(level);
        // Even without poems, backward on level 2 offers level 1, and accepting starts level_id 1.
        level.findViewById(R.id.btn_backward).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        level.levelDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(level).getNextStartedActivity().getIntExtra("level_id", 0));
    }

    @Test
    public void aLevelWithNoPoemsClosesItsLoadingDialog() throws Exception {
        // Level 9 has no poems. The loading dialog must close anyway, and the buttons must stay
        // inert.
        LevelKavithaiFullViewActivity level = open(9);
        // Taken right after setup, when the latest dialog is the loading one.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(Host.waitFor(() -> !loading.isShowing()));
        tapLikeCopyAndShare(level);
    }

    @Test
    public void backSavesTheBookmark() throws Exception {
        LevelKavithaiFullViewActivity level = level(3);
        // Back saves the current level as the string "3" under PREF_BOOKMARK_LEVEL, the value the
        // level list later offers to reopen.
        level.onBackPressed();
        assertEquals("3", PreferenceHelper.getPreference(level, PreferenceHelper.PREF_BOOKMARK_LEVEL, 0));
    }
}
