/*
 * Drives the whole app as a user would. Each test starts from the launcher intent, passes through
 * Splash into MainActivity, then picks menu items, taps rows and the heart. It checks the
 * fragments, the row texts and the activities that were started. The helpers wait on AsyncTask's
 * serial executor and then idle the main looper before reading views, because list contents appear
 * only after that work has run.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smartbibles.smbathi.R;
import com.smartbibles.smbathi.activities.HymnActivity;
import com.smartbibles.smbathi.activities.MainActivity;
import com.smartbibles.smbathi.activities.Splash;
import com.smartbibles.smbathi.others.AppSettings;

import app.db.SongDatabase;
import app.home.FavoritesFragment;
import app.home.HomeFragment;
import app.home.RecentFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;

/**
 * h2000dp makes the screen tall enough for every row of a five-song list to be attached, so
 * getChildAt reaches all of them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AppTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Queues a no-op behind every task already on the serial executor and blocks until it runs;
     * the executor runs tasks one at a time in order, so everything queued earlier has finished.
     */
    private static void waitForBackground() throws Exception {
        FutureTask<Void> barrier = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(barrier);
        barrier.get();
    }

    /**
     * Background results are delivered on the main thread, so the main looper is idled after the
     * queue drains.
     */
    static void finishAsyncTasks() throws Exception {
        waitForBackground();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app from its launcher, as a user would, and returns the main screen it opens. */
    static MainActivity startApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The manifest's launcher must be Splash, or the rest of this walk would begin at the
        // wrong screen.
        assertEquals(Splash.class.getName(), launch.getComponent().getClassName());
        // setup runs onCreate through onResume; Splash starts the main screen and finishes inside
        // onCreate.
        Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
        assertTrue(splash.isFinishing());
        // Robolectric records started activities instead of launching them, so the next screen is
        // built here from the recorded intent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Lets the home list finish loading before callers read its rows.
        finishAsyncTasks();
        return main;
    }

    private static void select(MainActivity main, int menuItem) throws Exception {
        // The fragment transaction committed by the menu handler runs only when the main looper is
        // idled, and the new fragment's load runs only after that.
        shadowOf(main).clickMenuItem(menuItem);
        shadowOf(Looper.getMainLooper()).idle();
        finishAsyncTasks();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Reads only attached children in screen order, so it relies on every row being laid out.
     */
    private static List<String> titles(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.mbathilist);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(text(list.getChildAt(i), R.id.item_title));
        }
        return titles;
    }

    /**
     * row is the position among attached children; the tap records an intent, which is then built
     * into a real song screen.
     */
    private static HymnActivity openSong(MainActivity main, int row) throws Exception {
        RecyclerView list = main.findViewById(R.id.mbathilist);
        list.getChildAt(row).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        HymnActivity hymn = Robolectric.buildActivity(HymnActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return hymn;
    }

    /**
     * HymnActivity sets a bare RecyclerView as its content view, so it is the content frame's
     * first child.
     */
    private static RecyclerView songRows(HymnActivity hymn) {
        return (RecyclerView) ((ViewGroup) hymn.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void launcherInstallsTheShippedSongsAndOpensTheMainScreen() throws Exception {
        // Starts with no database file of that name, so the count below cannot come from an
        // earlier run.
        context.deleteDatabase("uklt.db");
        MainActivity main = startApp();
        assertEquals(5, new SongDatabase(context).getAllSongs().size());
        assertTrue(main.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof HomeFragment);
    }

    @Test
    public void songsListIsSortedByTitleAndRowsShowSongsWithoutMarkup() throws Exception {
        MainActivity main = startApp();
        // Rows are sorted by title, not by number: the first row, Always Near, is song 2.
        assertEquals(Arrays.asList("Always Near", "Bread for the Road", "Morning Light", "Open Door", "River Song"),
                titles(main));
        View row = ((RecyclerView) main.findViewById(R.id.mbathilist)).getChildAt(0);
        assertEquals("2", text(row, R.id.item_number));
        assertEquals("A Friend Close By", text(row, R.id.item_en_title));
        // Newlines in the snippet are compared as spaces; the stored markers must be gone.
        assertEquals("When the night is long and the lamp burns ...", text(row, R.id.item_snippet).replace("\n", " "));
    }

    @Test
    public void recentListKeepsTableOrderAndOpensSplashWithNoSongs() throws Exception {
        MainActivity main = startApp();
        select(main, R.id.menu_recent);
        // Recent keeps the table's stored order unsorted, so River Song comes first.
        assertEquals(Arrays.asList("River Song", "Always Near", "Open Door", "Morning Light", "Bread for the Road"),
                titles(main));

        // With the new_mbathi table empty, the recent list has nothing to show and sends the user
        // to Splash, which reinstalls the database.
        new SongDatabase(context).getWritableDatabase().delete("new_mbathi", null, null);
        select(main, R.id.menu_recent);
        assertEquals(Splash.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuSwitchesBetweenTheThreeLists() throws Exception {
        MainActivity main = startApp();
        select(main, R.id.menu_recent);
        assertTrue(main.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof RecentFragment);
        select(main, R.id.menu_favorites);
        assertTrue(main.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof FavoritesFragment);
        select(main, R.id.menu_songs);
        assertTrue(main.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof HomeFragment);

        // Leaving recent before its load starts, and favourites after its lookup but before it shows.
        new AppSettings(context).toggleFavorite(1);
        // Blocks the serial executor until released, so loads queued behind it cannot start.
        CountDownLatch hold = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> { try { hold.await(); } catch (InterruptedException e) { } });
        // Recent is chosen and then replaced by favourites while the executor is held, so recent
        // is left before its load begins.
        shadowOf(main).clickMenuItem(R.id.menu_recent);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main).clickMenuItem(R.id.menu_favorites);
        shadowOf(Looper.getMainLooper()).idle();
        // Releasing lets the queued loads run; waitForBackground waits for them, but the main
        // looper is not idled, so their results are not yet delivered.
        hold.countDown();
        waitForBackground();
        // Songs replaces favourites before those late results reach the main thread.
        shadowOf(main).clickMenuItem(R.id.menu_songs);
        main.getSupportFragmentManager().executePendingTransactions();
        finishAsyncTasks();
        assertEquals(5, titles(main).size());
        // The late loads of fragments already left must start no screen, such as Splash.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void songScreenShowsHeaderAndNumberedStanzasInTheSettingsTextSize() throws Exception {
        MainActivity main = startApp();
        HymnActivity hymn = openSong(main, 2); // Morning Light: <s>, <c>, <m>
        // Morning Light is song 4 although it is the third row.
        assertEquals(4, hymn.getIntent().getIntExtra(HymnActivity.SONG_NUMBER, 0));
        RecyclerView rows = songRows(hymn);
        View header = rows.getChildAt(0);
        assertEquals("4", text(header, R.id.top_song_number));
        assertEquals("Morning Light", text(header, R.id.thetitle));
        assertEquals("Light of Morning", text(header, R.id.thegbells));
        // The scripture reference and the key share one view, joined by a newline.
        assertEquals("Lamentations 3:23\nKey: C", text(header, R.id.thetopnotes));

        // One header row plus one row per stanza, here three stanzas.
        assertEquals(4, rows.getChildCount());
        // Stanza rows are labelled with a count for a verse, C for a chorus and # for a note.
        assertEquals("1", text(rows.getChildAt(1), R.id.song_number));
        assertEquals("Morning light upon the hill,\nall the fields are waking still.", text(rows.getChildAt(1), R.id.thesong));
        assertEquals("C", text(rows.getChildAt(2), R.id.song_number));
        assertEquals("Sing, sing, the day is new,\nevery hour a gift for you.", text(rows.getChildAt(2), R.id.chora));
        assertEquals("#", text(rows.getChildAt(3), R.id.song_number));
        assertEquals("Repeat the chorus softly.", text(rows.getChildAt(3), R.id.thesong));
        TextView stanza = rows.getChildAt(1).findViewById(R.id.thesong);
        assertEquals(new AppSettings(context).getTextSize(), stanza.getTextSize(), 0.01f);

        // 99 is a number no song has, so the screen finishes during creation.
        Intent missing = new Intent(context, HymnActivity.class).putExtra(HymnActivity.SONG_NUMBER, 99);
        assertTrue(Robolectric.buildActivity(HymnActivity.class, missing).setup().get().isFinishing());
    }

    @Test
    public void favouritesListShowsTheNoFavouritesTextThenTheMarkedSongsInOrder() throws Exception {
        MainActivity main = startApp();
        select(main, R.id.menu_favorites);
        // With no favourites, the list area shows the no_favs text.
        TextView empty = main.findViewById(R.id.txt_no_items);
        assertTrue(empty.isShown());
        assertEquals(context.getString(R.string.no_favs), empty.getText().toString());

        select(main, R.id.menu_songs);
        // River Song is marked first and Always Near second, so the favourites list must follow
        // marking order, not title order.
        openSong(main, 4).findViewById(R.id.img_fav).performClick(); // River Song
        openSong(main, 0).findViewById(R.id.img_fav).performClick(); // Always Near
        select(main, R.id.menu_favorites);
        // The empty text is hidden once any favourite exists.
        assertFalse(main.findViewById(R.id.txt_no_items).isShown());
        assertEquals(Arrays.asList("River Song", "Always Near"), titles(main));
    }

    @Test
    public void heartMarksAndUnmarksTheSongAndShowsWhichItIs() throws Exception {
        MainActivity main = startApp();
        HymnActivity hymn = openSong(main, 3); // Open Door
        ImageView heart = hymn.findViewById(R.id.img_fav);
        // The drawable's resource id tells the outlined heart from the filled one.
        assertEquals(R.drawable.ic_baseline_favorite_border_24, shadowOf(heart.getDrawable()).getCreatedFromResId());

        heart.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Looked up again from the header row, since the click may rebind the row and give it new
        // views.
        heart = songRows(hymn).getChildAt(0).findViewById(R.id.img_fav);
        assertEquals(R.drawable.ic_baseline_favorite_24, shadowOf(heart.getDrawable()).getCreatedFromResId());
        // Open Door is song 3.
        assertEquals(Arrays.asList(3), new AppSettings(context).getFavoriteIds());

        heart.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        heart = songRows(hymn).getChildAt(0).findViewById(R.id.img_fav);
        assertEquals(R.drawable.ic_baseline_favorite_border_24, shadowOf(heart.getDrawable()).getCreatedFromResId());
        // Unmarking left no favourites, so the list shows the empty text again.
        select(main, R.id.menu_favorites);
        assertTrue(main.findViewById(R.id.txt_no_items).isShown());
    }
}
