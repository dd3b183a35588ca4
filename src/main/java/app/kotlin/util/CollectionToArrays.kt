/*
 * Copies a collection's elements into an object array, either a new one or a caller-supplied one,
 * following the contract of Java's Collection.toArray. Both functions take collection.size only as
 * a first guess. They walk the iterator, trim the array when fewer elements arrive and grow it by
 * about half when more arrive. The result therefore holds exactly the elements the iterator
 * returned.
 */
package app.kotlin.util

import java.util.Arrays

object CollectionToArrays {
    private val EMPTY_ARRAY: Array<Any?> = arrayOfNulls<Any>(0)

    @JvmStatic
    fun toArray(collection: Collection<*>): Array<Any?> {
        val size: Int = collection.size
        if (size == 0) {
            return EMPTY_ARRAY
        }
        val it: Iterator<*> = collection.iterator()
        var result: Array<Any?>
        if (!it.hasNext()) {
            result = EMPTY_ARRAY
        } else {
            result = arrayOfNulls<Any>(size)
            var i: Int = 0
            while (true) {
                val count: Int = i + 1
                result[i] = it.next()
                if (count < result.size) {
                    if (!it.hasNext()) {
                        return Arrays.copyOf(result, count)
                    }
                    i = count
                } else if (!it.hasNext()) {
                    return result
                } else {
                    // Grows by half, rounded up: count 4 gives 13 ushr 1 = 6. If the arithmetic
                    // overflows and the new size is no larger, the largest array size is used
                    // instead, and an error is thrown when even that leaves no room.
                    var newSize: Int = ((count * 3) + 1) ushr 1
                    if (newSize <= count) {
                        newSize = Int.MAX_VALUE - 2
                        if (count >= Int.MAX_VALUE - 2) {
                            throw OutOfMemoryError()
                        }
                    }
                    result = Arrays.copyOf(result, newSize)
                    i = count
                }
            }
        }
        return result
    }

    @JvmStatic
    fun toArrayInto(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
        var hasRoom = true
        val componentType: Class<*> = array.javaClass.componentType
        val size: Int = collection.size
        var result: Array<Any?> = array
        if (size == 0) {
            if (array.size <= 0) {
                hasRoom = false
            }
            if (!hasRoom) {
                return array
            }
            // Null in slot 0 marks where the empty contents end, for callers that read the array
            // up to the first null.
            array[0] = null
            return array
        }
        val it: Iterator<*> = collection.iterator()
        if (!it.hasNext()) {
            if (array.size <= 0) {
                hasRoom = false
            }
            if (!hasRoom) {
                return array
            }
            array[0] = null
            return array
        }
        if (size <= result.size) {
            result = array
        } else {
            // The array is too small, so a new one with the same component type is made by
            // reflection, and the result keeps the caller's runtime element type.
            val newInstance: Any = java.lang.reflect.Array.newInstance(componentType, size)
            result = newInstance as Array<Any?>
        }
        var i: Int = 0
        while (true) {
            val count: Int = i + 1
            result[i] = it.next()
            if (count >= result.size) {
                if (!it.hasNext()) {
                    return result
                }
                var newSize: Int = ((count * 3) + 1) ushr 1
                if (newSize <= count) {
                    newSize = Int.MAX_VALUE - 2
                    if (count >= Int.MAX_VALUE - 2) {
                        throw OutOfMemoryError()
                    }
                }
                result = Arrays.copyOf(result, newSize)
                i = count
            } else if (!it.hasNext()) {
                i = count
                break
            } else {
                i = count
            }
        }
        // The loop breaks only while count is below the array length, so i is a valid index. A
        // reused array gets a null end marker, and a grown array is trimmed to i elements.
        if (result === array) {
            array[i] = null
            return array
        }
        return Arrays.copyOf(result, i)
    }
}
