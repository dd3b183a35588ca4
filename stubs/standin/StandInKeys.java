package standin;

/**
 * STAND-IN, not part of the app: the values that the app's native key library gives on a phone.
 * That library is not in the tree; here every base URL points at the stand-in back end
 * (BackendServer) on 127.0.0.1 at the port it was started on, and every id, realm or key is a plain
 * name of this stand-in. None of them decrypts a value of the app; the stand-in server accepts the
 * ids it hands out here and nothing else.
 */
public final class StandInKeys {
    public static final String CLIENT_ID = "standin-client";
    public static final String CLIENT_SECRET = "standin-client-secret";
    public static final String REDIRECT_URI = "standin-login://callback";
    public static final String REALM = "standin-realm";
    public static final String IDP = "standin-idp";
    public static final String SCOPE = "openid profile vehicles";

    private static volatile String baseUrl = "http://127.0.0.1:0/";

    private StandInKeys() {
    }

    /** The root URL of the running stand-in server, with a trailing slash. */
    public static String baseUrl() {
        return baseUrl;
    }

    static void setBaseUrl(String url) {
        baseUrl = url;
    }

    /**
     * The value for one native getter of the key library, by its method name: URLs and hosts get
     * the stand-in server's root, OAuth instances their region code, ids, realms and keys get this
     * stand-in's plain names.
     */
    public static String forGetter(String name) {
        if (name.contains("RedirectUri")) {
            return REDIRECT_URI;
        }
        if (name.startsWith("getOAuthInstance")) {
            // the OAuth instance is a region code (EU, JP, RU, GCC): the app compares it and sends it as a path value
            return name.substring("getOAuthInstance".length()).toUpperCase(java.util.Locale.ROOT);
        }
        if (name.contains("Url") || name.contains("Environment") || name.contains("Service")) {
            return baseUrl;
        }
        if (name.contains("ClientId") || name.contains("ClientValue")) {
            return CLIENT_ID;
        }
        if (name.contains("ClientSecret")) {
            return CLIENT_SECRET;
        }
        if (name.contains("Realm")) {
            return REALM;
        }
        if (name.contains("IDP")) {
            return IDP;
        }
        if (name.contains("Scope")) {
            return SCOPE;
        }
        return "standin-" + name.replaceFirst("^get", "");
    }
}
