package org.valmedex.service.nci.viewpdf.zoomable;

import androidx.compose.ui.geometry.Offset;

import androidx.compose.ui.input.pointer.PointerEvent;

import kotlin.jvm.internal.Intrinsics;

import androidx.compose.foundation.gestures.TransformGestureDetectorKt;

// Accumulates the pan of the events and reports once it went past the slop or more than one pointer is down
final class TouchSlopDetector {

    /**
     * Pan distance, compared with a strict greater-than, so a pan exactly equal to the slop does
     * not count.
     */
    private final float touchSlop;

    private long totalPan;

    private boolean slopExceeded;

    public TouchSlopDetector(float touchSlop) {
        this.touchSlop = touchSlop;
        this.totalPan = Offset.b.c();
    }

    public final boolean isBeyondSlop(PointerEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");

        // Once exceeded, the result stays true for the life of this detector; nothing resets it.
        if (this.slopExceeded) {
            return true;
        }

        // More than one pointer counts as beyond slop at once, without looking at the pan.
        if (event.b().size() > 1) {
            this.slopExceeded = true;
        } else {
            this.totalPan = Offset.r(totalPan, TransformGestureDetectorKt.c(event));
            this.slopExceeded = Offset.k(this.totalPan) > touchSlop;
        }

        return this.slopExceeded;
    }

}
