/*
 * Calls public methods of the database and model classes directly with small inputs. It checks a
 * search given a raw WHERE condition, a song's shareable text, marker stripping, and how a song
 * body is split into typed, numbered stanzas.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.db.MarkupStripper;
import app.db.SongDatabase;
import app.db.SongSummary;
import app.model.Song;
import app.model.Stanza;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {

    /**
     * Fixes the number at 7 and sets both titles, so that only the body varies between checks.
     */
    private static Song song(String body) {
        Song song = new Song();
        song.setSong_number(7);
        song.setSong_title("Title");
        song.setEn_title("English");
        song.setStanzas(body);
        return song;
    }

    @Test
    public void searchSongsTakesAWhereClause() throws Exception {
        // startApp installs the shipped database that searchSongs reads.
        AppTest.startApp();
        // The argument is a SQL condition on song_title, not a search word; only song 3 starts
        // with O.
        List<SongSummary> found = new SongDatabase(RuntimeEnvironment.getApplication()).searchSongs("song_title LIKE 'O%'");
        assertEquals(1, found.size());
        assertEquals(3, found.get(0).getNumber());
    }

    @Test
    public void sharableSongHasNumberTitlesAndBody() {
        // The header lines are the number and both titles; the body follows with its markers left
        // in.
        assertEquals("HYMN NO 7\nTitle\nEnglish\n<s>One", song("<s>One").getSharableSong());
    }

    @Test
    public void stripMarkupRemovesEveryMarker() {
        assertEquals("a b c d e", new MarkupStripper().stripMarkup("<s>a <S>b <c>c <C>d <m>e"));
    }

    @Test
    public void stanzasAreNumberedAndTypedByTheirMarkers() {
        List<Stanza> stanzas = song("<s> one <c>chorus<S>two<m>note<C>end ").getListStanzas();
        // Markers of either case give the same type: s and S give 1, c and C give 2, m gives 3.
        int[] types = {1, 2, 1, 3, 2};
        int[] numbers = {1, 2, 2, 3, 3};
        // Spaces around each stanza's text are trimmed, so " one " becomes "one".
        String[] texts = {"one", "chorus", "two", "note", "end"};
        assertEquals(5, stanzas.size());
        for (int i = 0; i < 5; i++) {
            assertEquals(types[i], stanzas.get(i).getStanza_type());
            assertEquals(numbers[i], stanzas.get(i).getStanza_num());
            assertEquals(texts[i], stanzas.get(i).getStanza_text());
        }
    }

    @Test
    public void bodyNotStartingWithAMarkerGivesNoStanzas() {
        // Text before the first marker, or a body with no markers at all, yields an empty list
        // rather than a stanza of the leading text.
        assertTrue(song("one<s>two").getListStanzas().isEmpty());
        assertTrue(song("no markers").getListStanzas().isEmpty());
    }
}
