/*
 * Both static entry points throw IllegalStateException on every call, so any caller that
 * initialises or fetches the work manager fails at once; the class is abstract and nothing here
 * creates an instance.
 */
package app.work.impl;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import app.work.WorkManager;

/**
 * The implementation behind {@link WorkManager}. This copy of the library has none, so there is no
 * instance to set up or hand out.
 */
public abstract class WorkManagerImpl extends WorkManager {

    public static void initialize(@NonNull Context context, @NonNull Configuration configuration) {
        throw new IllegalStateException("WorkManager has no implementation here");
    }

    @NonNull
    public static WorkManagerImpl getInstance(@NonNull Context context) {
        throw new IllegalStateException("WorkManager is not initialized");
    }
}
