/*
 * Marker interface extending TypeConstructorMarker without adding any members.
 */
package app.typesystem;

public interface FlexibleTypeMarker extends TypeConstructorMarker {
}
