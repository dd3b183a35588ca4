package org.valmedex.service.nci.garritix.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Row that shows the steps of a multi-step form; the pages show or hide it.
 */
public class StepIndicator extends LinearLayout {
    public StepIndicator(Context context) {
        super(context);
    }

    public StepIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StepIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
