/*
 * Wraps an Android SQLite helper around one song table, new_mbathi, and turns its rows into
 * SongSummary list entries or a full Song. The four list queries share one row mapping: number,
 * both titles, and a snippet cut from the body. getSong reads a single row by number with all six
 * columns. onCreate builds the table and onUpgrade drops and rebuilds it, so a version change
 * leaves the table empty. initLocale keeps its writable handle in the db field, and close()
 * releases that handle before the helper's own close.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.model.Song;

import java.util.ArrayList;
import java.util.List;

public class SongDatabase extends SQLiteOpenHelper {
    /**
     * Set only by initLocale; the query methods use their own local handles from
     * getReadableDatabase instead.
     */
    private SQLiteDatabase db;
    private final Context context;


    public SongDatabase(Context context) {
        // Version 1; raising it makes the framework call onUpgrade, which drops the song table.
        super(context, "uklt.db", null, 1);
        this.context = context;
    }


    /**
     * Checks the file on disk so deleteDatabase acts only when the file is there.
     */
    private boolean databaseExists(){
        return context.getDatabasePath(getDatabasePath()).exists();
    }
    public String getDatabasePath(){
        return context.getDatabasePath("uklt.db").getAbsolutePath();
    }

    /**
     * Removes the whole database file, not just the song table.
     */
    public void deleteDatabase(){
        if (databaseExists()){
            context.deleteDatabase("uklt.db");
        }
    }


    /**
     * Closes the handle kept by initLocale, then lets SQLiteOpenHelper close the one it caches.
     */
    @Override
    public synchronized void close() {
        if (db != null)
            db.close();
        super.close();
    }

    /**
     * Reads every row in table order and maps each to a SongSummary; an exception while reading
     * ends the loop, and the rows gathered so far are returned.
     */
    public List<SongSummary> getAllSongs(){
        List<SongSummary> songsList = new ArrayList<SongSummary>();
        String selectQuery = "SELECT  * FROM new_mbathi";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        try{
            if(c.moveToFirst()){
                do{
                    SongSummary song = new SongSummary();
                    song.setNumber(c.getInt(c.getColumnIndex("song_number")));
                    song.setTitle(c.getString(c.getColumnIndex("song_title")));
                    song.setEnTitle(c.getString(c.getColumnIndex("song_en_title")));
                    String body = c.getString(c.getColumnIndex("song_body"));
                    // Snippet is up to 45 characters plus "...": a 120-character body gives its
                    // first 45 plus "...", a 10-character body gives all 10 plus "...", and a null
                    // body gives " No Song".
                    song.setSnippet(body!=null?body.substring(0,Math.min(45, body.length())) + "...":" No Song");
                    songsList.add(song);
                }while(c.moveToNext());
            }
        }catch(Exception ex){

        }
        c.close();
        return songsList;
    }

    /**
     * Same mapping as getAllSongs, but SQLite orders rows by song_title, compared with its default
     * byte-wise collation.
     */
    public List<SongSummary> getSongsSortedByTitle(){
        List<SongSummary> songsList = new ArrayList<SongSummary>();
        String selectQuery = "SELECT  * FROM new_mbathi ORDER BY song_title ASC";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        try{
            if(c.moveToFirst()){
                do{
                    SongSummary song = new SongSummary();
                    song.setNumber(c.getInt(c.getColumnIndex("song_number")));
                    song.setTitle(c.getString(c.getColumnIndex("song_title")));
                    song.setEnTitle(c.getString(c.getColumnIndex("song_en_title")));
                    String body = c.getString(c.getColumnIndex("song_body"));
                    song.setSnippet(body!=null?body.substring(0,Math.min(45, body.length())) + "...":" No Song");
                    songsList.add(song);
                }while(c.moveToNext());
            }
        }catch(Exception ex){

        }
        c.close();
        return songsList;
    }

    /**
     * Runs one query per number in list order, so results follow songIds' order; a number with no
     * row adds nothing, and a repeated number adds its row again.
     */
    public List<SongSummary> getSongsByNumbers(final List<Integer> songIds) {
        List<SongSummary> songsList = new ArrayList<SongSummary>();

        for (Integer songID : songIds) {
            String selectQuery = "SELECT  * FROM new_mbathi WHERE song_number = " + songID;

            SQLiteDatabase db = this.getReadableDatabase();

            Cursor c = db.rawQuery(selectQuery, null);

            try {
                if (c.moveToFirst()) {
                    do {
                        SongSummary song = new SongSummary();
                        song.setNumber(c.getInt(c.getColumnIndex("song_number")));
                        song.setTitle(c.getString(c.getColumnIndex("song_title")));
                        song.setEnTitle(c.getString(c.getColumnIndex("song_en_title")));
                        String body = c.getString(c.getColumnIndex("song_body"));
                        song.setSnippet(body != null ? body.substring(0, Math.min(45, body.length())) + "..." : " No Song");
                        songsList.add(song);
                    } while (c.moveToNext());
                }
            } catch (Exception ex) {

            }
            c.close();
        }
        return songsList;

    }

    // searchTerm is a ready-made WHERE clause
    public List<SongSummary> searchSongs(String searchTerm){
        List<SongSummary> songsList = new ArrayList<SongSummary>();

        // The clause is appended verbatim, so the caller must pass valid SQL over new_mbathi's
        // columns; rows are mapped as in the other list queries.
        String selectQuery = "SELECT  * FROM new_mbathi WHERE " + searchTerm;

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c = db.rawQuery(selectQuery, null);

        try{
            if(c.moveToFirst()){
                do{
                    SongSummary song = new SongSummary();
                    song.setNumber(c.getInt(c.getColumnIndex("song_number")));
                    song.setTitle(c.getString(c.getColumnIndex("song_title")));
                    song.setEnTitle(c.getString(c.getColumnIndex("song_en_title")));
                    String body = c.getString(c.getColumnIndex("song_body"));
                    song.setSnippet(body!=null?body.substring(0,Math.min(45, body.length())) + "...":" No Song");
                    songsList.add(song);
                }while(c.moveToNext());
            }
        }catch(Exception ex){

        }
        c.close();
        return songsList;
    }

    /**
     * Returns null when no row has this number; otherwise a Song whose body is stored raw through
     * setStanzas and split later by getListStanzas.
     */
    public Song getSong(int songNumber){
        Song song = null;
        SQLiteDatabase db = this.getReadableDatabase();
        // The number is bound as a selection argument; the six column names must match those
        // created in onCreate.
        Cursor cursor = db.query("new_mbathi", new String[] { "song_number", "song_title", "song_body",
                        "song_keys", "song_en_title", "song_refs" }, "song_number=?",
                new String[] { String.valueOf(songNumber) }, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()){
            song = new Song();
            song.setSong_number(cursor.getInt(cursor.getColumnIndex("song_number")));
            song.setSong_title(cursor.getString(cursor.getColumnIndex("song_title")));
            song.setStanzas(cursor.getString(cursor.getColumnIndex("song_body")));
            song.setEn_title(cursor.getString(cursor.getColumnIndex("song_en_title")));
            song.setKey(cursor.getString(cursor.getColumnIndex("song_keys")));
            song.setReferences(cursor.getString(cursor.getColumnIndex("song_refs")));
        }
        if (cursor != null)
            cursor.close();
        return song;
    }

    /**
     * Opens the writable database, keeps it in the db field, and adds an en_US row to
     * android_metadata; each call runs the INSERT again.
     */
    public void initLocale()
    {
        db = this.getWritableDatabase();
        String query="CREATE TABLE IF NOT EXISTS  'android_metadata' ('locale' TEXT DEFAULT 'en_US')";
        db.execSQL(query);
        query="INSERT INTO 'android_metadata'  VALUES ('en_US')";
        db.execSQL(query);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // song_number is the INTEGER PRIMARY KEY, so numbers are unique and getSong and
        // getSongsByNumbers find at most one row per number.
        String query="CREATE TABLE IF NOT EXISTS new_mbathi(song_number INTEGER PRIMARY KEY,song_title VARCHAR,song_body VARCHAR,song_keys VARCHAR,song_en_title VARCHAR,song_refs VARCHAR)";
        db.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS new_mbathi");
        onCreate(db);
    }
}
