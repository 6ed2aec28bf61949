/*
 * Holds four boolean resource ids taken from the work library's generated R class, exposed as
 * constants of this package.
 */
package app.work;

import androidx.work.R;

/**
 * Resource ids of the configuration resources that the library uses.
 */
public final class ConfigResources {

    /**
     * Each value is only an id; reading the actual boolean needs Resources.getBoolean through a
     * Context.
     */
    public static final int enable_system_alarm_service_default = R.bool.enable_system_alarm_service_default;

    public static final int enable_system_job_service_default = R.bool.enable_system_job_service_default;

    public static final int enable_system_foreground_service_default = R.bool.enable_system_foreground_service_default;

    public static final int workmanager_test_configuration = R.bool.workmanager_test_configuration;
}
