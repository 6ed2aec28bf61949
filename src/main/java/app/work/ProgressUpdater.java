package app.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;

import async.AsyncResult;

import java.util.UUID;

/**
 * Reports the progress of work.
 */

public interface ProgressUpdater {
    /**
     * Updates the progress for the given {@code id}
     * @param context application {@link Context}
     * @param id Identifier for a {@link WorkRequest} for which we want to update
     *        progress
     * @param data {@link Data} denoting progress
     * @return an {@link AsyncResult} for bookkeeping
     */

    AsyncResult<Void> setProgressAsync(@NonNull Context context,
                                       @NonNull UUID id,
                                       @NonNull Data data);
}
