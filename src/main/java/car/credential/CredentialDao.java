/*
 * Declares the storage operations for per-car credentials, feature state and unlock history, each
 * tied to a car id. Every method takes a Continuation and returns Object, following Kotlin's
 * suspend calling convention: the return is either the result or the coroutine-suspended marker.
 */
package car.credential;

import java.util.UUID;

public interface CredentialDao {
    Object deleteCredentials(UUID uuid, kotlin.coroutines.Continuation continuation);

    Object deleteFeatureState(UUID uuid, kotlin.coroutines.Continuation continuation);

    Object deleteUnlockHistory(UUID uuid, kotlin.coroutines.Continuation continuation);

    Object getCredential(UUID uuid, kotlin.coroutines.Continuation continuation);

    Object getFeatureState(UUID uuid, kotlin.coroutines.Continuation continuation);

    Object insertCredential(TokenAndId tokenAndId, kotlin.coroutines.Continuation continuation);

    Object insertFeatureState(StateAndId stateAndId, kotlin.coroutines.Continuation continuation);

    Object insertUnlockHistory(UnlockHistory unlockHistory, kotlin.coroutines.Continuation continuation);

    Object updateCredentialHandle(HandleAndId handleAndId, kotlin.coroutines.Continuation continuation);
}
