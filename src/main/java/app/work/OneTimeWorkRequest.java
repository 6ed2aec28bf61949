package app.work;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.OverwritingInputMerger;

/**
 * A {@link WorkRequest} built by {@link OneTimeWorkRequestBuilder}.
 */

public final class OneTimeWorkRequest extends WorkRequest {

    /**
     * A Builder for {@link OneTimeWorkRequest}s
     */
    public static final class OneTimeWorkRequestBuilder
            extends WorkRequest.Builder<OneTimeWorkRequestBuilder, OneTimeWorkRequest> {

        public OneTimeWorkRequestBuilder(@NonNull Class<? extends ListenableWorker> workerClass) {
            super(workerClass);
            // One-time requests merge parent outputs with OverwritingInputMerger unless the work
            // spec is changed later.
            workSpec.inputMerger = OverwritingInputMerger.class.getName();
        }

        @NonNull
        @Override
        public OneTimeWorkRequestBuilder getThis() {
            return this;
        }

        @NonNull
        @Override
        public OneTimeWorkRequest buildInternal() {
            // On API 23 and higher, combining backoff criteria with a device-idle constraint is
            // rejected at build time.
            if (backoffCriteriaSet && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && workSpec.constraints.isDeviceIdle()) {
                throw new IllegalArgumentException(
                        "Cannot set backoff criteria on an idle mode job");
            }
            return new OneTimeWorkRequest(this);
        }
    }

    /**
     * Utility method - Creates a {@link OneTimeWorkRequest} with no specified constraints.
     *
     * @param workerClass ListenableWorker class to run
     * @return A new {@link OneTimeWorkRequest}
     */
    @NonNull
    public static OneTimeWorkRequest create(
            @NonNull Class<? extends ListenableWorker> workerClass) {
        return new OneTimeWorkRequestBuilder(workerClass).build();
    }

    public OneTimeWorkRequest(OneTimeWorkRequestBuilder builder) {
        // Takes the builder's id, spec and tags as they are now. build() gives the builder a fresh
        // id and spec copy only after this runs.
        super(builder.id, builder.workSpec, builder.tags);
    }
}
