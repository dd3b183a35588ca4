package app.oneid;

import L6.d_2;

import org.valmedex.service.nci.oneid.login.data.model.CreateUserRequest;
import org.valmedex.service.nci.oneid.login.data.model.KmrRefreshTokenRequest;

/**
 * Every call takes a d_2 as its last argument and returns an untyped Object.
 */
public interface OneIdLoginApi2 {

    Object fetchToken(d_2 cont);

    Object createUser(CreateUserRequest request, d_2 cont);

    Object checkEmailExists(String email, d_2 cont);

    Object getUserProfile(d_2 cont);

    Object logout(d_2 cont);

    Object refreshToken(KmrRefreshTokenRequest request, d_2 cont);

}
