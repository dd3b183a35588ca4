/*
 * Supplies login settings as strings: service URLs, version, client id, brand and country.
 */
package login;

public interface LoginConfig {

    String getBaseUrl();

    String getAuthUrl();

    String getVersionName();

    String getClientId();

    String getBrand();

    String getCountry();

    String getTokenUrl();

    String getLogoutUrl();
}
