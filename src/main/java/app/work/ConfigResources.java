package app.work;

/**
 * Resource ids of the configuration resources that the library uses.
 */
public final class ConfigResources {

    /**
     * These are fixed resource ids and must stay in step with the resources they name.
     */
    public static final int enable_system_alarm_service_default = 2131034115;

    public static final int enable_system_job_service_default = 2131034117;

    public static final int enable_system_foreground_service_default = 2131034116;

    public static final int workmanager_test_configuration = 2131034119;
}
