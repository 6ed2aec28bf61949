/*
 * Exposes one id, the ad hint string, as a constant of the ads.module package.
 */
package ads.module;

import com.galnono.android.game.chess.R;

/**
 * Mirrors string ids from R.string under the same names and defines none of its own, so each value is
 * exactly the matching R value.
 */
public final class AdModuleResources {
    public static final int admodule_ad_hint = R.string.admodule_ad_hint;
}
