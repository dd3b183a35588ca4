/*
 * Binds a layout with a ConstraintLayout root and one required child, exposed as contentView.
 * inflate builds R.layout.singleViewScreen, and bind resolves the child by ID before casting the
 * root, throwing with the child's resource name if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

public final class SingleViewBinding implements ViewBinding {
	/**
	 * Holds the root returned by getRoot. It is the same object that was passed to bind, cast to
	 * ConstraintLayout.
	 */
	private final ConstraintLayout cl;

	public final View contentView;

	private SingleViewBinding(
			ConstraintLayout cl1,

			View v
	) {
		this.cl = cl1;
		this.contentView = v;
	}

	public static SingleViewBinding bind(View v) {
		int id = R.id.singleContentView;
		View v1 = ViewBindings.findChildViewById(v, id);
		if (v1 == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(
							v.getResources().getResourceName(id)
					)
			);

		}
		ConstraintLayout cl1 = (ConstraintLayout) v;
		return new SingleViewBinding(cl1,v1);
	}

	public static SingleViewBinding inflate(
			LayoutInflater inflater, ViewGroup parent, boolean attachToParent
	) {
		final View root =
				inflater.inflate(R.layout.singleViewScreen, parent, false);

		if (attachToParent) {
			parent.addView(root);
		}

		return bind(root);
	}

	@Override
	public ConstraintLayout getRoot() {
		return cl;
	}
}
