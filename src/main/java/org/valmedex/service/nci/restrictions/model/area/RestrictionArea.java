/*
 * Declares an empty abstract class with no fields or methods.
 */
package org.valmedex.service.nci.restrictions.model.area;

public abstract class RestrictionArea {
}
