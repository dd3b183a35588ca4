/*
 * Provides fixed type descriptors: every function returns the shared instance held by one
 * descriptor or serializer class, typed as TypeDescriptor. Functions that take a receiver only
 * reject null through Intrinsics.checkNotNullParameter and never read it otherwise. So the
 * receiver type decides where a call can be written, while the result is the same for every
 * argument. No state is kept, and calls can be made in any order.
 */
package app.descriptor.mapping;

import app.descriptor.TypeDescriptor;

import app.kotlin.types.EnumDescriptor;
import app.kotlin.types.GroupDescriptor;
import app.kotlin.types.MapDescriptor;
import app.kotlin.types.SetDescriptor;
import app.kotlin.types.Unit;

import serialization.AnyDescriptor;
import serialization.ArrayDescriptor;
import serialization.BooleanDescriptor;
import serialization.ByteArrayDescriptor;
import serialization.ByteDescriptor;
import serialization.CharDescriptor;
import serialization.ClassDescriptor;
import serialization.DoubleArraySerializer;
import serialization.DoubleDescriptor;
import serialization.DoubleSerializer;
import serialization.DurationSerializer;
import serialization.FloatArraySerializer;
import serialization.FloatDescriptor;
import serialization.FloatSerializer;
import serialization.InlineDescriptor;
import serialization.IntArrayDescriptor;
import serialization.IntArraySerializer;
import serialization.IntDescriptor;
import serialization.IntSerializer;
import serialization.LongDescriptor;
import serialization.NothingDescriptor;
import serialization.ObjectDescriptor;
import serialization.ShortDescriptor;
import serialization.StringDescriptor;
import serialization.UByteDescriptor;
import serialization.UIntDescriptor;
import serialization.ULongDescriptor;
import serialization.UnitDescriptor;
import serialization.UShortDescriptor;

import app.kotlin.util.ArraySource;
import app.kotlin.util.ClassSource;
import kotlin.jvm.internal.Intrinsics;
import app.kotlin.util.NumberSource;
import app.kotlin.util.ObjectSource;
import kotlin.jvm.internal.StringCompanionObject;
import app.kotlin.util.StringSource;
import app.kotlin.util.TypeSource;
import app.kotlin.util.UShortArrayDescriptorSource;
import app.kotlin.util.ValueSource;

import kotlin.time.Duration;
import app.kotlin.ref.TypeRef;

/**
 * Holds only static functions and no instance state; being abstract, it is used through its static
 * members alone.
 */
public abstract class TypeDescriptorsKt {

    /**
     * The StringCompanionObject receiver passes a null check and is then ignored; a null receiver
     * raises an exception before any descriptor is returned.
     */
    public static final TypeDescriptor uByteDescriptor(StringCompanionObject receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        return UByteDescriptor.instance;
    }

    /**
     * Same pattern with the Duration companion as receiver; its value plays no part in picking the
     * DurationSerializer singleton.
     */
    public static final TypeDescriptor durationSerializer(Duration.Companion receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        return DurationSerializer.instance;
    }

    /**
     * The receiver is the nested TypeRef.DeviceListener type; like the others, it is checked for
     * null and otherwise unused.
     */
    public static final TypeDescriptor classDescriptor(TypeRef.DeviceListener receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        return ClassDescriptor.instance;
    }

    /**
     * From here through unitDescriptor the functions take no arguments and do nothing beyond
     * reading the instance field, so each call returns whatever object that field holds, with no
     * allocation.
     */
    public static final TypeDescriptor booleanDescriptor() {
        return BooleanDescriptor.instance;
    }

    public static final TypeDescriptor nothingDescriptor() {
        return NothingDescriptor.instance;
    }

    public static final TypeDescriptor byteArrayDescriptor() {
        return ByteArrayDescriptor.instance;
    }

    /**
     * The declared return type is TypeDescriptor although the class is a serializer, so its
     * instance must be assignable to TypeDescriptor for this to compile.
     */
    public static final TypeDescriptor doubleArraySerializer() {
        return DoubleArraySerializer.instance;
    }

    public static final TypeDescriptor floatArraySerializer() {
        return FloatArraySerializer.instance;
    }

    public static final TypeDescriptor intArraySerializer() {
        return IntArraySerializer.instance;
    }

    public static final TypeDescriptor anyDescriptor() {
        return AnyDescriptor.instance;
    }

    public static final TypeDescriptor shortDescriptor() {
        return ShortDescriptor.instance;
    }

    public static final TypeDescriptor uIntDescriptor() {
        return UIntDescriptor.instance;
    }

    public static final TypeDescriptor uShortDescriptor() {
        return UShortDescriptor.instance;
    }

    public static final TypeDescriptor doubleDescriptor() {
        return DoubleDescriptor.instance;
    }

    public static final TypeDescriptor intDescriptor() {
        return IntDescriptor.instance;
    }

    public static final TypeDescriptor unitDescriptor() {
        return UnitDescriptor.instance;
    }

    /**
     * Receiver-taking functions resume here; the builder passed in is neither read nor changed,
     * only checked for null.
     */
    public static final TypeDescriptor charDescriptor(MapDescriptor.Builder receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        return CharDescriptor.instance;
    }

    public static final TypeDescriptor floatDescriptor(SetDescriptor.Builder receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        return FloatDescriptor.instance;
    }

    public static final TypeDescriptor longDescriptor(EnumDescriptor.Builder receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        return LongDescriptor.instance;
    }

    public static final TypeDescriptor objectDescriptor(GroupDescriptor.Builder receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        return ObjectDescriptor.instance;
    }

    public static final TypeDescriptor arrayDescriptor(Unit receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        return ArrayDescriptor.instance;
    }

    /**
     * The check message names the receiver as "<this>", which is how Kotlin reports a null
     * extension receiver.
     */
    public static final TypeDescriptor stringDescriptor(NumberSource receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        return StringDescriptor.instance;
    }

    public static final TypeDescriptor inlineDescriptor(StringSource receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        return InlineDescriptor.instance;
    }

    public static final TypeDescriptor intArrayDescriptor(ArraySource receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        return IntArrayDescriptor.instance;
    }

    public static final TypeDescriptor doubleSerializer(ValueSource receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        return DoubleSerializer.instance;
    }

    public static final TypeDescriptor floatSerializer(ClassSource receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        return FloatSerializer.instance;
    }

    public static final TypeDescriptor intSerializer(ObjectSource receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        return IntSerializer.instance;
    }

    public static final TypeDescriptor byteDescriptor(TypeSource receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        return ByteDescriptor.instance;
    }

    /**
     * Last receiver-taking function; like every one above it, it allocates nothing and returns the
     * existing instance.
     */
    public static final TypeDescriptor uLongDescriptor(UShortArrayDescriptorSource receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        return ULongDescriptor.instance;
    }
}
