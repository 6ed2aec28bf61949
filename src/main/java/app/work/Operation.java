package app.work;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

/**
 * The state of an operation of {@link WorkManager}.
 */
public interface Operation {

    /**
     * The Operation is in progress.
     */
    @SuppressLint("SyntheticAccessor")
    State.InProgress IN_PROGRESS = new State.InProgress();

    /**
     * The Operation completed successfully.
     */
    @SuppressLint("SyntheticAccessor")
    State.Success SUCCESS = new State.Success();

    /**
     * InProgress and Success have private constructors, so IN_PROGRESS and SUCCESS are their only
     * instances and can be compared by identity. Failure is created per error.
     */
    abstract class State {

        /**
         * The Operation is currently in progress.
         */
        public static final class InProgress extends State {
            private InProgress() {
            }

            @Override
            public String toString() {
                return "IN_PROGRESS";
            }
        }

        /**
         * The Operation completed successfully.
         */
        public static final class Success extends State {
            private Success() {
            }

            @Override
            public String toString() {
                return "SUCCESS";
            }
        }

        /**
         * The operation failed.
         */
        public static final class Failure extends State {
            @NonNull
            public final Throwable mThrowable;

            /**
             * @param throwable The {@link Throwable} which caused the Operation to fail.
             */
            public Failure(@NonNull Throwable throwable) {
                mThrowable = throwable;
            }

            /**
             * @return The {@link Throwable} which caused the Operation to fail.
             */
            @NonNull
            public Throwable getThrowable() {
                return mThrowable;
            }

            @Override
            public String toString() {
                // A throwable with no message prints as "FAILURE (null)".
                return String.format("FAILURE (%s)", mThrowable.getMessage());
            }
        }
    }
}
