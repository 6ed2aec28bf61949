/*
 * Plays the four chess sound effects through one shared SoundPool, which getInstance creates
 * lazily from the application context. The constructor builds the pool and starts loading all four
 * sounds. play checks the sound preference on every call, so turning sound off takes effect
 * without rebuilding anything.
 */
package com.galnono.android.game.chess;

import chess.game.GamePrefs;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;

import res.RawRes;

public class SoundEffects {
    public enum SoundEffect {
        CAPTURE,
        CLICK_MOVE,
        KING,
        WIN
    }

    public SoundPool soundPool;
    /**
     * Slots follow the SoundEffect order: 0 capture, 1 click move, 2 king, 3 win.
     */
    public int[] soundIds = new int[4];

    public static SoundEffects instance;

    public static SoundEffects getInstance() {
        if (instance == null) {
            instance = new SoundEffects(App.appContext);
        }
        return instance;
    }

    public SoundEffects(Context context) {
        initSoundPool();
        loadSounds(context);
    }

    /**
     * SoundPool.Builder and AudioAttributes need API 21, hence the target annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void initSoundPool() {
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        soundPool = new SoundPool.Builder()
                .setAudioAttributes(audioAttributes)
                .build();
    }

    public final void loadSounds(Context context) {
        soundIds[0] = soundPool.load(context, RawRes.chess_clear_capture3, 1);
        soundIds[1] = soundPool.load(context, RawRes.chess_click_move3, 1);
        soundIds[2] = soundPool.load(context, RawRes.chess_king4, 1);
        soundIds[3] = soundPool.load(context, RawRes.chess_win1, 1);
    }

    public void play(SoundEffect soundEffect) {
        if (!GamePrefs.get().isSoundEnabled()) return;

        // Most effects play at half volume on both channels with priority 0 and no loop; KING
        // plays at rate 2.0, which is double speed, and WIN plays at full volume.
        switch (soundEffect) {
            case CAPTURE:
                soundPool.play(soundIds[0], 0.5f, 0.5f, 0, 0, 1.0f);
                break;
            case CLICK_MOVE:
                soundPool.play(soundIds[1], 0.5f, 0.5f, 0, 0, 1.0f);
                break;
            case KING:
                soundPool.play(soundIds[2], 0.5f, 0.5f, 0, 0, 2.0f);
                break;
            case WIN:
                soundPool.play(soundIds[3], 1f, 1f, 0, 0, 1.0f);
                break;
        }
    }
}
