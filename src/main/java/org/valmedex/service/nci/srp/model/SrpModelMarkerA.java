package org.valmedex.service.nci.srp.model;

/**
 * Empty marker type.
 */
public abstract class SrpModelMarkerA {
}
