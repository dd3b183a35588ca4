/*
 * Runs each TickTask's TimerTask on this instance's single Timer, first after initialDelay ms and
 * then every period ms.
 */
package app.scheduling;

import java.util.Timer;

public class TaskScheduler {
    Timer timer = new Timer();

    public void scheduleTask(TickTask tickTask, long initialDelay, long period) {
        timer.schedule(tickTask.getTask(), initialDelay, period);
    }
}
