/*
 * Binds a LinearLayout root holding a single LockableViewPager. The inflate methods inflate the
 * pager layout, optionally attach it to a parent, and pass its root to bind, which requires the
 * pager id to be present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.valmedex.service.core.view.generic.pager.LockableViewPager;

import resources.R;

public final class PagerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout content;

    @NonNull
    public final LockableViewPager pager;

    private final LinearLayout root;

    private PagerBinding(@NonNull LinearLayout root,
                         @NonNull LinearLayout content,
                         @NonNull LockableViewPager pager) {
        this.root = root;
        this.content = content;
        this.pager = pager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static PagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndBind(inflater, null, false);
    }

    @NonNull
    public static PagerBinding inflateAndBind(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root, not parent.
        View view = inflater.inflate(R.layout.pager, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static PagerBinding bind(@NonNull View rootView) {
        // The cast comes before the lookup, so a root that is not a LinearLayout fails with
        // ClassCastException even when the pager exists. The same object then fills both root and
        // content.
        LinearLayout content = (LinearLayout) rootView;
        int id = R.id.pagerView;
        LockableViewPager pager = ViewBindings.findChildViewById(rootView, id);
        if (pager != null) {
            return new PagerBinding(content, content, pager);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
