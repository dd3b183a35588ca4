/*
 * Picks members of a class through Kotlin's internal reflection classes and their descriptors, so
 * the receiver must be a KClassImpl or the casts throw.
 */
package app.reflection

import kotlin.reflect.KCallable
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KProperty1
import kotlin.reflect.jvm.internal.KCallableImpl
import kotlin.reflect.jvm.internal.KClassImpl
import kotlin.reflect.jvm.internal.KFunctionImpl
import org.jetbrains.kotlin.descriptors.ConstructorDescriptor

fun KClass<*>.getSecondaryConstructors(): Collection<KCallable<*>> {
    val instance = this as KClassImpl<*>
    // Keeps non-static members that are KProperty1 and whose descriptor has no extension receiver,
    // so extension properties are dropped.
    return instance.data().allNonStaticMembers
        .filter { isPrimaryConstructor(it) && it is KProperty1<*, *> }

}

fun KClass<*>.findPrimaryConstructor(): KFunction<*>? {
    val instance = this as KClassImpl<*>
    val constructors = instance.constructors

    // Returns the first constructor whose descriptor is a primary ConstructorDescriptor, or null
    // if there is none.
    return constructors.find { candidate ->
        val descriptor = (candidate as KFunctionImpl).descriptor
        (descriptor as ConstructorDescriptor).isPrimary
    }
}

// True when the callable declares an extension receiver.
private fun hasSecondaryTarget(declaredFunction: KCallableImpl<*>) =
    declaredFunction.descriptor.extensionReceiverParameter != null

private fun isPrimaryConstructor(declaredFunction: KCallableImpl<*>) =
    !hasSecondaryTarget(declaredFunction)
