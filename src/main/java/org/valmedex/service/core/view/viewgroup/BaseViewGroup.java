/*
 * Base constraint layout that lazily fetches a view model from the application's current owner and
 * reports its own attach and detach to it. Subclasses name the view model class and may supply a
 * factory or key. getViewModel creates the model on first use and caches it in viewModel. The
 * window attach callback then passes this layout to onViewGroupAttached, and the detach callback
 * calls onViewGroupDetached.
 */
package org.valmedex.service.core.view.viewgroup;

import app.base.BaseApplication;
import app.viewgroup.ViewGroupListener;
import app.viewgroup.ViewGroupViewModel;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

public abstract class BaseViewGroup extends ConstraintLayout {
    /**
     * Stays null while getCardViewModelClass returns null; once set, it is reused for every later
     * attach and detach.
     */
    private ViewGroupListener viewModel = null;

    public BaseViewGroup(Context context) {
        this(context, null, 0);
    }

    public BaseViewGroup(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public BaseViewGroup(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public ViewModelProvider.Factory getCardViewFactory() {
        return null;
    }

    public abstract Class getCardViewModelClass();

    protected String getCardViewModelKey() {
        // Keyed by the concrete class, so every instance of one subclass under the same owner gets
        // the same view model.
        return getClass().getCanonicalName();
    }

    public ViewGroupListener getViewModel() {
        if (viewModel == null && getCardViewModelClass() != null) {
            // With no factory, the provider's default factory builds the model.
            if (getCardViewFactory() == null) {
                viewModel = (ViewGroupViewModel) new ViewModelProvider(BaseApplication.getCurrentOwner()).get(getCardViewModelKey(), getCardViewModelClass());
            } else {
                viewModel = (ViewGroupViewModel) new ViewModelProvider(BaseApplication.getCurrentOwner(), getCardViewFactory()).get(getCardViewModelKey(), getCardViewModelClass());
            }
        }
        return viewModel;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewModel == null) {
            viewModel = getViewModel();
        }
        ViewGroupListener viewGroupListener = viewModel;
        if (viewGroupListener != null) {
            viewGroupListener.onViewGroupAttached(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (getViewModel() != null) {
            viewModel.onViewGroupDetached();
        }
        super.onDetachedFromWindow();
    }
}
