/*
 * Robolectric tests of the level-1 game-selection grid, all started through the LEVEL extra. How
 * many of its ten squares are enabled follows the count that DBController stores for the level. A
 * click on an enabled square either starts PlayGameActivity with a GAME extra and finishes the
 * grid, or shows a toast and leaves it open. Back leads to GroupsActivity.
 */
package com.teltenix.trakeeb.krakeeb.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridLayout;

import androidx.appcompat.app.ActionBar;

import com.teltenix.trakeeb.krakeeb.R;
import com.teltenix.trakeeb.krakeeb.TestSupport;
import com.teltenix.trakeeb.krakeeb.classes.DBController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectGameActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.setUpHost();
    }

    /**
     * setup() runs the full lifecycle, so the grid is built from the stored count before the test
     * reads it.
     */
    private static SelectGameActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectGameActivity.class);
        intent.putExtra("LEVEL", 1);
        return Robolectric.buildActivity(SelectGameActivity.class, intent).setup().get();
    }

    @Test
    public void enablesTheOpenSquaresAndSaysDoneAllPastTheLast() {
        // Stores 3 for level 1 before launch, so index 2 is the last enabled square and index 3
        // the first locked one.
        DBController.updateSquare(1, 3, RuntimeEnvironment.getApplication());
        SelectGameActivity activity = start();
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        GridLayout games = activity.findViewById(R.id.glGames);
        assertEquals(10, games.getChildCount());
        for (int i = 0; i < 10; i++)
            TestSupport.assertOnScreen(games.getChildAt(i));
        assertTrue(games.getChildAt(2).isEnabled());
        assertFalse(games.getChildAt(3).isEnabled());

        // Clicking the last open square shows the toast instead of starting a game, and the grid
        // stays open, unlike the click in the next test.
        games.getChildAt(2).performClick();
        assertEquals("Done All", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertEquals(GroupsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void solvingALevelGameOpensTheNextSquare() throws Exception {
        // Without an earlier updateSquare, only the first square is open.
        SelectGameActivity select = start();
        GridLayout games = select.findViewById(R.id.glGames);
        assertTrue(games.getChildAt(0).isEnabled());
        assertFalse(games.getChildAt(1).isEnabled());

        games.getChildAt(0).performClick();
        Intent game = shadowOf(select).getNextStartedActivity();
        // The first square maps to game 1, and the grid finishes itself once it has started the
        // game.
        assertEquals(1, game.getIntExtra("GAME", 0));
        assertTrue(select.isFinishing());
        PlayGameActivity play = Robolectric.buildActivity(PlayGameActivity.class, game).setup().get();
        assertEquals(7, play.questions.size());
        assertEquals("1 Level - 1 Groups", play.tvStage.getText().toString());
        PlayGameActivityTest.solveAll(play);

        // Solving the game raises the stored count from 1 to 2, and a freshly started grid reads
        // it back and enables index 1.
        assertEquals(2, DBController.getActiveSquaresOfLevel(1, play));
        assertTrue(((GridLayout) start().findViewById(R.id.glGames)).getChildAt(1).isEnabled());
        // Solving a single game leaves category (1, 0) unfinished.
        assertEquals(0, PlayGameActivityTest.category(1, 0).getIs_finished());
    }
}
