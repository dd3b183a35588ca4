/*
 * Two static lookups turn Android network constants into short fixed labels, such as a Wi-Fi type
 * into WIFI. They share no state and can be called in any order.
 */
package util;

import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

/**
 * Names of the connectivity type and subtype that an issue records; null for an unknown value.
 */
public final class ConnectivityNames {

    /**
     * The constructor is private, so the lookups are used only through the class.
     */
    private ConnectivityNames() {
    }

    /**
     * Only five types are named. For example, TYPE_WIFI gives WIFI, while any other type falls to
     * default.
     */
    public static String connectivityTypeName(int type) {
        switch (type) {
            case ConnectivityManager.TYPE_MOBILE:
                return "MOBILE";
            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            case ConnectivityManager.TYPE_BLUETOOTH:
                return "BLUETOOTH";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ETHERNET";
            case ConnectivityManager.TYPE_VPN:
                return "VPN";
            default:
                return null;
        }
    }

    /**
     * The subtype is a TelephonyManager network type. HSPAP is spelled "HSPA+", and types not
     * listed here, such as NETWORK_TYPE_HSDPA, return null.
     */
    public static String connectivitySubtypeName(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return "GPRS";
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return "EDGE";
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return "UMTS";
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return "HSPA";
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "HSPA+";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "LTE";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "NR";
            default:
                return null;
        }
    }
}
