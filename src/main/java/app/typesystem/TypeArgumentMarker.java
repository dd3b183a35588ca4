/*
 * Marker interface that only extends KotlinTypeMarker, adding no members.
 */
package app.typesystem;

public interface TypeArgumentMarker extends KotlinTypeMarker {
}
