/*
 * Checks GroupsActivity after one category of group 1 is finished: a row's label, number, finished
 * count and progress bar, the lock on a closed group, a warning instead of navigation for that
 * group, and the group_id passed to CategoryActivity for the open one.
 */
package com.teltenix.trakeeb.krakeeb.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teltenix.trakeeb.krakeeb.R;
import com.teltenix.trakeeb.krakeeb.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GroupsActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.setUpHost();
    }

    @Test
    public void listsGroupsWithProgressOpensAnOpenGroupAndWarnsOnAClosedOne() throws Exception {
        TestSupport.finishFirstCategory();
        // A category finished again does not count twice.
        TestSupport.finishFirstCategory();

        GroupsActivity activity = Robolectric.setupActivity(GroupsActivity.class);
        ListView list = activity.findViewById(R.id.groups_list);
        // The adapter is set only once the loading thread posts back; the extra idle lays out the
        // rows.
        TestSupport.waitFor(() -> list.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getChildCount());

        View open = list.getChildAt(0);
        TestSupport.assertOnScreen(open);
        assertEquals("المجموعه 1", ((TextView) open.findViewById(R.id.group_text)).getText().toString());
        assertEquals("1", ((TextView) open.findViewById(R.id.group_num)).getText().toString());
        // One of two categories finished reads "1/2", and the bar stands at 50, half the group.
        assertEquals("1/2", ((TextView) open.findViewById(R.id.cat_finished)).getText().toString());
        assertEquals(50, ((ProgressBar) open.findViewById(R.id.group_progress)).getProgress());
        assertEquals(View.INVISIBLE, open.findViewById(R.id.image_lock).getVisibility());
        View closed = list.getChildAt(1);
        TestSupport.assertOnScreen(closed);
        // A closed group shows its lock and hides its finished count.
        assertEquals(View.VISIBLE, closed.findViewById(R.id.image_lock).getVisibility());
        assertEquals(View.INVISIBLE, closed.findViewById(R.id.cat_finished).getVisibility());

        // Clicking the closed row shows group_notopen and starts nothing.
        list.performItemClick(closed, 1, 0);
        assertEquals(activity.getString(R.string.group_notopen),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The open row starts CategoryActivity with its group id, 1.
        list.performItemClick(open, 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("group_id", 0));
    }
}
