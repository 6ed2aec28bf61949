package app.startup;

public final class StartupResources {
    /**
     * Resource id of the string that StartupManager compares with provider metadata values.
     */
    public static final int androidx_startup = 2131886163;
}
