/*
 * Shows SurveyDialog on a bare activity with a SurveyNotification parsed from JSON, picks an
 * answer or none, and submits. It checks the toast for each outcome and whether the dialog closes.
 * It also checks whether the question id is appended to the PREF_SURVEY_QUESTION_IDS preference,
 * which should happen only when the answer is accepted.
 */
package com.melvoria.kathalkavithaigal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.melvoria.kathalkavithaigal.Host;
import com.melvoria.kathalkavithaigal.R;
import com.melvoria.kathalkavithaigal.network.response.SurveyNotification;
import com.melvoria.kathalkavithaigal.utils.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SurveyDialogTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        Host.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Splices the question id into the JSON. The answer string "Yes,Sometimes,No" yields three
     * radio buttons. Returns the dialog that was shown last.
     */
    private Dialog show(String questionId) {
        SurveyNotification survey = new Gson().fromJson("{\"results\":{\"id\":\"" + questionId
                + "\",\"company_id\":\"1\",\"app_code\":\"1\",\"question\":\"Do you share kavithai?\","
                + "\"answer\":\"Yes,Sometimes,No\"}}", SurveyNotification.class);
        new SurveyDialog().showSurveyDialog(activity, survey);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void anAnswerIsPostedAndItsQuestionRecorded() throws Exception {
        Dialog dialog = show("5");
        RadioGroup answers = dialog.findViewById(R.id.answer);
        assertEquals(3, answers.getChildCount());
        ((RadioButton) answers.getChildAt(1)).setChecked(true);
        dialog.findViewById(R.id.admin_link_btn).performClick();
        assertTrue(Host.waitFor(() -> "Thank you for your answer".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(dialog.isShowing());
        // Answered ids are stored with a leading comma each, so answering question 5 from an empty
        // start leaves ",5".
        assertEquals(",5", PreferenceHelper.getPreference(activity, PreferenceHelper.PREF_SURVEY_QUESTION_IDS, 0));
    }

    @Test
    public void noChoiceAsksForOne() {
        Dialog dialog = show("5");
        // Submitting with no radio button checked only shows a toast and keeps the dialog open.
        dialog.findViewById(R.id.admin_link_btn).performClick();
        assertEquals("Select your answer first!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void theServersRefusalIsShownAndNothingRecorded() throws Exception {
        // Host refuses question 9 with "Unknown question 9". The dialog still closes, but the id
        // is not stored, so the preference reads as empty.
        Dialog dialog = show("9");
        ((RadioButton) ((RadioGroup) dialog.findViewById(R.id.answer)).getChildAt(0)).setChecked(true);
        dialog.findViewById(R.id.admin_link_btn).performClick();
        assertTrue(Host.waitFor(() -> "Unknown question 9".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(dialog.isShowing());
        assertEquals("", PreferenceHelper.getPreference(activity, PreferenceHelper.PREF_SURVEY_QUESTION_IDS, 0));
    }
}
