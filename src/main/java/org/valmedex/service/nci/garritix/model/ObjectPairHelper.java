/*
 * Puts l then m into a two-element List by way of Kotlin's listOf.
 */
package org.valmedex.service.nci.garritix.model;

import kotlin.collections.CollectionsKt;

import java.util.List;

public abstract class ObjectPairHelper {

    public static List pairOf(Object l, Object m) {
        return CollectionsKt.listOf(new Object[]{l, m});
    }
}
