/*
 * Wraps a TimerTask that, on each run, posts this object's IndexedLabel("TICK", wait) to the
 * default EventBus. TaskScheduler runs the wrapped task, and cancel stops it.
 */
package app.scheduling;

import app.bottomsheet.IndexedLabel;

import org.greenrobot.eventbus.EventBus;

import java.util.TimerTask;

public class TickTask {
    private IndexedLabel tickMessage = null;
    private int period;
    private TimerTask task;

    public TickTask(int wait) {

        period = wait;
        tickMessage = new IndexedLabel("TICK", wait);

        task = new TimerTask() {
            @Override
            public void run() {
                EventBus.getDefault().post(getTickEvent(TickTask.this));
            }
        };
    }

    static IndexedLabel getTickEvent(TickTask tickTask) {
        return tickTask.tickMessage;
    }

    public TimerTask getTask() {
        return task;
    }

    /**
     * A cancelled TimerTask cannot be scheduled again, so restarting needs a new TickTask.
     */
    public void cancel() {
        task.cancel();
    }
}
