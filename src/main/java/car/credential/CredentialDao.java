package car.credential;

import java.util.UUID;

/**
 * Each method takes a continuation and returns Object; every lookup and delete is keyed by carId,
 * never by row id.
 */
public interface CredentialDao {
    Object deleteCredentials(UUID uuid, L6.d_2 continuation);

    Object deleteFeatureState(UUID uuid, L6.d_2 continuation);

    Object deleteUnlockHistory(UUID uuid, L6.d_2 continuation);

    Object getCredential(UUID uuid, L6.d_2 continuation);

    Object getFeatureState(UUID uuid, L6.d_2 continuation);

    Object insertCredential(TokenAndId tokenAndId, L6.d_2 continuation);

    Object insertFeatureState(StateAndId stateAndId, L6.d_2 continuation);

    Object insertUnlockHistory(UnlockHistory unlockHistory, L6.d_2 continuation);

    Object updateCredentialHandle(HandleAndId handleAndId, L6.d_2 continuation);
}
