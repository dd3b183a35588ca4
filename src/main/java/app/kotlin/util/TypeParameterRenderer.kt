/*
 * Renders a type parameter as its name with its variance keyword in front, such as "out T" or "in
 * T"; an invariant parameter renders as the bare name.
 */
package app.kotlin.util

import kotlin.reflect.KTypeParameter
import kotlin.reflect.KVariance

abstract class TypeParameterRenderer : KTypeParameter {
    companion object {
        fun renderTypeParameter(typeParameter: KTypeParameter): String {
            val sb = StringBuilder()
            when (typeParameter.variance) {
                KVariance.IN -> sb.append("in ")
                KVariance.OUT -> sb.append("out ")
                else -> {}
            }
            return sb.append(typeParameter.name).toString()
        }
    }
}
