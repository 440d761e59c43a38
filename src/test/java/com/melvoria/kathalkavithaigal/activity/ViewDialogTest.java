/*
 * Exercises ViewDialog.showDialog with an AdminNotification parsed from JSON, where the msg
 * argument selects what is shown: 1 text, 2 image, 3 video, and 0 nothing at all. The tests check
 * which views are visible, how read-more toggles, where a tap leads with and without a link, and
 * the delayed close button. Started intents are read from the host activity's shadow.
 * HomePageActivity.showhome is static state shared across tests, so setUp resets it before each
 * one.
 */
package com.melvoria.kathalkavithaigal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melvoria.kathalkavithaigal.Host;
import com.melvoria.kathalkavithaigal.R;
import com.melvoria.kathalkavithaigal.network.response.AdminNotification;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ViewDialogTest {

    /**
     * The text is longer than seventy-five characters. The image dialog offers read more for it,
     * while the plain text dialog keeps read more hidden.
     */
    private static final String LONG_TEXT = "A notification whose text is longer than seventy-five characters, "
            + "so that it offers read more.";
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        Host.start();
        // showhome is static and survives from test to test, so it is reset to 0. The link test
        // expects it still to be 0, and the home test expects 2.
        HomePageActivity.showhome = 0;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * link is inserted into the JSON as it stands, so callers pass a quoted string, an empty
     * quoted string or the literal null. isText fills is_text.
     */
    private Dialog show(int msg, String link, String isText) {
        AdminNotification notification = new Gson().fromJson("{\"statusCode\":200,\"results\":{\"text\":\"" + LONG_TEXT
                + "\",\"image\":\"http://127.0.0.1:1/n.png\",\"video\":\"http://127.0.0.1:1/n.mp4\",\"link\":"
                + link + ",\"is_text\":\"" + isText + "\"}}", AdminNotification.class);
        new ViewDialog().showDialog(activity, msg, notification);
        return ShadowDialog.getLatestDialog();
    }

    private static int visibility(Dialog dialog, int id) {
        return dialog.findViewById(id).getVisibility();
    }

    @Test
    public void textImageAndVideoEachShowTheirView() {
        // msg 1 shows the full text alone, with the image view, the video view and read more all
        // gone.
        Dialog text = show(1, "\"\"", "yes");
        assertEquals(LONG_TEXT, ((TextView) text.findViewById(R.id.admin_message)).getText().toString());
        assertEquals(View.GONE, visibility(text, R.id.admin_imageView));
        assertEquals(View.GONE, visibility(text, R.id.admin_videoView));
        assertEquals(View.GONE, visibility(text, R.id.readmore));

        Dialog image = show(2, "\"\"", "yes");
        assertEquals(View.VISIBLE, visibility(image, R.id.admin_imageView));
        assertEquals(View.VISIBLE, visibility(image, R.id.readmore));

        // msg 3 with is_text "no" shows only the video view and hides the message text as well.
        Dialog video = show(3, "\"\"", "no");
        assertEquals(View.VISIBLE, visibility(video, R.id.admin_videoView));
        assertEquals(View.GONE, visibility(video, R.id.admin_imageView));
        assertEquals(View.GONE, visibility(video, R.id.admin_message));
    }

    @Test
    public void nothingIsShownForMessageZero() {
        // msg 0 shows no dialog at all, so the null notification passed here causes no failure.
        new ViewDialog().showDialog(activity, 0, null);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void readMoreTogglesTheWholeText() {
        Dialog dialog = show(2, "null", "yes");
        TextView readMore = dialog.findViewById(R.id.readmore);
        TextView message = dialog.findViewById(R.id.admin_message);
        readMore.performClick();
        assertEquals("Read less.", readMore.getText().toString());
        // Expanded, the message allows 200 lines; collapsed again, it allows 3.
        assertEquals(200, message.getMaxLines());
        readMore.performClick();
        assertEquals("...Read more", readMore.getText().toString());
        assertEquals(3, message.getMaxLines());
    }

    @Test
    public void withoutALinkATapLeadsHome() {
        // With a null link the link button is hidden. Tapping the message sets showhome to 2,
        // starts HomePageActivity and dismisses the dialog.
        Dialog dialog = show(1, "null", "yes");
        assertEquals(View.GONE, visibility(dialog, R.id.admin_link_btn));
        dialog.findViewById(R.id.admin_message).performClick();
        assertEquals(2, HomePageActivity.showhome);
        assertEquals(HomePageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aLinkOpensTheBrowser() {
        // With a link, tapping the image opens it in a VIEW intent. For msg 1 the link button is
        // visible and does the same, leaving showhome at 0.
        Dialog dialog = show(2, "\"https://poems-site.example/new\"", "yes");
        dialog.findViewById(R.id.admin_imageView).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://poems-site.example/new", browser.getDataString());

        dialog = show(1, "\"https://poems-site.example/new\"", "yes");
        assertEquals(View.VISIBLE, visibility(dialog, R.id.admin_link_btn));
        dialog.findViewById(R.id.admin_link_btn).performClick();
        assertEquals("https://poems-site.example/new", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(0, HomePageActivity.showhome);
    }

    @Test
    public void theCloseButtonComesAfterThreeSeconds() {
        Dialog dialog = show(1, "null", "yes");
        // The close button starts INVISIBLE rather than GONE. It becomes VISIBLE after three
        // seconds of main-looper time, and tapping it dismisses the dialog.
        assertEquals(View.INVISIBLE, visibility(dialog, R.id.close_ad_splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, visibility(dialog, R.id.close_ad_splash));
        dialog.findViewById(R.id.close_ad_splash).performClick();
        assertTrue(!dialog.isShowing());
    }
}
