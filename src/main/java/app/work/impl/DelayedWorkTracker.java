/*
 * Delays handing a WorkSpec to GreedyScheduler until its next run time. It keeps one pending
 * Runnable per work id, posted through RunnableScheduler with a delay. Scheduling the same id
 * again cancels the earlier Runnable, and unschedule cancels and forgets it. An entry is not
 * removed when its Runnable runs; it stays until that id is rescheduled or unscheduled.
 */
package app.work.impl;

import androidx.work.Logger;
import androidx.work.RunnableScheduler;

import java.util.HashMap;
import java.util.Map;

import app.work.model.WorkSpec;

public class DelayedWorkTracker {

    public static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");

    public final GreedyScheduler scheduler;
    public final RunnableScheduler runnableScheduler;

    public final Map<String, Runnable> scheduledRunnables;

    public DelayedWorkTracker(GreedyScheduler scheduler, RunnableScheduler runnableScheduler) {
        this.scheduler = scheduler;
        this.runnableScheduler = runnableScheduler;
        this.scheduledRunnables = new HashMap<>();
    }

    public void scheduleWork(final WorkSpec workSpec) {
        Runnable remove = scheduledRunnables.remove(workSpec.id);
        if (remove != null) {
            runnableScheduler.cancel(remove);
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Logger.get().debug(TAG, String.format("Scheduling work %s", workSpec.id));
                scheduler.schedule(workSpec);
            }
        };
        scheduledRunnables.put(workSpec.id, r);
        // The delay is the next run time minus now: a run due at now+5000 gives 5000 ms. A past
        // run time gives zero or less.
        long now = System.currentTimeMillis();
        long delay = workSpec.getNextRunTime() - now;
        runnableScheduler.scheduleWithDelay(delay, r);
    }

    public void unschedule(String workSpecId) {
        Runnable r = scheduledRunnables.remove(workSpecId);
        if (r != null) {
            runnableScheduler.cancel(r);
        }
    }
}
