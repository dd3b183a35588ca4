package rollout;

/** Notified when the rollouts state changes. */
public interface RolloutsStateListener {
  /**
   * Only the state after the change is passed, not the previous one.
   */
  void onRolloutsStateChanged(RolloutsState newState);
}
