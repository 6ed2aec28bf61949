/*
 * One id: the XML resource holding the remote config defaults.
 */
package app.ids;

import com.galnono.android.game.chess.R;

/**
 * Mirrors R.xml under the same names.
 */
public final class XmlIds {
    public static final int chess_remote_config_defaults = R.xml.chess_remote_config_defaults;
}
