/*
 * Builds an InputMerger by reflection from a class name through its no-argument constructor, and
 * logs any failure and returns null.
 */
package work

import androidx.work.InputMerger
import androidx.work.Logger

object InputMergers {
    private val TAG =
        Logger.tagWithPrefix("InputMerger")

    fun instantiateMerger(className: String): InputMerger? {
        var merger: InputMerger? = null
        try {
            val mergerClass = Class.forName(className)
            val constructor = mergerClass.getDeclaredConstructor()
            // A missing class, a missing no-arg constructor or a class that is not an InputMerger
            // all throw here and end in the catch.
            merger = constructor.newInstance() as InputMerger
        } catch (exception: Exception) {
            Logger.get().error(
                TAG,
                "Trouble instantiating $className",
                exception
            )
        }
        return merger
    }
}
