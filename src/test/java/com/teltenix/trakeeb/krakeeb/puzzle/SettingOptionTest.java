/*
 * Checks that the sound toggle in SettingOption writes Constants.SOUND to the default shared
 * preferences, and that a new instance of the screen reads that value back.
 */
package com.teltenix.trakeeb.krakeeb.puzzle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.widget.ToggleButton;

import com.teltenix.trakeeb.krakeeb.R;
import com.teltenix.trakeeb.krakeeb.TestSupport;
import com.teltenix.trakeeb.krakeeb.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingOptionTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.setUpHost();
    }

    @Test
    public void theToggleFlipsTheSoundSettingAndKeepsIt() {
        SettingOption activity = Robolectric.setupActivity(SettingOption.class);
        ToggleButton toggle = activity.findViewById(R.id.btn_opt_sound_effect);
        // With no stored value, the toggle starts checked.
        assertTrue(toggle.isChecked());

        toggle.performClick();
        assertFalse(toggle.isChecked());
        // Passing true as the default means this only passes if false was really written.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(Constants.SOUND, true));
        // A fresh activity must show the stored false, not the default.
        ToggleButton again = Robolectric.setupActivity(SettingOption.class).findViewById(R.id.btn_opt_sound_effect);
        assertFalse(again.isChecked());

        again.performClick();
        assertTrue(again.isChecked());
        // The default is flipped to false here, so only a written true passes.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(Constants.SOUND, false));
    }
}
