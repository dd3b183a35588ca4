/*
 * Contract for inspecting and building types only through marker interfaces, so callers never
 * depend on a concrete type representation. Its members fall into predicates (nullable, captured,
 * error, primitive, function, raw), navigation (constructor, arguments, parameters, supertypes,
 * bounds) and construction (nullability changes, argument replacement, new types). Because it
 * extends TypeEqualityChecker, every implementor also supplies equalTypes. Many results are a raw
 * List or Collection, so callers cast the elements themselves.
 */
package app.typesystem;

import b8.d0_2;

import java.util.Collection;
import java.util.List;

public interface TypeSystemContext extends TypeEqualityChecker {
    RigidTypeMarker toStartData(StartData startData);

    TypeMarker upperBoundOf(TypeMarker type);

    /**
     * getArgumentAt takes a position on the same TypeMarker, so loops over arguments run from 0 up
     * to this count.
     */
    int argumentCount(TypeMarker type);

    TypeProjection asCapturedType(CapturedTypeMarker type);

    int typeParameterCount(TypeParameterContainer container);

    SimpleTypeMarker asDefinitelyNotNull(CapturedTypeMarker type);

    boolean isStarProjection(TypeConstructorMarker constructor);

    /**
     * The Collection is raw and declares no element type, so callers cast each supertype they
     * read.
     */
    Collection supertypesOf(TypeConstructorMarker constructor);

    boolean isNothing(TypeMarker type);

    RigidTypeMarker withArgument(RigidTypeMarker type, TypeProjection argument);

    List typeParameters(TypeConstructorMarker constructor);

    boolean isCapturedArgument(TypeParameterMarker argument);

    boolean isIntersection(TypeConstructorMarker constructor);

    TypeParameterMarker getArgument(RigidTypeMarker type, int index);

    List typeParametersOf(TypeArgumentList arg);

    /**
     * makeNullable only moves toward nullable, while withNullability below takes the flag
     * explicitly for either direction.
     */
    RigidTypeMarker makeNullable(RigidTypeMarker type);

    int typeArgumentCount(TypeConstructorMarker constructor);

    TypeParameterContainer typeConstructorOf(RigidTypeMarker type);

    boolean isUnit(TypeMarker type);

    Collection lowerBoundsOf(RigidTypeMarker type);

    KotlinTypeMarker asFlexibleType(TypeMarker type);

    boolean isDynamic(TypeMarker type);

    boolean isError(RigidTypeMarker type);

    boolean isInlineClass(RigidTypeMarker type);

    boolean isPrimitiveType(TypeMarker type);

    boolean isClassType(RigidTypeMarker type);

    TypeParameterMarker getParameter(TypeParameterContainer container, int index);

    RigidTypeMarker typeOfConstructor(KotlinTypeMarker type);

    boolean isSubtypeOf(TypeArgumentList subType, TypeConstructorMarker superType);

    RigidTypeMarker lowerBound(TypeMarker type);

    boolean isCapturedType(TypeMarker type);

    TypeConstructorMarker asSimpleType(RigidTypeMarker type);

    boolean isNothingConstructor(TypeConstructorMarker constructor);

    RigidTypeMarker createType(KotlinTypeMarker type);

    boolean isUnsafeVariance(CapturedTypeMarker typeArgument);

    CapturedTypeMarker asTypeArgument(RigidTypeMarker type);

    RigidTypeMarker upperBound(TypeMarker type);

    /**
     * withNullabilityFlag below is the TypeMarker counterpart of this RigidTypeMarker-only method.
     */
    RigidTypeMarker withNullability(RigidTypeMarker type, boolean nullable);

    /**
     * Takes a raw List, so nothing here limits what its elements are; the implementor defines the
     * accepted contents.
     */
    TypeMarker createSimpleType(List list);

    boolean isNullableType(RigidTypeMarker type);

    TypeParameterMarker getArgumentAt(TypeMarker type, int position);

    boolean areEqualConstructors(TypeConstructorMarker constructor1, TypeConstructorMarker constructor2);

    Variance captureFromArguments(TypeArgumentList arguments);

    TypeParameterMarker makeDefinitelyNotNull(SimpleTypeMarker type);

    boolean isCapturedStarProjection(RigidTypeMarker type);

    boolean isIntegerType(TypeMarker type);

    DeviceQuery getTypeParameterClassifier(KotlinTypeMarker type);

    boolean isStubType(TypeMarker type);

    boolean isRawType(RigidTypeMarker type);

    RigidTypeMarker lowerIfFlexible(TypeMarker type);

    /**
     * Returns a TypeArgumentList; the members that return the Variance enum are
     * captureFromArguments and asTypeParameter.
     */
    TypeArgumentList getVariance(TypeConstructorMarker type);

    d0_2.c_2 getCaptureStatus(RigidTypeMarker type);

    List supertypes(TypeMarker type);

    boolean isAnyType(TypeMarker type);

    TypeParameterMarker asCapturedTypeOrNull(TypeMarker type);

    TypeConstructorMarker typeConstructor(TypeMarker type);

    TypeMarker withNullabilityFlag(TypeMarker type, boolean nullable);

    boolean isDenotable(TypeMarker type);

    TypeArgumentMarker asTypeConstructor(KotlinTypeMarker type);

    StartData asArgument(RigidTypeMarker type);

    boolean isPrimitiveConstructor(TypeConstructorMarker constructor);

    boolean isCaptured(CapturedTypeMarker constructor);

    Variance asTypeParameter(TypeParameterMarker variance);

    boolean isInlineConstructor(TypeConstructorMarker constructor);

    boolean isFunctionType(TypeMarker type);

    TypeArgumentList getProjection(TypeConstructorMarker constructor, int position);

    /**
     * Takes both a type and a constructor and returns a raw List, unlike supertypesOf, which takes
     * only a constructor.
     */
    List getSupertypes(RigidTypeMarker type, TypeConstructorMarker constructor);

    TypeMarker upperBoundIfFlexible(CapturedTypeMarker variance);

    boolean isClassConstructor(TypeConstructorMarker constructor);

    boolean isCommonConstructor(TypeConstructorMarker constructor);

    TypeMarker getTypeOfParameter(TypeParameterMarker variance);

    boolean isTypeVariable(RigidTypeMarker type);
}
