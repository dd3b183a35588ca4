/*
 * Contract for running one AccountOperation and reporting back through a one-argument completion
 * callback.
 */
package account.ops;

import kotlin.jvm.functions.Function1;

public interface OperationExecutor {

    void execute(final AccountOperation accountOperation, final Function1 completion);
}
