package com.teltenix.trakeeb.krakeeb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import com.teltenix.trakeeb.krakeeb.classes.Model.Category;
import com.teltenix.trakeeb.krakeeb.db.SQLiteDatabaseHelper;
import com.teltenix.trakeeb.krakeeb.util.WSDatabase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Host set-up shared by the tests. */
public class TestSupport {

    /**
     * Robolectric keeps static fields between tests, so the shared puzzle_db helper is dropped to
     * be made anew with this test's Context, and MediaPlayer.create is given playable media.
     */
    public static void setUpHost() throws Exception {
        Field helper = SQLiteDatabaseHelper.class.getDeclaredField("databaseHelper");
        helper.setAccessible(true);
        helper.set(null, null);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /** Runs the main looper until the screens' worker threads have posted what is awaited. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!done.getAsBoolean())
            throw new AssertionError("timed out");
    }

    /** Fails unless the view, as measured and laid out, has a size and lies wholly on the screen. */
    public static void assertOnScreen(View view) {
        Rect shown = new Rect();
        assertTrue(view.getGlobalVisibleRect(shown));
        assertEquals(view.getWidth(), shown.width());
        assertEquals(view.getHeight(), shown.height());
    }

    /** Records the first category of group 1 as finished, as the game does, one of two done. */
    public static void finishFirstCategory() {
        WSDatabase db = new WSDatabase(RuntimeEnvironment.getApplication());
        db.open();
        Category first = db.getCategoryInfo(1).get(0);
        first.setFinished_count(1);
        first.setTotal_size(2);
        db.updateCategoryInfo(first);
        db.close();
    }
}
