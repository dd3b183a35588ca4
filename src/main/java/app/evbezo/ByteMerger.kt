/*
 * Returns q_2.b() when the argument is null. Otherwise it ORs q_2.b() and q_2.a() byte by byte.
 */
package app.evbezo

import com.google.android.libraries.car.evbezo.q_2

object ByteMerger {

    fun combineBytes(bytes: ByteArray?): ByteArray {
        return orBytes(bytes)
    }

    // The argument only selects the branch; its contents are never read.
    private fun orBytes(bytes: ByteArray?): ByteArray {
        return if (bytes == null) {
            q_2.b()
        } else {
            val first = q_2.b()
            val second = q_2.a()

            // The result keeps only the shorter length: arrays of 4 and 6 bytes give 4 merged
            // bytes.
            val minLength = minOf(first.size, second.size)

            val mergedBytes = ArrayList<Byte>(minLength)

            for (i in 0 until minLength) {
                val result = first[i].toInt() or second[i].toInt()
                mergedBytes.add(result.toByte())
            }
            mergedBytes.toByteArray()
        }
    }
}
