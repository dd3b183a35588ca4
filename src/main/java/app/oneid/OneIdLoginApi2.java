package app.oneid;

import kotlin.coroutines.Continuation;

import org.valmedex.service.nci.oneid.login.data.model.CreateUserRequest;
import org.valmedex.service.nci.oneid.login.data.model.KmrRefreshTokenRequest;

/**
 * Every call takes a Continuation as its last argument and returns an untyped Object.
 */
public interface OneIdLoginApi2 {

    Object fetchToken(Continuation cont);

    Object createUser(CreateUserRequest request, Continuation cont);

    Object checkEmailExists(String email, Continuation cont);

    Object getUserProfile(Continuation cont);

    Object logout(Continuation cont);

    Object refreshToken(KmrRefreshTokenRequest request, Continuation cont);

}
