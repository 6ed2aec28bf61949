package defaults;

import com.galnono.android.game.chess.R;

/**
 * Mirrors R.xml under the same names.
 */
public final class RemoteConfigDefaults {
    public static final int remote_config_defaults = R.xml.remote_config_defaults;
}
