/*
 * Concrete error-capable card with no view model, no custom layouts and no resume refresh.
 * Returning null from getErrorCardViewLayout makes ErrorStateCardView inflate its default error
 * layout, and the null model class keeps getViewModel returning null, so attach and detach skip
 * model callbacks.
 */
package org.valmedex.service.core.view.cardview;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.snackbar.Snackbar;

public class BaseErrorCardView extends ErrorStateCardView {

    protected Snackbar snackbar;

    public BaseErrorCardView(Context context) {
        super(context);
    }

    public BaseErrorCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseErrorCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Class getCardViewModelClass() {
        return null;
    }

    public CardViewLayout getNormalCardViewLayout() {
        return null;
    }

    @Override
    public CardViewLayout getErrorCardViewLayout() {
        return null;
    }

    @Override
    public void refreshOnAppResume() {

    }
}
