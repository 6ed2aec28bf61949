package app.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ForegroundInfo;

import async.AsyncResult;

import java.util.UUID;

/**
 * Sets the {@link ForegroundInfo} of work.
 */
public interface ForegroundUpdater {
    /**
     * Sets the {@link ForegroundInfo} for the work with the given id.
     * @param context application {@link Context}
     * @param workSpecId Identifier for the work.
     * @param foregroundInfo The {@link ForegroundInfo} to set.
     * @return an {@link AsyncResult} for bookkeeping.
     */
    AsyncResult<Void> setForegroundAsync(@NonNull Context context,
                                         @NonNull UUID workSpecId,
                                         @NonNull ForegroundInfo foregroundInfo);
}
