/*
 * Singleton module that wires an OperationExecutor as a RestrictionChecker over a
 * RestrictionRepository over a RestrictionConfigRepository.
 */
package api.text;

import account.ops.OperationExecutor;
import account.ops.RestrictionChecker;
import app.restriction.RestrictionConfigRepository;
import app.restriction.RestrictionRepository;

public final class ApiClientModule {
    public static final ApiClientModule INSTANCE = new ApiClientModule();

    private ApiClientModule() {
    }

    /**
     * Creates a [RestrictionChecker] backed by a [RestrictionRepository].
     */
    public final OperationExecutor provideApiClient() {
        // Each call builds a new chain and caches nothing, so two calls return independent
        // instances.
        return new RestrictionChecker(
                new RestrictionRepository(
                        new RestrictionConfigRepository()
                )
        );
    }
}
