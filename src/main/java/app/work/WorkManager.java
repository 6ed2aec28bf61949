package app.work;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import app.work.impl.WorkManagerImpl;

import java.util.Collections;
import java.util.List;

/**
 * Manages the scheduling of work described by {@link WorkRequest}s.
 * Its methods to enqueue WorkRequests return an {@link Operation}.
 */

@SuppressLint("AddedAbstractMethod")
abstract public class WorkManager {

    /**
     * Initializes WorkManager with a custom {@link Configuration}.
     *
     * @param context The context used to initialize WorkManager
     * @param configuration The {@link Configuration} used to setup WorkManager
     */

    public static void initialize(
            @NonNull Context context,
            @NonNull Configuration configuration) {
        // Delegates to the implementation, which owns the single default instance.
        WorkManagerImpl.initialize(context, configuration);
    }

    /**
     * Gets a reference to the default {@link WorkManager} instance.
     *
     * @param context The context used to initialize WorkManager
     * @return The default {@link WorkManager} instance
     */

    @NonNull
    public static WorkManager getInstance(@NonNull Context context) {
        return WorkManagerImpl.getInstance(context);
    }

    /**
     * Enqueues one item for background processing using a {@link WorkRequest}.
     *
     * @param request The {@link WorkRequest} to enqueue
     * @return The {@link Operation} for this request.
     */

    @NonNull
    public final Operation enqueue(@NonNull WorkRequest request) {
        // Wraps the request in an immutable one-element list, so a single enqueue follows the same
        // path as a list.
        return enqueueWorkList(Collections.singletonList(request));
    }

    /**
     * Enqueues a list of {@link WorkRequest}s for background processing.
     *
     * @param requests One or more {@link WorkRequest} to enqueue
     * @return The {@link Operation} for this request.
     */

    @NonNull
    public abstract Operation enqueueWorkList(@NonNull List<? extends WorkRequest> requests);

    /**
     * Cancels work with the given unique work name.
     *
     * @param uniqueWorkName The unique name for which to cancel work
     * @return The {@link Operation} for this request.
     */

    @NonNull
    public abstract Operation cancelUniqueWork(@NonNull String uniqueWorkName);
}
