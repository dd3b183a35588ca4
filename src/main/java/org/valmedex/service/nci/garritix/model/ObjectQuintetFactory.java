/*
 * Wraps the five arguments, l through p in order, in a five-element List through Kotlin's listOf.
 */
package org.valmedex.service.nci.garritix.model;

import kotlin.collections.CollectionsKt;

import java.util.List;

public abstract class ObjectQuintetFactory {
    public static List quintetOf(Object l, Object m, Object n, Object o, Object p) {
        return CollectionsKt.listOf(new Object[]{l, m, n, o, p});
    }
}
