/*
 * Visitor passed to s_2.c that sets a shared boolean flag when c is called with a class id equal
 * to A_2.a.a().
 */
package app.jvm.annotations;

import D7.s_2;

import K7.b_2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import l7.Z_2;

import u7.A_2;

public final class RepeatableAnnotationVisitor implements s_2.c_2 {
    final Ref.BooleanRef found;

    RepeatableAnnotationVisitor(Ref.BooleanRef found) {
        this.found = found;
    }

    @Override
    public void a() {
    }

    @Override
    public s_2.a_2 c(b_2 classId, Z_2 source) {
        Intrinsics.checkNotNullParameter(classId, "classId");
        Intrinsics.checkNotNullParameter(source, "source");
        // The flag is only ever set to true, never cleared, so one match is enough.
        if (Intrinsics.areEqual(classId, A_2.a.a())) {
            this.found.element = true;
        }

        // Returning null supplies no nested s_2.a_2 for the visited entry.
        return null;
    }
}
