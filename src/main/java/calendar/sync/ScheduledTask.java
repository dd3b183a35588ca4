package calendar.sync;

/** Handle to a runnable scheduled on a HandlerScheduler, used to cancel it. */
public final class ScheduledTask {
  public final HandlerScheduler scheduler;
  public final Runnable task;

  public ScheduledTask(HandlerScheduler scheduler, Runnable task) {
    this.scheduler = scheduler;
    this.task = task;
  }

  /**
   * Removes every pending post of this same Runnable from the handler, not just one.
   */
  public final void cancel() {
    HandlerScheduler.removeCallbacks(scheduler, task);
  }
}
