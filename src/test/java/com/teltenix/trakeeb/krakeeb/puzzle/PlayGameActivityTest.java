/*
 * Plays PlayGameActivity end to end under Robolectric. Each screen is started the way
 * CategoryActivity starts it; tiles in glVals are pressed and the verify, clear and help buttons
 * clicked. Results are checked on screen, in dialogs and toasts, in the sounds played, and in the
 * categories and groups tables. Table writes land on a worker thread, so tests wait for them and
 * read back through fresh WSDatabase instances. Two tests insert a one-category group 3 to try
 * help and repeated answers on three short clues.
 */
package com.teltenix.trakeeb.krakeeb.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltenix.trakeeb.krakeeb.R;
import com.teltenix.trakeeb.krakeeb.TestSupport;
import com.teltenix.trakeeb.krakeeb.classes.Model.Category;
import com.teltenix.trakeeb.krakeeb.classes.Model.Group;
import com.teltenix.trakeeb.krakeeb.classes.Model.Question;
import com.teltenix.trakeeb.krakeeb.util.Constants;
import com.teltenix.trakeeb.krakeeb.util.Utils;
import com.teltenix.trakeeb.krakeeb.util.WSDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PlayGameActivityTest {

    /**
     * The create listener fills this with each MediaPlayer's shadow in creation order, so the last
     * entry is the most recent sound.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.setUpHost();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** Starts the game as CategoryActivity does, with the category's stamped progress. */
    private static PlayGameActivity play(int group, int position, int finishedCount) {
        // Reads the real category row, then stamps finished_count and a total_size of 2, since
        // group 1 has two categories.
        Category category = category(group, position);
        category.setFinished_count(finishedCount);
        category.setTotal_size(2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayGameActivity.class);
        intent.putExtra("category_INFO", category);
        intent.putExtra("group_id", group);
        return Robolectric.buildActivity(PlayGameActivity.class, intent).setup().get();
    }

    /** Presses the visible tile with each text, in order. */
    static void press(PlayGameActivity activity, String... parts) {
        GridLayout tiles = activity.findViewById(R.id.glVals);
        for (String part : parts) {
            Button found = null;
            // Takes the first visible tile whose text matches exactly, so a tile already pressed
            // and hidden is not chosen again.
            for (int i = 0; i < tiles.getChildCount() && found == null; i++) {
                Button tile = (Button) tiles.getChildAt(i);
                if (tile.getVisibility() == View.VISIBLE && tile.getText().toString().equals(part))
                    found = tile;
            }
            // If no visible tile has the text, found stays null and the click throws, failing the
            // test.
            found.performClick();
        }
    }

    /** Solves every question by pressing the tiles of its answer, two letters at a time. */
    static void solveAll(PlayGameActivity activity) {
        for (Question question : activity.questions) {
            String answer = question.getAnswer();
            List<String> parts = new ArrayList<>();
            // Cuts the answer into two-letter pieces, the last possibly one letter: "قلم" gives
            // "قل" and "م". This finds tiles only where the board's parts match that cut.
            for (int s = 0; s < answer.length(); s += 2)
                parts.add(answer.substring(s, Math.min(s + 2, answer.length())));
            press(activity, parts.toArray(new String[0]));
            activity.findViewById(R.id.btnVerify).performClick();
        }
    }

    /**
     * Reads a row's answer label, which shows the letter-count hint until the row is solved.
     */
    private static String rowAnswer(PlayGameActivity activity, int row) {
        LinearLayout rows = activity.findViewById(R.id.layoutQuestions);
        return ((TextView) rows.getChildAt(row).findViewById(R.id.tvAnswer)).getText().toString();
    }

    /**
     * Opens and closes its own connection per read, so each call sees the table as it stands.
     */
    private static Group group(int index) {
        WSDatabase db = new WSDatabase(RuntimeEnvironment.getApplication());
        db.open();
        Group group = db.getGroupsInfo().get(index);
        db.close();
        return group;
    }

    static Category category(int group, int position) {
        WSDatabase db = new WSDatabase(RuntimeEnvironment.getApplication());
        db.open();
        Category category = db.getCategoryInfo(group).get(position);
        db.close();
        return category;
    }

    @Test
    public void solvingACategoryRecordsItAndReturnsToTheGroups() throws Exception {
        PlayGameActivity activity = play(1, 0, 0);
        // Category 1 has seven clues and 20 tiles; the first clue's hint "3 حروف" matches its
        // three-letter answer "قلم".
        assertEquals(7, ((LinearLayout) activity.findViewById(R.id.layoutQuestions)).getChildCount());
        assertEquals("3 حروف", rowAnswer(activity, 0));
        GridLayout tiles = activity.findViewById(R.id.glVals);
        assertEquals(20, tiles.getChildCount());
        // Every tile lies within the screen's width, and a row's answer label keeps off its clue.
        int[] at = new int[2];
        for (int i = 0; i < 20; i++) {
            tiles.getChildAt(i).getLocationOnScreen(at);
            assertTrue(at[0] >= 0 && at[0] + tiles.getChildAt(i).getWidth() <= tiles.getRootView().getWidth());
        }
        View row = ((LinearLayout) activity.findViewById(R.id.layoutQuestions)).getChildAt(0);
        assertTrue(row.findViewById(R.id.tvAnswer).getLeft() > row.findViewById(R.id.tvQuestion).getRight());

        // After every row is solved, row 0 shows its answer with a check mark in place of its
        // number, the board hides and the result dialog opens.
        solveAll(activity);
        LinearLayout rows = activity.findViewById(R.id.layoutQuestions);
        assertEquals("قلم", rowAnswer(activity, 0));
        assertEquals("✔", ((TextView) rows.getChildAt(0).findViewById(R.id.question_num)).getText().toString());

        assertEquals(View.INVISIBLE, activity.findViewById(R.id.glVals).getVisibility());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Once the worker has marked the first category finished, the second is open, the first
        // group counts one finished category, and the second group stays closed with one of two
        // done.
        TestSupport.waitFor(() -> category(1, 0).getIs_finished() == 1);
        assertEquals(1, category(1, 1).getIs_opened());
        assertEquals(1, group(0).getFinished_cat());
        assertEquals(0, group(1).getIs_opened());

        // Next returns to GroupsActivity with CLEAR_TOP and finishes this screen.
        dialog.findViewById(R.id.next_btn).performClick();
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupsActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void solvingTheLastCategoryOfAGroupFinishesItAndOpensTheNext() throws Exception {
        // Starting with 1 of 2 already done, solving the second category opens group 2 and its
        // first category; finished_cat stays 1 and the first category's row stays unfinished.
        solveAll(play(1, 1, 1));
        TestSupport.waitFor(() -> group(1).getIs_opened() == 1);
        assertEquals(1, group(0).getFinished_cat());
        assertEquals(1, category(2, 0).getIs_opened());
        assertEquals(0, category(1, 0).getIs_finished());
    }

    /** Group 3's one category: three clues, the second's tile also heading the third's answer. */
    private static PlayGameActivity playShortCategory() {
        // Category 5 of group 3 goes in already open, with answers "بت", "مم" and "ممب".
        SQLiteDatabase db = new WSDatabase(RuntimeEnvironment.getApplication()).getWritableDatabase();
        db.execSQL("insert into categories values (5, 3, 0, 1)");
        db.execSQL("insert into questions (cat_id, group_id, question, answer) values"
                + " (5, 3, 'أ', 'بت'), (5, 3, 'ج', 'مم'), (5, 3, 'د', 'ممب')");
        db.close();
        return play(3, 0, 0);
    }

    @Test
    public void helpKeepsALetterShownAndStopsAfterTheLastRow() {
        PlayGameActivity activity = playShortCategory();
        // The stage label shows the category id, 5, and the group id, 3.
        assertEquals("5 Level - 3 Groups", activity.tvStage.getText().toString());
        // Solving the middle row first lets help be tried on rows on either side of a solved one.
        press(activity, "مم");
        activity.findViewById(R.id.btnVerify).performClick();

        for (int i = 0; i < 3; i++)
            activity.findViewById(R.id.help_img).performClick();
        // Each unsolved row shows one revealed tile part, with a dash for each hidden letter, and
        // either part may be the one shown. Three clicks leave the solved row alone and reveal no
        // more than this.
        assertTrue(rowAnswer(activity, 0).equals("ب-") || rowAnswer(activity, 0).equals("-ت"));
        assertEquals("مم", rowAnswer(activity, 1));
        assertTrue(rowAnswer(activity, 2).equals("--ب") || rowAnswer(activity, 2).equals("مم-"));
    }

    @Test
    public void anAnswerAlreadySolvedIsNotCountedAgain() {
        PlayGameActivity activity = playShortCategory();
        // Verifying "مم" again after its row is solved must not count toward another row.
        press(activity, "مم");
        activity.findViewById(R.id.btnVerify).performClick();
        press(activity, "مم");
        activity.findViewById(R.id.btnVerify).performClick();
        press(activity, "بت");
        activity.findViewById(R.id.btnVerify).performClick();

        // With "بت" also solved, the board stays visible because "ممب" is still open.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.glVals).getVisibility());
        // Pressing "مم" then "ب" solves the last row, and the result dialog opens.
        press(activity, "مم", "ب");
        activity.findViewById(R.id.btnVerify).performClick();
        assertEquals("ممب", rowAnswer(activity, 2));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void replayingAFinishedCategoryLeavesTheNextGroupClosed() throws Exception {
        TestSupport.finishFirstCategory();
        // No state change marks the end of this replay, so each thread started during it is
        // joined, up to 2 seconds each, before the check.
        Set<Thread> running = Thread.getAllStackTraces().keySet();
        // Category 1 is already recorded finished, so solving it again must not count toward its
        // group, and group 2 stays closed.
        solveAll(play(1, 0, 1));
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (!running.contains(thread))
                thread.join(2000);
        assertEquals(0, group(1).getIs_opened());
    }

    @Test
    public void wrongTriesGiveTheTilesBackAndHelpRunsOut() {
        PlayGameActivity activity = play(1, 0, 0);
        GridLayout tiles = activity.findViewById(R.id.glVals);
        TextView typed = activity.tvAnswer;

        // "قل" with "ب" is wrong: the typed text clears, the hint stays and a sound starts.
        press(activity, "قل", "ب");
        activity.findViewById(R.id.btnVerify).performClick();
        assertEquals("", typed.getText().toString());
        assertEquals("3 حروف", rowAnswer(activity, 0));
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());

        // "ق" with "لم" spells the right word from other tiles, so a toast appears and the row
        // stays unsolved.
        press(activity, "ق", "لم");
        activity.findViewById(R.id.btnVerify).performClick();
        assertEquals("الاجابه صحيحه لكن حاول مجددا بمربعات اخرى.", ShadowToast.getTextOfLatestToast());
        assertEquals("3 حروف", rowAnswer(activity, 0));

        press(activity, "قل");
        assertEquals("قل", typed.getText().toString());
        // Clear empties the typed text and shows every tile again.
        activity.findViewById(R.id.btnClear).performClick();
        assertEquals("", typed.getText().toString());
        for (int i = 0; i < tiles.getChildCount(); i++)
            assertEquals(View.VISIBLE, tiles.getChildAt(i).getVisibility());

        // Four helps put dashes in rows 0 to 3 and leave row 4 on its hint; a fifth gives the
        // no_help dialog and changes nothing.
        for (int i = 0; i < 4; i++)
            activity.findViewById(R.id.help_img).performClick();
        for (int row = 0; row < 4; row++)
            assertTrue(rowAnswer(activity, row).contains("-"));
        assertTrue(rowAnswer(activity, 4).contains("حروف"));
        activity.findViewById(R.id.help_img).performClick();
        assertEquals(activity.getString(R.string.no_help),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(rowAnswer(activity, 4).contains("حروف"));

        // With sound turned off in preferences, pressing a tile leaves the latest player not
        // started.
        Utils.putBoolean(Constants.SOUND, false);
        press(activity, "قل");
        assertFalse(players.get(players.size() - 1).getState() == ShadowMediaPlayer.State.STARTED);
    }
}
