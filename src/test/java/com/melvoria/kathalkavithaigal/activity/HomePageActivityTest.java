/*
 * Robolectric tests for the home screen against the server that Host.start sets up. They cover the
 * sub-category buttons built from the server's list, the buttons that open the other screens, the
 * notification and survey dialogs shown at start, and the today's-kavithai page with its banner,
 * cancel button and back key. The static HomePageActivity.showhome is set to 0 before each test,
 * so a value one test sets does not carry into the next. Dialogs are recognised by the start of
 * the text in their admin_message view, not by their class.
 */
package com.melvoria.kathalkavithaigal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvoria.kathalkavithaigal.Host;
import com.melvoria.kathalkavithaigal.R;
import com.melvoria.kathalkavithaigal.utils.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
        HomePageActivity.showhome = 0;
    }

    /**
     * Returns true when any dialog shown so far is still showing and its admin_message text starts
     * with the prefix. Dialogs without that view are skipped, so the notification and the survey
     * can only be detected while both use that id.
     */
    private static boolean dialogShows(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(R.id.admin_message);
            if (dialog.isShowing() && message != null && message.getText().toString().startsWith(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void homeListsTheSubCategoriesAndOpensEveryScreen() throws Exception {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        LinearLayout entries = home.findViewById(R.id.sub_categories);
        // The six entries arrive asynchronously from the server, so the test waits for all of them
        // before reading the last.
        assertTrue(Host.waitFor(() -> entries.getChildCount() == 6));
        assertEquals("முதல் காதல்", ((Button) entries.getChildAt(5)).getText().toString());

        entries.getChildAt(5).performClick();
        Intent subCategory = shadowOf(home).getNextStartedActivity();
        assertEquals(SubCategoryPage.class.getName(), subCategory.getComponent().getClassName());
        // The sixth button carries subcategory id 2. This shows the id passed on comes from the
        // server's data and not from the button's position, which is 5.
        assertEquals(2, subCategory.getIntExtra("subcategory_id", 0));
        assertEquals("முதல் காதல்", subCategory.getStringExtra("sub_name"));

        // The two arrays are parallel: buttons[i] must open screens[i]. Each click's started
        // intent is taken off the queue in turn by getNextStartedActivity.
        int[] buttons = {R.id.btn_levels, R.id.btn_favourites, R.id.btn_promotion};
        Class<?>[] screens = {LevelFrontPageActivity.class, FavouritesPageActivity.class, PromotionalPageActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void startShowsTheAdminNotificationAndTheSurvey() throws Exception {
        Robolectric.buildActivity(HomePageActivity.class).setup();
        // The notification and the survey come from separate replies, so the wait needs both to be
        // showing at the same time.
        assertTrue(Host.waitFor(() -> dialogShows("New kavithai") && dialogShows("Do you share")));
    }

    @Test
    public void noNotificationAfterItSentTheUserHomeAndNoSurveyOnceAnswered() throws Exception {
        // With showhome at 2, the test expects no notification dialog.
        HomePageActivity.showhome = 2;
        // This activity is only created, never resumed, and serves as a Context for writing the
        // preference before the screen under test is built.
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).create().get();
        // Recording ids 3 and 5 in this comma-led form is, per the assertion below, enough to keep
        // the survey dialog from showing.
        PreferenceHelper.setPreference(home, PreferenceHelper.PREF_SURVEY_QUESTION_IDS, ",3,5");
        home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        LinearLayout entries = home.findViewById(R.id.sub_categories);
        assertTrue(Host.waitFor(() -> entries.getChildCount() == 6));
        // A check that something never shows cannot wait for a condition. It sleeps a second of
        // real time so late replies can arrive, then drains the looper once before asserting.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialogShows("New kavithai"));
        assertFalse(dialogShows("Do you share"));
    }

    @Test
    public void todaysKavithaiShowsThePoemAndLeadsHome() throws Exception {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(R.id.btn_today).performClick();
        // The daily poem view exists only once the today page is shown, and its text fills in
        // later, so the view is checked for null first and then for non-empty text.
        assertTrue(Host.waitFor(() -> home.findViewById(R.id.daily_kavithai_full) != null
                && ((TextView) home.findViewById(R.id.daily_kavithai_full)).getText().length() > 0));
        int id = PreferenceHelper.getPreferenceInt(home, PreferenceHelper.PREF_DAILY_KAVITHAI);
        // Once the poem shows, the stored daily id must be between 101 and 103 inclusive.
        assertTrue(id >= 101 && id <= 103);

        home.findViewById(R.id.affilite_banner).performClick();
        assertEquals(AffiliateActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Cancel starts HomePageActivity afresh and finishes the current instance, rather than
        // only closing the page.
        home.findViewById(R.id.btncancel).performClick();
        assertEquals(HomePageActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void backOnTodaysKavithaiLeadsHome() throws Exception {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(R.id.btn_today).performClick();
        Host.waitFor(() -> home.findViewById(R.id.daily_kavithai_full) != null);
        // The back key is sent to the page's parent view, which handles it the same way as the
        // cancel button.
        View page = (View) home.findViewById(R.id.daily_kavithai_full).getParent();
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(HomePageActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void leavingTodaysKavithaiBeforeItLoadsIsSafe() throws Exception {
        ActivityController<HomePageActivity> controller = Robolectric.buildActivity(HomePageActivity.class).setup();
        HomePageActivity home = controller.get();
        LinearLayout entries = home.findViewById(R.id.sub_categories);
        // Waiting for everything else the start triggers leaves the today reply as the only
        // request still outstanding when the activity dies.
        assertTrue(Host.waitFor(() -> entries.getChildCount() == 6 && dialogShows("New kavithai") && dialogShows("Do you share")));
        home.findViewById(R.id.btn_today).performClick();
        // Flushes the pending fragment transaction so the today page's request is under way before
        // the activity is destroyed.
        home.getSupportFragmentManager().executePendingTransactions();
        // The activity is destroyed before the reply lands. The preference still reading 0 a
        // second later shows that the late reply stored nothing and that the test survived it.
        controller.pause().stop().destroy();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, PreferenceHelper.getPreferenceInt(home, PreferenceHelper.PREF_DAILY_KAVITHAI));
    }
}
