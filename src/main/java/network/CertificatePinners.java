package network;

import android.content.Context;

import okhttp3.CertificatePinner;
import okhttp3.HttpUrl;

import org.valmedex.service.core.view.utils.SecureAPIKeyUtil;

/**
 * Builds the certificate pinner for the API hosts and the base URL of the selected environment.
 */
public final class CertificatePinners {
    private CertificatePinners() {
    }

    /**
     * Pins each URL's host to the certificate of the current region and server; null when no URL
     * has a host, so the client is built without pinning.
     */
    public static CertificatePinner forUrls(String... urls) {
        CertificatePinner.Builder builder = new CertificatePinner.Builder();
        String pin = SecureAPIKeyUtil.getCertificatePin();
        boolean pinned = false;
        for (String url : urls) {
            HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
            if (httpUrl != null) {
                builder.add(httpUrl.host(), pin);
                pinned = true;
            }
        }
        return pinned ? builder.build() : null;
    }

    /**
     * The base URL that the environment's string resource names, or the system property
     * "endpoints.baseUrl" when it is set (a run on another machine points it there).
     */
    public static String buildBaseUrl(Context context, int environment) {
        return System.getProperty("endpoints.baseUrl", context.getString(environment));
    }
}
