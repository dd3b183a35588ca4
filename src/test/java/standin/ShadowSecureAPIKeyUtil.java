/*
 * Replaces each static native getter of SecureAPIKeyUtil with a Java method of the same name. Each
 * is static and takes no arguments, and it returns whatever StandInKeys.forGetter gives for that
 * method's own name. No state is kept here, so what a getter answers, and whether it answers the
 * same on every call, is decided entirely in StandInKeys. Robolectric applies a method only when
 * its name and parameter list match the shadowed one, so a getter here whose name differs matches
 * nothing and is not used.
 */
package standin;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * STAND-IN, not part of the app: takes the place of the native key library that
 * SecureAPIKeyUtil loads (absent here) under Robolectric, which robolectric.properties registers
 * with the class's package instrumented (System.loadLibrary is then a no-op). Each native getter
 * answers StandInKeys' plain value: the stand-in server's URL, or a stand-in id.
 */
@Implements(className = "org.valmedex.service.core.view.utils.SecureAPIKeyUtil", isInAndroidSdk = false)
public class ShadowSecureAPIKeyUtil {
    /**
     * The key passed is always the method's own name spelled exactly. A getter copied from a
     * neighbour that keeps the old string would answer the neighbour's value, so the literal must
     * change together with the name.
     */
    @Implementation
    protected static String getServiceEu() {
        return StandInKeys.forGetter("getServiceEu");
    }

    /**
     * The OAuthInstance getters come four in a row, one per suffix; each keys StandInKeys by its
     * full name, so no suffix mapping is needed in this class.
     */
    @Implementation
    protected static String getOAuthInstanceEu() {
        return StandInKeys.forGetter("getOAuthInstanceEu");
    }

    @Implementation
    protected static String getOAuthInstanceJp() {
        return StandInKeys.forGetter("getOAuthInstanceJp");
    }

    @Implementation
    protected static String getOAuthInstanceRu() {
        return StandInKeys.forGetter("getOAuthInstanceRu");
    }

    @Implementation
    protected static String getOAuthInstanceGCC() {
        return StandInKeys.forGetter("getOAuthInstanceGCC");
    }

    /**
     * RedirectUri and RedirectUriRoot are two separate keys, even though both end in Eu, because
     * forGetter receives different strings.
     */
    @Implementation
    protected static String getRedirectUriEu() {
        return StandInKeys.forGetter("getRedirectUriEu");
    }

    @Implementation
    protected static String getRedirectUriRootEu() {
        return StandInKeys.forGetter("getRedirectUriRootEu");
    }

    /**
     * Nine AuthorizationBaseUrl getters follow, from Default through JpProd, and they differ only
     * in their key. Adding one means a new method whose name and literal both match the
     * SecureAPIKeyUtil method, with nothing else to change here.
     */
    @Implementation
    protected static String getAuthorizationBaseUrlDefault() {
        return StandInKeys.forGetter("getAuthorizationBaseUrlDefault");
    }

    @Implementation
    protected static String getAuthorizationBaseUrlEuInt() {
        return StandInKeys.forGetter("getAuthorizationBaseUrlEuInt");
    }

    @Implementation
    protected static String getAuthorizationBaseUrlEuStaging() {
        return StandInKeys.forGetter("getAuthorizationBaseUrlEuStaging");
    }

    @Implementation
    protected static String getAuthorizationBaseUrlEuPProd() {
        return StandInKeys.forGetter("getAuthorizationBaseUrlEuPProd");
    }

    @Implementation
    protected static String getAuthorizationBaseUrlEuProd() {
        return StandInKeys.forGetter("getAuthorizationBaseUrlEuProd");
    }

    @Implementation
    protected static String getAuthorizationBaseUrlRuInt() {
        return StandInKeys.forGetter("getAuthorizationBaseUrlRuInt");
    }

    @Implementation
    protected static String getAuthorizationBaseUrlRuPProd() {
        return StandInKeys.forGetter("getAuthorizationBaseUrlRuPProd");
    }

    @Implementation
    protected static String getAuthorizationBaseUrlJpPProd() {
        return StandInKeys.forGetter("getAuthorizationBaseUrlJpPProd");
    }

    @Implementation
    protected static String getAuthorizationBaseUrlJpProd() {
        return StandInKeys.forGetter("getAuthorizationBaseUrlJpProd");
    }

    /**
     * The five ClientId getters cover Default and the four Eu suffixes only, unlike the base URL
     * group above, which also has Ru and Jp entries.
     */
    @Implementation
    protected static String getClientIdDefault() {
        return StandInKeys.forGetter("getClientIdDefault");
    }

    @Implementation
    protected static String getClientIdEuInt() {
        return StandInKeys.forGetter("getClientIdEuInt");
    }

    @Implementation
    protected static String getClientIdEuStaging() {
        return StandInKeys.forGetter("getClientIdEuStaging");
    }

    @Implementation
    protected static String getClientIdEuPProd() {
        return StandInKeys.forGetter("getClientIdEuPProd");
    }

    @Implementation
    protected static String getClientIdEuProd() {
        return StandInKeys.forGetter("getClientIdEuProd");
    }

    /**
     * Seven ClientSecret getters: Default, the four Eu suffixes, then two Jp ones.
     */
    @Implementation
    protected static String getClientSecretDefault() {
        return StandInKeys.forGetter("getClientSecretDefault");
    }

    @Implementation
    protected static String getClientSecretEuInt() {
        return StandInKeys.forGetter("getClientSecretEuInt");
    }

    @Implementation
    protected static String getClientSecretEuStaging() {
        return StandInKeys.forGetter("getClientSecretEuStaging");
    }

    @Implementation
    protected static String getClientSecretEuPProd() {
        return StandInKeys.forGetter("getClientSecretEuPProd");
    }

    @Implementation
    protected static String getClientSecretEuProd() {
        return StandInKeys.forGetter("getClientSecretEuProd");
    }

    @Implementation
    protected static String getClientSecretJpPProd() {
        return StandInKeys.forGetter("getClientSecretJpPProd");
    }

    @Implementation
    protected static String getClientSecretJpProd() {
        return StandInKeys.forGetter("getClientSecretJpProd");
    }

    /**
     * The realm getters are split by getApiScopeEu below. The order of methods has no effect,
     * since Robolectric matches them by name, not by position.
     */
    @Implementation
    protected static String getRealmDefault() {
        return StandInKeys.forGetter("getRealmDefault");
    }

    /**
     * A key of its own, looked up like the rest, despite sitting among the realm getters.
     */
    @Implementation
    protected static String getApiScopeEu() {
        return StandInKeys.forGetter("getApiScopeEu");
    }

    @Implementation
    protected static String getRealmEuInt() {
        return StandInKeys.forGetter("getRealmEuInt");
    }

    @Implementation
    protected static String getRealmEuStaging() {
        return StandInKeys.forGetter("getRealmEuStaging");
    }

    @Implementation
    protected static String getRealmEuPProd() {
        return StandInKeys.forGetter("getRealmEuPProd");
    }

    @Implementation
    protected static String getRealmEuProd() {
        return StandInKeys.forGetter("getRealmEuProd");
    }

    /**
     * Four OAuthEnvironment getters, all with Eu suffixes and without a Default one.
     */
    @Implementation
    protected static String getOAuthEnvironmentEuInt() {
        return StandInKeys.forGetter("getOAuthEnvironmentEuInt");
    }

    @Implementation
    protected static String getOAuthEnvironmentEuStaging() {
        return StandInKeys.forGetter("getOAuthEnvironmentEuStaging");
    }

    @Implementation
    protected static String getOAuthEnvironmentEuPProd() {
        return StandInKeys.forGetter("getOAuthEnvironmentEuPProd");
    }

    @Implementation
    protected static String getOAuthEnvironmentEuProd() {
        return StandInKeys.forGetter("getOAuthEnvironmentEuProd");
    }

    /**
     * Two of the three BasePOIAuthKey getters; the third, for Ru, is the last method in the class.
     */
    @Implementation
    protected static String getBasePOIAuthKeyDefaultEuPProd() {
        return StandInKeys.forGetter("getBasePOIAuthKeyDefaultEuPProd");
    }

    @Implementation
    protected static String getBasePOIAuthKeyDefaultEuProd() {
        return StandInKeys.forGetter("getBasePOIAuthKeyDefaultEuProd");
    }

    @Implementation
    protected static String getOAuthRealmDefaultKeyEuPProd() {
        return StandInKeys.forGetter("getOAuthRealmDefaultKeyEuPProd");
    }

    /**
     * The OneId getters run to the end of this group. Several spell their suffix PPrd rather than
     * PProd; keep each spelling as it is, since the method name must match the shadowed one and
     * also serves as the key.
     */
    @Implementation
    protected static String getOneIdWso2Key() {
        return StandInKeys.forGetter("getOneIdWso2Key");
    }

    @Implementation
    protected static String getOneIdUserIDP() {
        return StandInKeys.forGetter("getOneIdUserIDP");
    }

    @Implementation
    protected static String getOneIdClientValuePPrd() {
        return StandInKeys.forGetter("getOneIdClientValuePPrd");
    }

    @Implementation
    protected static String getOneIdRedirectUri() {
        return StandInKeys.forGetter("getOneIdRedirectUri");
    }

    @Implementation
    protected static String getOneIdUserRealm() {
        return StandInKeys.forGetter("getOneIdUserRealm");
    }

    @Implementation
    protected static String getOneIdClientValueProd() {
        return StandInKeys.forGetter("getOneIdClientValueProd");
    }

    @Implementation
    protected static String getOneIdClientValueDev() {
        return StandInKeys.forGetter("getOneIdClientValueDev");
    }

    /**
     * The Infinity variants are three more separate keys, for Dev, PPrd and Prod.
     */
    @Implementation
    protected static String getOneIdClientValueInfinityDev() {
        return StandInKeys.forGetter("getOneIdClientValueInfinityDev");
    }

    @Implementation
    protected static String getOneIdClientValueInfinityPPrd() {
        return StandInKeys.forGetter("getOneIdClientValueInfinityPPrd");
    }

    @Implementation
    protected static String getOneIdClientValueInfinityProd() {
        return StandInKeys.forGetter("getOneIdClientValueInfinityProd");
    }

    /**
     * Placed apart from its two BasePOIAuthKey siblings; since lookup is by name, this has no
     * effect on how it is matched or answered.
     */
    @Implementation
    protected static String getBasePOIAuthKeyDefaultRu() {
        return StandInKeys.forGetter("getBasePOIAuthKeyDefaultRu");
    }
}
