/*
 * Checks the string, boolean and int accessors of PreferenceHelper against the application
 * context. Before anything is written, each reads back as its empty default: "", false and 0.
 * After a write, each returns the value written. Robolectric gives each test a fresh application,
 * so the first reads see no values from earlier tests.
 */
package com.melvoria.kathalkavithaigal.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceHelperTest {

    @Test
    public void valuesAreKeptAndMissingOnesReadAsEmpty() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("", PreferenceHelper.getPreference(context, PreferenceHelper.PREF_BOOKMARK_LEVEL, 0));
        assertFalse(PreferenceHelper.getPreferenceBoolean(context, PreferenceHelper.PREF_SUB_ID));
        assertEquals(0, PreferenceHelper.getPreferenceInt(context, PreferenceHelper.PREF_DAILY_KAVITHAI));

        PreferenceHelper.setPreference(context, PreferenceHelper.PREF_BOOKMARK_LEVEL, "2");
        PreferenceHelper.setPreferenceBoolean(context, PreferenceHelper.PREF_SUB_ID, true);
        // 102 differs from the default of 0, so reading it back proves the write was stored rather
        // than defaulted.
        PreferenceHelper.setPreferenceInt(context, PreferenceHelper.PREF_DAILY_KAVITHAI, 102);
        assertEquals("2", PreferenceHelper.getPreference(context, PreferenceHelper.PREF_BOOKMARK_LEVEL, 0));
        assertTrue(PreferenceHelper.getPreferenceBoolean(context, PreferenceHelper.PREF_SUB_ID));
        assertEquals(102, PreferenceHelper.getPreferenceInt(context, PreferenceHelper.PREF_DAILY_KAVITHAI));
    }
}
