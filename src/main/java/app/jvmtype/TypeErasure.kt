/*
 * Maps a Kotlin type to a KClass through its classifier. A class maps to itself; a type parameter
 * maps to the erasure of its first upper bound whose resolved classifier is an e_2 with j()
 * neither f_2.INTERFACE nor f_2.ANNOTATION_CLASS, else its first bound, else Any::class. Anything
 * else throws D_2.
 */
package app.jvmtype

import f7.A_2
import f7.D_2
import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import l7.e_2
import l7.f_2

fun KType.typeErasure(): KClass<*> {
    val classifier = classifier
    if (classifier != null) return classifier.classifierErasure()
    throw D_2("Cannot calculate JVM erasure for type: $this")
}

fun KClassifier.classifierErasure(): KClass<*> {
    return when (this) {
        is KClass<*> ->
            this

        is KTypeParameter ->
            // prefer the first bound that is a real class, not an interface or annotation
            upperBounds.firstOrNull {
                // Bounds are erased by calling typeErasure again, so a parameter bounded by
                // another parameter resolves through that one.
                val classifier = (it as A_2).o().W0().w()
                classifier is e_2 && classifier.j() != f_2.INTERFACE && classifier.j() != f_2.ANNOTATION_CLASS
            }?.typeErasure() ?: upperBounds.firstOrNull()?.typeErasure() ?: Any::class

        else ->
            throw D_2("Cannot calculate JVM erasure for type: $this")
    }
}
