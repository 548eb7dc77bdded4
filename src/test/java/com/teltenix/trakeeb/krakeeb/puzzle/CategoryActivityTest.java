/*
 * Drives CategoryActivity for group 1 under Robolectric, checking how its grid shows open, locked
 * and finished categories, that a locked cell only warns, and which Category a click on an open
 * cell hands to PlayGameActivity, including the progress counts stamped onto it before it is
 * parcelled.
 */
package com.teltenix.trakeeb.krakeeb.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenix.trakeeb.krakeeb.R;
import com.teltenix.trakeeb.krakeeb.TestSupport;
import com.teltenix.trakeeb.krakeeb.classes.Model.Category;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.setUpHost();
    }

    /**
     * Builds the screen with group_id in its Intent and waits, since the grid's adapter is set
     * only after a worker thread posts back.
     */
    private CategoryActivity start(int groupId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class);
        intent.putExtra("group_id", groupId);
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        GridView grid = activity.findViewById(R.id.gridview);
        TestSupport.waitFor(() -> grid.getAdapter() != null);
        // One more idle lets the grid lay out its cells before they are inspected.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The category as the game screen gets it: Android parcels an Intent's extras on the way. */
    private static Category passed(Intent started) {
        // Writing and reading back through a Parcel leaves only what writeToParcel carries, so a
        // count left out of the parcel would read back as 0.
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(started.getParcelableExtra("category_INFO"), 0);
        parcel.setDataPosition(0);
        return parcel.readParcelable(Category.class.getClassLoader());
    }

    private static int drawableOf(ImageView image) {
        // Gives the drawable resource the image was created from.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsOpenAndLockedCellsOpensTheOpenOneAndWarnsOnTheLockedOne() throws Exception {
        CategoryActivity activity = start(1);
        GridView grid = activity.findViewById(R.id.gridview);
        assertEquals(2, grid.getChildCount());

        View open = grid.getChildAt(0);
        TestSupport.assertOnScreen(open);
        ImageView openPicture = open.findViewById(R.id.grid_item_picture);
        assertEquals("1", ((TextView) open.findViewById(R.id.grid_item_txt)).getText().toString());
        // An open, unfinished cell keeps the mark drawable but hidden, on a dark_box background; a
        // locked cell shows the lock on white_box.
        assertEquals(R.drawable.mark, drawableOf(openPicture));
        assertEquals(View.INVISIBLE, openPicture.getVisibility());
        assertEquals(R.drawable.dark_box, shadowOf(open.getBackground()).getCreatedFromResId());
        View locked = grid.getChildAt(1);
        TestSupport.assertOnScreen(locked);
        ImageView lockedPicture = locked.findViewById(R.id.grid_item_picture);
        assertEquals(R.drawable.lock, drawableOf(lockedPicture));
        assertEquals(View.VISIBLE, lockedPicture.getVisibility());
        assertEquals(R.drawable.white_box, shadowOf(locked.getBackground()).getCreatedFromResId());

        // Clicking the locked cell shows the group_notopen dialog and starts nothing.
        grid.performItemClick(locked, 1, 1);
        assertEquals(activity.getString(R.string.group_notopen),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        grid.performItemClick(open, 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayGameActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("group_id", 0));
        Category category = passed(started);
        // Category 1 arrives with 0 of 2 finished.
        assertEquals(1, category.getId());
        assertEquals(0, category.getFinished_count());
        assertEquals(2, category.getTotal_size());
    }

    @Test
    public void aFinishedCategoryShowsItsMarkAndCountsForTheNextOne() throws Exception {
        // Once the first category is recorded finished, its mark shows, the second cell starts the
        // game, and the second category carries 1 of 2 finished: the group's count, not its own.
        TestSupport.finishFirstCategory();

        CategoryActivity activity = start(1);
        GridView grid = activity.findViewById(R.id.gridview);
        View finished = grid.getChildAt(0);
        assertEquals(View.VISIBLE, finished.findViewById(R.id.grid_item_picture).getVisibility());

        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Category second = passed(shadowOf(activity).getNextStartedActivity());
        assertEquals(2, second.getId());
        assertEquals(1, second.getFinished_count());
        assertEquals(2, second.getTotal_size());
    }
}
