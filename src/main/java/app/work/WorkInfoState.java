package app.work;

/**
 *  The current state of a {@link WorkRequest}.
 */

public enum WorkInfoState {

    ENQUEUED,

    RUNNING,

    SUCCEEDED,

    FAILED,

    BLOCKED,

    CANCELLED;

    /**
     * Returns {@code true} if the state represents finished work.
     */
    public boolean isFinished() {
        // ENQUEUED, RUNNING and BLOCKED count as unfinished.
        return (this == SUCCEEDED || this == FAILED || this == CANCELLED);
    }
}
