package org.valmedex.service.nci.viewpdf.zoomable;

import H0.g_2;

import T0.o_2;

import V6.s_2;

import b0.D_2;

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
        this.totalPan = g_2.b.c();
    }

    public final boolean isBeyondSlop(o_2 event) {
        s_2.k(event, "event");

        // Once exceeded, the result stays true for the life of this detector; nothing resets it.
        if (this.slopExceeded) {
            return true;
        }

        // More than one pointer counts as beyond slop at once, without looking at the pan.
        if (event.b().size() > 1) {
            this.slopExceeded = true;
        } else {
            this.totalPan = g_2.r(totalPan, D_2.c(event));
            this.slopExceeded = g_2.k(this.totalPan) > touchSlop;
        }

        return this.slopExceeded;
    }

}
