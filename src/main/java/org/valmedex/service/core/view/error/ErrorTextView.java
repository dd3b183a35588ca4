/*
 * Shows an error banner as a padded, colored text view that grows in from its top edge when
 * attached to a window. Tapping it removes it from its parent.
 */
package org.valmedex.service.core.view.error;

import resources.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

public class ErrorTextView extends AppCompatTextView {

    /**
     * Runs as the click listener, so the view is attached when it is called. Its parent is cast to
     * ViewGroup, and the view is removed from it.
     */
    private static void dismissView(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        parent.removeView(view);
    }

    public ErrorTextView(Context context) {

        this(context, null);
        applyStyle(context);
    }

    public ErrorTextView(Context context, AttributeSet attrs) {

        super(context,attrs);
        applyStyle(context);

    }

    /**
     * Configures the look and feel of the banner.
     */
    private void applyStyle(Context context) {

        int padding = (int) getResources().getDimension(R.dimen.errorPadding);
        setPadding(padding, padding, padding, padding);
        setTextColor(ContextCompat.getColor(context,R.color.errorText));
        // The single-argument setTextSize takes scale-independent pixels, so this is 18sp.
        setTextSize(18);
        setBackgroundColor(ContextCompat.getColor(context,R.color.errorBackground));
        // A tap anywhere on the banner dismisses it.
        setOnClickListener(ErrorTextView::dismissView);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Animate the vertical scale from 0 (ie. not visible) to 1 (ie, fully visible)
        Animation animation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f);
        animation.setDuration(250L);

        // Keeps the final scale of 1 after the animation ends. Otherwise the view would snap back
        // to its untransformed state. The default pivot is (0,0), so it grows downward from the
        // top.
        animation.setFillAfter(true);

        startAnimation(animation);
    }

}
