package org.valmedex.service.core.view.generic.indeterminatedecorator;

import android.view.View;

import org.valmedex.service.core.view.generic.indeterminatedecorator.drawable.IndeterminateCardViewDrawable;
import org.valmedex.service.core.view.generic.indeterminatedecorator.drawable.IndeterminateDrawable;

/**
 * Shows an indeterminate progress bar over a view: setIndeterminate draws the moving bar as the
 * view's foreground, setDeterminate stops it. getState() is 1 while indeterminate, 0 otherwise.
 */
public class IndeterminateStateWidgetDecorator {

    public static final int STATE_DETERMINATE = 0;
    public static final int STATE_INDETERMINATE = 1;

    private final View decoratedView;
    private int type;
    private int state = STATE_DETERMINATE;
    private IndeterminateDrawable drawable;

    public IndeterminateStateWidgetDecorator(View decoratedView) {
        this(decoratedView, 0);
    }

    public IndeterminateStateWidgetDecorator(View decoratedView, int type) {
        this.decoratedView = decoratedView;
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public IndeterminateDrawable getDrawable() {
        return drawable;
    }

    public void setIndeterminate() {
        if (decoratedView == null) {
            return;
        }
        if (drawable == null) {
            // The bar is sized once, from the view's size when loading first starts.
            drawable = new IndeterminateCardViewDrawable(decoratedView, decoratedView.getWidth(), decoratedView.getHeight());
            drawable.setBounds(0, 0, decoratedView.getWidth(), decoratedView.getHeight());
            decoratedView.setForeground(drawable);
        }
        drawable.setIndeterminate();
        state = STATE_INDETERMINATE;
    }

    public void setDeterminate() {
        if (drawable != null) {
            drawable.setDeterminate();
        }
        state = STATE_DETERMINATE;
    }

    /**
     * Stops the animation when the screen stops; the state is kept so that it can resume.
     */
    public void onStop() {
        if (drawable != null) {
            drawable.onStop();
        }
    }
}
