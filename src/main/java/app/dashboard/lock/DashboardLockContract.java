/*
 * Declares the lock card's contract: a status refresh plus door and lock LiveData.
 */
package app.dashboard.lock;

import androidx.lifecycle.LiveData;

public interface DashboardLockContract {

  void refreshLockStatus();

  LiveData getDoorStatus();

  LiveData getLockStatus();
}
