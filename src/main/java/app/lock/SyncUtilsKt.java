/*
 * Static helpers that null-check their receiver and SuspendBlock, then invoke the given action
 * synchronously on the calling thread and return whatever it returns.
 */
package app.lock;

import coroutines.SuspendBlock;

import kotlin.jvm.internal.Intrinsics;

public abstract class SyncUtilsKt {

    /**
     * Executes the [ConditionAction] and returns its result.
     */
    public static final Object runCondition(ConditionAction runCondition, Object conditionHandler, SuspendBlock p) {
        // A null receiver or a null p throws here, before the action runs.
        Intrinsics.checkNotNullParameter(runCondition, "<this>");
        Intrinsics.checkNotNullParameter(p, "p");
        return runCondition.invoke();
    }

    /**
     * Executes the [SimpleAction].
     */
    public static final Object runSimpleAction(SimpleAction runSimpleAction, Object exceptionHandler, SuspendBlock p) {
        Intrinsics.checkNotNullParameter(runSimpleAction, "<this>");
        Intrinsics.checkNotNullParameter(p, "p");
        return runSimpleAction.invoke();
    }

}
