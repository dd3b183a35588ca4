/*
 * Keeps a fixed set of b_2 values built once in the static initializer from six B_2 entries, plus
 * one b_2 built from B_2.j. hasRepeatableAnnotation passes a RepeatableAnnotationVisitor to s_2.c
 * and reports whether that visitor was called with a class id equal to A_2.a.a().
 */
package app.jvm.annotations;

import D7.s_2;

import kotlin.collections.CollectionsKt;

import K7.b_2;
import K7.c_2;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import u7.B_2;

public final class JvmRepeatableAnnotations {
    public static final JvmRepeatableAnnotations INSTANCE;

    private static final Set<b_2> repeatableAnnotations;
    private static final b_2 repeatableAnnotationId;

    static {
        JvmRepeatableAnnotations instance = new JvmRepeatableAnnotations();
        INSTANCE = instance;
        Iterable annotationNames = (Iterable) CollectionsKt.listOf(new c_2[]{B_2.a, B_2.k, B_2.l, B_2.d, B_2.f, B_2.i});
        // A LinkedHashSet keeps the listed order and drops duplicate results of b_2.m.
        Collection ids = (Collection)(new LinkedHashSet());
        Iterator iterator = annotationNames.iterator();

        while(iterator.hasNext()) {
            Object element = iterator.next();
            c_2 it = (c_2)element;
            b_2 id = b_2.m(it);
            ids.add(id);
        }

        repeatableAnnotations = (Set)ids;
        b_2 repeatableId = b_2.m(B_2.j);
        Intrinsics.checkNotNullExpressionValue(repeatableId, "topLevel(JvmAnnotationNames.REPEATABLE_ANNOTATION)");
        repeatableAnnotationId = repeatableId;
    }

    public final Set<b_2> getRepeatableAnnotations() {
        return repeatableAnnotations;
    }

    public final b_2 getRepeatableAnnotationId() {
        return repeatableAnnotationId;
    }

    public final boolean hasRepeatableAnnotation(s_2 klass) {
        Intrinsics.checkNotNullParameter(klass, "klass");
        // The flag stays false unless the visitor sees a matching class id, so no match or no
        // visitor calls give false.
        Ref.BooleanRef found = new Ref.BooleanRef();
        klass.c(new RepeatableAnnotationVisitor(found), null);
        return found.element;
    }

    private JvmRepeatableAnnotations() {
    }
}
