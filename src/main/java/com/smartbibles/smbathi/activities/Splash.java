/*
 * Runs entirely inside onCreate. It deletes the song database, copies the bundled asset byte for
 * byte to the database path, calls initLocale and closes it. It then opens the main screen and
 * finishes itself. Every launch therefore replaces the database file, including anything written
 * to it since the last launch.
 */
package com.smartbibles.smbathi.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.db.SongDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The launcher: installs the song database that the app ships in its assets over the app's
 * database file, then opens the main screen.
 */
public class Splash extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SongDatabase db = new SongDatabase(this);
        db.deleteDatabase();
        File target = new File(db.getDatabasePath());
        // The directory may not exist on a first install; mkdirs creates it, and it does nothing
        // if the directory already exists.
        target.getParentFile().mkdirs();
        try (InputStream in = getAssets().open("uklt.db");
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            // With a non-empty buffer, read returns at least one byte or -1, so the loop ends only
            // at end of stream.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // A failed copy stops the launch instead of opening the main screen over a missing or
            // partial database.
            throw new IllegalStateException("The song database could not be installed", e);
        }
        db.initLocale();
        db.close();

        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
