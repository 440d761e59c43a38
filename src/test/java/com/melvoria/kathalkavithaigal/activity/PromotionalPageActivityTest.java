/*
 * Drives PromotionalPageActivity and AffiliateActivity under Robolectric, covering the promotion
 * screen, its slides, its read-more dialog, the survey, the options menu and the affiliate inquiry
 * form. Each test starts Host, builds a fresh activity, and, where the screen loads data in the
 * background, waits through Host.waitFor until the needed fields are set before it touches any
 * views. Dialogs and toasts are read back through Robolectric's shadows. Started intents are read
 * through the activity's shadow, which hands them out one at a time in the order they were
 * started.
 */
package com.melvoria.kathalkavithaigal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.melvoria.kathalkavithaigal.Host;
import com.melvoria.kathalkavithaigal.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PromotionalPageActivityTest {

    /**
     * Runs before every test, so each activity built afterwards works against a freshly started
     * Host.
     */
    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    /**
     * Takes the activity through its whole lifecycle, then blocks until both the promotion and the
     * survey data have arrived. Without this wait, view assertions could run against an empty
     * layout. The assertTrue fails the test if Host.waitFor gives up before the condition holds.
     */
    private static PromotionalPageActivity promotion() throws Exception {
        PromotionalPageActivity promotion = Robolectric.buildActivity(PromotionalPageActivity.class).setup().get();
        assertTrue(Host.waitFor(() -> promotion.promotionResponse != null && promotion.surveyData != null));
        return promotion;
    }

    @Test
    public void thePromotionShowsWithItsSlidesAndReadMore() throws Exception {
        PromotionalPageActivity promotion = promotion();
        assertEquals("Kavithai Forum", ((TextView) promotion.findViewById(R.id.promo_title)).getText().toString());
        LinearLayout gallery = promotion.findViewById(R.id.id_gallery);
        assertEquals(3, gallery.getChildCount());

        // Taps the install button on the second slide (index 1), which must start a VIEW intent
        // for that slide's address. getNextStartedActivity pops the earliest intent that has not
        // yet been read.
        gallery.getChildAt(1).findViewById(R.id.install_button).performClick();
        Intent install = shadowOf(promotion).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("https://apps.example/tamil-quotes", install.getDataString());

        promotion.findViewById(R.id.promo_readmore).performClick();
        // Idling the main looper lets the fragment transaction that shows the dialog commit before
        // the fragment is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment readMore = (DialogFragment) promotion.getSupportFragmentManager().findFragmentByTag("NoticeDialogFragment");
        assertTrue(readMore.getDialog().isShowing());
        ((AlertDialog) readMore.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling again lets the dismissal run after the positive click, so the fragment is no
        // longer added.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(readMore.isAdded());
    }

    @Test
    public void theSurveyPostsTheChosenOptionsNumber() throws Exception {
        PromotionalPageActivity promotion = promotion();
        promotion.findViewById(R.id.survey_button).performClick();
        // The survey opens as a plain AlertDialog rather than as a fragment, so it is taken from
        // ShadowDialog's latest dialog.
        AlertDialog survey = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView options = survey.getListView();
        assertEquals(4, options.getAdapter().getCount());
        // Position 0 picks the first of the four options. The thank-you toast, awaited through
        // Host.waitFor, shows that the post completed.
        options.performItemClick(null, 0, 0);
        assertTrue(Host.waitFor(() -> "Thanks for your valuable Time!!!".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void offlineTheSurveyButtonAsksNothing() {
        // With Host offline the survey data never arrives, so tapping the survey button must not
        // open any dialog.
        Host.offline();
        Robolectric.buildActivity(PromotionalPageActivity.class).setup().get().findViewById(R.id.survey_button).performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theMenuFiresItsIntentsAndHidesTheFortune() throws Exception {
        PromotionalPageActivity promotion = promotion();
        RoboMenu menu = new RoboMenu(promotion);
        promotion.onCreateOptionsMenu(menu);
        assertFalse(menu.findItem(R.id.fortune_cookie).isVisible());

        // The two arrays are paired by index: selecting each menu item must start an intent whose
        // data is the address at the same position.
        int[] items = {R.id.action_rate_us, R.id.other_apps, R.id.privacy_policy, R.id.action_post_kavithai};
        String[] addresses = {"market://details?id=com.melvoria.kathalkavithaigal",
                "https://play.google.com/store/apps/developer?id=ExampleDeveloper",
                "http://policy.example/privacy_policy.html",
                "https://play.google.com/store/apps/details?id=com.thulir.kavithaiforum"};
        for (int i = 0; i < items.length; i++) {
            promotion.onOptionsItemSelected(new RoboMenuItem(items[i]));
            assertEquals(addresses[i], shadowOf(promotion).getNextStartedActivity().getDataString());
        }
        // Share wraps its send intent in another intent, so the text is read from the intent
        // stored under EXTRA_INTENT.
        promotion.onOptionsItemSelected(new RoboMenuItem(R.id.action_share_app));
        Intent share = shadowOf(promotion).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Click to Download"));
    }

    /**
     * Fills every field of a fresh affiliate form and submits it. Only the name varies between
     * tests; the email, mobile and comments values are fixed non-empty text.
     */
    private static AffiliateActivity inquiry(String name) {
        AffiliateActivity affiliate = Robolectric.buildActivity(AffiliateActivity.class).setup().get();
        ((EditText) affiliate.findViewById(R.id.user_name)).setText(name);
        ((EditText) affiliate.findViewById(R.id.email)).setText("kavi@example.com");
        ((EditText) affiliate.findViewById(R.id.mobile)).setText("9876543210");
        ((EditText) affiliate.findViewById(R.id.comments)).setText("Please call me");
        affiliate.findViewById(R.id.submit_button).performClick();
        return affiliate;
    }

    @Test
    public void aFilledInquiryIsSentAndLeadsBack() throws Exception {
        AffiliateActivity affiliate = inquiry("Kavi");
        assertTrue(Host.waitFor(() -> "We will get back to you soon!!!".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(affiliate.isFinishing());
    }

    @Test
    public void anInquiryWithAnEmptyFieldIsNotSent() throws Exception {
        // A name made only of spaces counts as an empty field, so the form must not be sent.
        AffiliateActivity affiliate = inquiry("  ");
        // There is no condition to wait for when nothing should happen. The test sleeps one second
        // and drains the main looper so that any background reply has time to land before it
        // asserts that no toast, dialog or finish appeared.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(affiliate.isFinishing());
    }
}
