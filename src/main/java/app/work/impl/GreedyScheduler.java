/*
 * Single method; implementations receive the whole WorkSpec, nextRunTime included.
 */
package app.work.impl;

import app.work.model.WorkSpec;

/**
 * Takes the work that {@link DelayedWorkTracker} hands over once its delay has passed.
 */
public interface GreedyScheduler {
    void schedule(WorkSpec workSpec);
}
