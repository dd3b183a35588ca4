package app.version

import app.version.base.BaseVersion
import java.io.DataInputStream
import java.io.InputStream

/**
 * A version number that can be read from a stream
 */
class Version(vararg numbers: Int) : BaseVersion(*numbers) {

    val isAtLeastDefault: Boolean
        get() = isAtLeast(DEFAULT_VERSION)

    companion object {

        /**
         * Read a version number from the [input] stream
         */
        fun read(input: InputStream): Version {
            val datain = DataInputStream(input)
            // The stream holds an int count followed by that many ints, each read big-endian. A
            // count of zero or less gives an empty version.
            val size = datain.readInt()
            val numbers = (1..size).map {
                datain.readInt()
            }.toIntArray()
            return Version(*numbers)
        }

        /**
         * The version number checked against by [isAtLeastDefault]
         */
        @JvmField
        val DEFAULT_VERSION = Version(1, 0, 7)
        /**
         * An empty version number
         */
        @JvmField
        val EMPTY = Version()
    }
}
