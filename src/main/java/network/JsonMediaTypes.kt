package network

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

/** The JSON media type of the request bodies that the models send to the servers. */
class JsonMediaTypes {
    companion object {
        private val JSON: MediaType = "application/json; charset=utf-8".toMediaType()

        fun jsonMediaType(): MediaType = JSON
    }
}
