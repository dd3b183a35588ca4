/*
 * Connection progress states, from disconnected through name retrieval to completed discovery.
 */
package com.google.android.gms.internal.connectionservice

internal enum class zzez {
    DISCONNECTED,

    CONNECTED,

    RETRIEVING_NAME,

    DISCOVERY_COMPLETED
}
