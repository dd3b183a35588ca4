/*
 * Chooses the login and customer base URLs and the OneId client value from two inputs: the
 * FeatureConfig brand flag and the two NCIApplication environment checks. The two URLs can be
 * replaced through system properties, via setting. The client value, redirect URI and key come
 * from SecureAPIKeyUtil without any override.
 */
package app.util;

import org.valmedex.service.core.view.utils.SecureAPIKeyUtil;
import org.valmedex.service.nci.garritix.NCIApplication;

public final class ServerEndpoints {
    public static final ServerEndpoints INSTANCE = new ServerEndpoints();

    private ServerEndpoints() {
    }

    // Picks the host by brand flag, then by test (pre-production or development) environment.
    public final String getLoginUrl() {
        // A test environment with the test flag set gives the dev host, a test environment without
        // it gives pre-prod, and otherwise the host is production. For example, brand enabled,
        // test environment and flag off gives the pre-prod host of the enabled brand, unless
        // "endpoints.loginUrl" is set.
        return setting("loginUrl", FeatureConfig.INSTANCE.isEnabled() ? NCIApplication.isTestEnvironment() ? NCIApplication.isTestEnvironmentEnabled() ? "https://dev.premium-id.example/" : "https://pre-prod-login.premium-id.example/" : "https://login.premium-id.example/" : NCIApplication.isTestEnvironment() ? NCIApplication.isTestEnvironmentEnabled() ? "https://dev.standard-id.example/" : "https://pre-prod-login.standard-id.example/" : "https://login.standard-id.example/");
    }

    /**
     * The host given by the system property "endpoints." + name when it is set (a run on another
     * machine points it there), else the host of the environment.
     */
    private static String setting(String name, String environmentHost) {
        // When the property is absent, System.getProperty returns the supplied default.
        return System.getProperty("endpoints." + name, environmentHost);
    }

    public final String getOneIdClientValue() {
        if (FeatureConfig.INSTANCE.isEnabled()) {
            // Same three-way environment choice as the URLs: dev, then pre-prod, then prod. The
            // brand flag picks which family of values is used.
            String oneIdClientValueInfinityDev = NCIApplication.isTestEnvironment() ? NCIApplication.isTestEnvironmentEnabled() ? SecureAPIKeyUtil.getOneIdClientValueInfinityDev() : SecureAPIKeyUtil.getOneIdClientValueInfinityPPrd() : SecureAPIKeyUtil.getOneIdClientValueInfinityProd();
            return oneIdClientValueInfinityDev;
        }
        String oneIdClientValueDev = NCIApplication.isTestEnvironment() ? NCIApplication.isTestEnvironmentEnabled() ? SecureAPIKeyUtil.getOneIdClientValueDev() : SecureAPIKeyUtil.getOneIdClientValuePPrd() : SecureAPIKeyUtil.getOneIdClientValueProd();
        return oneIdClientValueDev;
    }

    public final String getOneIdRedirectUri() {
        // One value serves both brands and all environments.
        String oneIdRedirectUri = SecureAPIKeyUtil.getOneIdRedirectUri();
        return oneIdRedirectUri;
    }

    public final String getOneIdWso2Key() {
        String oneIdWso2Key = SecureAPIKeyUtil.getOneIdWso2Key();
        return oneIdWso2Key;
    }

    public final String getCustomerUrl() {
        // For example, with the brand flag off and no test environment, this gives the standard
        // production customer host, unless "endpoints.customerUrl" is set.
        return setting("customerUrl", FeatureConfig.INSTANCE.isEnabled() ? NCIApplication.isTestEnvironment() ? NCIApplication.isTestEnvironmentEnabled() ? "https://customer-stream21-qa-dark-prod.premium-qa.example/" : "https://customer-dark-prod.premium-id.example/" : "https://customer.premium-id.example/" : NCIApplication.isTestEnvironment() ? NCIApplication.isTestEnvironmentEnabled() ? "https://customer-stream21-qa-dark-prod.standard-qa.example/" : "https://customer-dark-prod.standard-id.example/" : "https://customer.standard-id.example/");
    }
}
