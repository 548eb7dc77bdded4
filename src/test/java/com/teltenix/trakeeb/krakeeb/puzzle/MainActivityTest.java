/*
 * Launches MainActivity under Robolectric, checks that binding filled its root and ad views, then
 * clicks each of the four images in turn and checks the Intent each starts: GroupsActivity,
 * SettingOption, a view of the more-games link, and a send of the share text.
 */
package com.teltenix.trakeeb.krakeeb.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.teltenix.trakeeb.krakeeb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherBindsItsViewsAndEachClickStartsItsScreen() {
        // setupActivity runs create, start and resume, so onCreate has bound the views by this
        // point.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertNotNull(activity.mRootView);
        assertNotNull(activity.mAdView);

        activity.findViewById(R.id.play_img).performClick();
        assertEquals(GroupsActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        activity.findViewById(R.id.settings_img).performClick();
        assertEquals(SettingOption.class.getName(), nextStarted(activity).getComponent().getClassName());
        activity.findViewById(R.id.more_img).performClick();
        Intent more = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(activity.getString(R.string.more_games_link), more.getDataString());
        activity.findViewById(R.id.share_img).performClick();
        Intent share = nextStarted(activity);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text must end with the store path followed by this build's application id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("details?id=com.teltenix.trakeeb.krakeeb"));
    }

    /**
     * getNextStartedActivity removes the Intent it returns, so each call sees only the click just
     * made.
     */
    private static Intent nextStarted(MainActivity activity) {
        // The debouncing listener takes one click per frame, so the frame is let through.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }
}
