package api.text;

import okhttp3.OkHttpClient;

/**
 * The build's hook for the last settings of every HTTP client that the Retrofit factories make.
 * This plain release build (app.resources.BuildFlags) adds nothing to the client.
 */
public final class ClientConfigurer {
    private ClientConfigurer() {
    }

    public static void configure(OkHttpClient.Builder builder) {
    }
}
