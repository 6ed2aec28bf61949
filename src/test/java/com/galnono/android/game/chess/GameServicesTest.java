/*
 * Checks two app services. SoundEffects plays through its SoundPool only while the sound pref is
 * on. ChessProvider answers queries for saved games in ChessActivity.savePath and gives no path
 * for a name that climbs out of that folder.
 */
package com.galnono.android.game.chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import chess.game.FileStore;
import chess.game.GamePrefs;
import res.RawRes;

@RunWith(RobolectricTestRunner.class)
public class GameServicesTest {

    @Test
    public void soundsPlayOnlyWhileSoundIsOn() {
        // Clearing the singleton makes getInstance build a new SoundEffects, so no pool from an
        // earlier test is reused.
        SoundEffects.instance = null;
        SoundEffects sounds = SoundEffects.getInstance();
        GamePrefs.get().setSoundEnabled(false);
        // With sound off, play never reaches the pool.
        sounds.play(SoundEffects.SoundEffect.WIN);
        assertFalse(shadowOf(sounds.soundPool).wasResourcePlayed(RawRes.chess_win1));

        GamePrefs.get().setSoundEnabled(true);
        sounds.play(SoundEffects.SoundEffect.WIN);
        assertTrue(shadowOf(sounds.soundPool).wasResourcePlayed(RawRes.chess_win1));
    }

    @Test
    public void providerServesSavedGamesFromTheSaveFolder() throws Exception {
        // the main screen sets the save folder, as before any share
        ScreenTests.start(null);
        new File(ChessActivity.savePath).mkdirs();
        // Two bytes, so the provider's _size column should read 2.
        FileStore.writeFile(ChessActivity.savePath + "a game.fcc", new byte[]{7, 8});
        ChessProvider provider = Robolectric.setupContentProvider(ChessProvider.class);

        Cursor cursor = provider.query(ChessProvider.parseProviderUri("a game.fcc"), null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals(2, cursor.getLong(cursor.getColumnIndex("_size")));
        cursor.close();
        // A name with .. that would leave the save folder resolves to no file path.
        assertNull(provider.getFilePath(ChessProvider.parseProviderUri("../shared_prefs/x.xml")));
    }
}
