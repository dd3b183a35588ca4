/*
 * Single-method contract that decides whether two RigidTypeMarker values denote equal types.
 */
package app.typesystem;

public interface TypeEqualityChecker {
    boolean equalTypes(RigidTypeMarker variant, RigidTypeMarker other);
}
