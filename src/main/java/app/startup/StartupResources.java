/*
 * Exposes the androidx_startup string id that StartupManager matches metadata values against.
 */
package app.startup;

import androidx.startup.R;

public final class StartupResources {
    public static final int androidx_startup = R.string.androidx_startup;
}
