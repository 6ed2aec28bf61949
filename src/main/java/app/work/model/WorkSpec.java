/*
 * A mutable record: the two-argument constructor sets id and worker class and leaves constraints
 * at Constraints.NONE, input and inputMerger null, expedited false and nextRunTime 0. The copy
 * constructor moves the fields over one by one.
 */
package app.work.model;

import androidx.annotation.NonNull;
import androidx.work.Data;

import app.work.Constraints;

/**
 * The stored description of one unit of work: its id, worker class, input, constraints and the
 * time it should next run.
 */
public final class WorkSpec {

    @NonNull
    public String id;
    @NonNull
    public String workerClassName;
    public String inputMerger;
    public Data input;
    @NonNull
    public Constraints constraints = Constraints.NONE;
    public boolean expedited;
    /**
     * Zero until set; the copy constructor carries it over, so a copy is due at the same time as
     * its source.
     */
    public long nextRunTime;

    public WorkSpec(@NonNull String id, @NonNull String workerClassName) {
        this.id = id;
        this.workerClassName = workerClassName;
    }

    /**
     * Copies every field; the input and the constraints objects are shared.
     */
    public WorkSpec(@NonNull WorkSpec other) {
        id = other.id;
        workerClassName = other.workerClassName;
        inputMerger = other.inputMerger;
        input = other.input;
        constraints = other.constraints;
        expedited = other.expedited;
        nextRunTime = other.nextRunTime;
    }

    public long getNextRunTime() {
        return nextRunTime;
    }
}
