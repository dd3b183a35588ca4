package app.ui

import java.math.BigInteger
import kotlin.math.abs

abstract class VersionUtils {
    companion object {
        /**
         * Count specific character in String
         * @param s represent String that will be counted
         * @param c represent specific character that will be checked
         * @return the count
         */
        private fun countChar(s: String?, c: Char): Int {
            var count = 0
            // Throws on null.
            for (element in s!!) {
                if (element == c) {
                    count++
                }
            }
            return count
        }

        /**
         * Compare 2 version name
         * @param version represent a first version
         * @param minVersion represent a second version
         * @return value that represent a comparison string version with minVersion
         */
        fun compareVersions(version: String, minVersion: String): Int {
            var version1 = version
            var version2 = minVersion
            //Fill the remain parts with 0
            val countV1: Int = countChar(version1, '.')
            val countV2: Int = countChar(version2, '.')
            // Padding uses the dot counts: "1.2.3" vs "1.2" gives 2 vs 1, so "1.2" becomes
            // "1.2.0".
            if (countV1 != countV2) {
                val diff = abs(countV1 - countV2)
                if (countV1 > countV2) {
                    for (i in 1..diff) version2 += ".0"
                } else {
                    for (i in 1..diff) version1 += ".0"
                }
            }
            //Check both version are they have same value or not
            if (version1 == version2) return 0

            //Split each version with separator format, keeping trailing empty parts in version1
            val version1Array: Array<String> = version1.split("\\.".toRegex()).toTypedArray()

            //Split each version with separator format, keeping trailing empty parts in version2
            val version2Array: Array<String> = version2.split("\\.".toRegex()).toTypedArray()
            var i = 0
            // The padding gave both versions as many dots, so both arrays have as many parts.
            while (i < version1Array.size) {
                var newStr1 = ""
                val charArr1: CharArray = version1Array[i].toCharArray()

                //Check every version alphabet parts
                for (c in charArr1) {
                    if (Character.isLetter(c)) {
                        // 'a' maps to 1 and is padded to two digits, so "1b" becomes "102".
                        val toNum: Int = c.lowercaseChar().code - 'a'.code + 1
                        newStr1 += if (toNum < 10) "0" + toNum.toString() else toNum.toString()
                    } else if (Character.isDigit(c)) {
                        newStr1 += c.toString()
                    }
                }
                var newStr2 = ""
                val charArr2: CharArray = version2Array[i].toCharArray()

                //Check every version alphabet parts
                for (c in charArr2) {
                    if (Character.isLetter(c)) {
                        val toNum: Int = c.lowercaseChar().code - 'a'.code + 1
                        newStr2 += if (toNum < 10) "0" + toNum.toString() else toNum.toString()
                    } else if (Character.isDigit(c)) {
                        newStr2 += c.toString()
                    }
                }

                //We put 1 at the beginning of the string because number that will be started with 0 will change result value
                version1Array[i] = "1$newStr1"
                version2Array[i] = "1$newStr2"
                // toBigInteger throws NumberFormatException on non-digit characters.
                val v1Parts: BigInteger = version1Array[i].toBigInteger()
                val v2Parts: BigInteger = version2Array[i].toBigInteger()
                if (v1Parts != v2Parts) {
                    // Returns 1 if version is greater and 2 if minVersion is greater; 0 only for
                    // identical strings.
                    return if (v1Parts > v2Parts) 1 else 2
                }
                i++
            }
            // Returns -1 when every part matches numerically but the strings differ.
            return -1
        }
    }
}
