/*
 * Wraps the native eleeye engine, whose library loads on first use of the class; newGame
 * interrupts any running command before sending setoption newgame.
 */
package com.galnono.android.game.chess;

public class NativeChessGames {
    static {
        System.loadLibrary("eleeye");
    }

    public static native void ucciEngineInit(String enginePath);

    public static native String ucciSetCommand(String cmd);

    public static native void ucciInterruptCmd(int waitms);

    public static void newGame() {
        ucciInterruptCmd(0);
        ucciSetCommand("setoption newgame");
    }
}
