/*
 * Declares an empty abstract class with no fields or methods.
 */
package org.valmedex.service.nci.searchlocation.model;

public abstract class SearchLocationHost {
}
