package app.work;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;

import app.work.model.WorkSpec;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * The base class for specifying parameters for work that should be enqueued and executed in
 * {@link WorkManager}.
 * <p>
 * Each WorkRequest has an id, a set of tags and a {@link WorkSpec}, and is associated
 * with a {@link ListenableWorker} class.
 * <p>
 * @see OneTimeWorkRequest
 * @see ListenableWorker
 */

public abstract class WorkRequest {

    public UUID id;
    public Set<String> tags;

    public WorkSpec workSpec;

    /**
     * A builder for {@link WorkRequest}s.
     *
     * @param <B> The Builder
     * @param <W> The {@link WorkRequest} being built
     */
    public abstract static class Builder<B extends Builder<?, ?>, W extends WorkRequest> {

        public boolean backoffCriteriaSet = false;
        public UUID id;
        public WorkSpec workSpec;
        public Set<String> tags = new HashSet<>();
        public Class<? extends ListenableWorker> workerClass;

        /**
         * Every request starts with a random id, a spec keyed by that id, and the worker class
         * name as a tag.
         */
        public Builder(@NonNull Class<? extends ListenableWorker> workerClass) {
            id = UUID.randomUUID();
            this.workerClass = workerClass;
            workSpec = new WorkSpec(id.toString(), workerClass.getName());
            addTag(workerClass.getName());
        }

        /**
         * Sets the input data for this work.
         *
         * @param inputData Input data for this work
         * @return The current {@code Builder}
         */

        @NonNull
        public final B setInputData(@NonNull Data inputData) {
            workSpec.input = inputData;
            return getThis();
        }

        /**
         * Adds {@link Constraints} to this WorkRequest.
         *
         * @param constraints The {@link Constraints} for the work
         * @return The current {@link Builder}
         */

        @NonNull
        public final B setConstraints(@NonNull Constraints constraints) {
            workSpec.constraints = constraints;
            return getThis();
        }


        /**
         * Adds a tag to this unit of work.  Tags set through this method are unique.
         *
         * @param tag A tag for identifying the work
         * @return The current {@link Builder}
         */

        @NonNull
        public final B addTag(@NonNull String tag) {
            // Tags are a set, so adding an existing tag has no effect.
            tags.add(tag);
            return getThis();
        }

        /**
         * Builds a {@link WorkRequest} based on the current state of the {@link Builder}
         *
         * @return A new {@link WorkRequest}
         */

        @NonNull
        public final W build() {
            // Perform validation across the WorkRequest
            W returnValue = buildInternal();

            // Expedited work may only use network and storage constraints.
            Constraints constraints = workSpec.constraints;
            int sdkInt = Build.VERSION.SDK_INT;
            // Content triggers count only on API 24 and higher, and idle only on API 23 and
            // higher. Charging and battery-not-low always count.
            boolean hasUnsupportedConstraints = (sdkInt >= Build.VERSION_CODES.N && constraints.hasContentUriTriggers())
                    || constraints.isCharging()
                    || constraints.isBatteryNotLow()
                    || (sdkInt >= Build.VERSION_CODES.M && constraints.isDeviceIdle());
            if (workSpec.expedited && hasUnsupportedConstraints) {
                throw new IllegalArgumentException(
                        "Expedited jobs only support network and storage constraints");
            }

            // Create a new id and WorkSpec for the new WorkRequest as it is a copy.
            id = UUID.randomUUID();
            // Gives the builder a fresh id and a copied spec, so building again yields a distinct
            // request and later builder changes do not touch the returned spec.
            workSpec = new WorkSpec(workSpec);
            workSpec.id = id.toString();

            return returnValue;
        }

        public abstract W buildInternal();

        /**
         * Returns this builder typed as {@code B}.
         */
        public abstract
        @NonNull
        B getThis();
    }

    public WorkRequest(
            @NonNull UUID id,
            @NonNull WorkSpec workSpec,
            @NonNull Set<String> tags) {
        this.id = id;
        this.workSpec = workSpec;
        this.tags = tags;
    }

    /**
     * Returns the {@link String} identifying this WorkRequest.
     *
     * @return The {@link String} identifying this WorkRequest
     */

    @NonNull
    public String getStringId() {
        return id.toString();
    }

    /**
     * Returns the tag {@link java.util.Set} identifying this WorkRequest.
     *
     * @return The tag {@link java.util.Set} of this WorkRequest
     */

    @NonNull
    public Set<String> getTags() {
        return tags;
    }

    /**
     * Gets the {@link WorkSpec} for this unit of work.
     *
     * @return The {@link WorkSpec} for the this WorkRequest.
     */
    @NonNull
    public WorkSpec getWorkSpec() {
        return workSpec;
    }
}
