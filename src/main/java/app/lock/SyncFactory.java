/*
 * Factory contract for the lock package's callable wrappers. It builds handlers, matchers,
 * runners, simple, condition and guarded actions from Kotlin functions, creates a
 * ConnectedDeviceManager through createLock, and can run an action suspended.
 */
package app.lock;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface SyncFactory {

    ExceptionHandler createHandler(Function1 handler);

    SuspendRunner createRunner();

    ConditionAction createCondition(Function0 action, Object matchHandler);

    ConnectedDeviceManager createLock();

    SimpleAction createSimpleAction(Function0 action);

    ConditionAction createAction(Function0 action);

    Object runSuspended(Function0 action);

    ConditionHandler createMatcher(Function1 exceptionHandler);

    ConditionAction createGuardedAction(Function0 action, Function1 matchHandler, Function1 exceptionHandler);
}
