/*
 * Binds a status card layout whose root is a ConstraintLayout with six required children: a second
 * ConstraintLayout, an icon and four text views. inflate builds R.layout.status_card_2 and passes
 * the root to bind. bind resolves each child by ID, throws on the first absent one, and casts the
 * root last before constructing the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class StatusCardBinding2 implements ViewBinding {
	private final ConstraintLayout rootView;

	/**
	 * A descendant distinct from the root. findChildViewById searches only below the root, so this
	 * can never be the rootView object.
	 */
	public final ConstraintLayout constraintContainer;

	public final AppCompatImageView icon;

	public final MaterialTextView titleText;

	public final MaterialTextView subtitleText;

	public final MaterialTextView valueText;

	public final MaterialTextView footerText;

	private StatusCardBinding2(
			ConstraintLayout cl,

			ConstraintLayout cl1,

			AppCompatImageView aciv,

			MaterialTextView mtv,

			MaterialTextView mtv1,

			MaterialTextView mtv2,

			MaterialTextView mtv3
	) {
		this.rootView = cl;
		this.constraintContainer = cl1;
		this.icon = aciv;
		this.titleText = mtv;
		this.subtitleText = mtv1;
		this.valueText = mtv2;
		this.footerText = mtv3;
	}

	/**
	 * Every lookup comes before the cast. A wrong-typed root that holds all six children therefore
	 * fails with ClassCastException, while one missing a child fails first with the missing-ID
	 * NullPointerException.
	 */
	public static StatusCardBinding2 bind(View v) {
		int id = R.id.statusConstraintContainer;
		ConstraintLayout cl1 = ViewBindings.findChildViewById(v, id);
		if (cl1 == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(
							v.getResources().getResourceName(id)
					)
			);

		}
		id = R.id.statusIcon;
		AppCompatImageView aciv = ViewBindings.findChildViewById(v, id);
		if (aciv == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(
							v.getResources().getResourceName(id)
					)
			);

		}
		id = R.id.statusTitleText;
		MaterialTextView mtv = ViewBindings.findChildViewById(v, id);
		if (mtv == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(
							v.getResources().getResourceName(id)
					)
			);

		}
		id = R.id.statusSubtitleText;
		MaterialTextView mtv1 = ViewBindings.findChildViewById(v, id);
		if (mtv1 == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(
							v.getResources().getResourceName(id)
					)
			);

		}
		id = R.id.statusValueText;
		MaterialTextView mtv2 = ViewBindings.findChildViewById(v, id);
		if (mtv2 == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(
							v.getResources().getResourceName(id)
					)
			);

		}
		id = R.id.statusFooterText;
		MaterialTextView mtv3 = ViewBindings.findChildViewById(v, id);
		if (mtv3 == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(
							v.getResources().getResourceName(id)
					)
			);

		}
		ConstraintLayout cl = (ConstraintLayout) v;
		return new StatusCardBinding2(cl,cl1,aciv,mtv,mtv1,mtv2,mtv3);
	}

	public static StatusCardBinding2 inflate(
			LayoutInflater inflater, ViewGroup parent, boolean attachToParent
	) {
		// The view is inflated without attaching, so the returned view is the card root itself,
		// with layout parameters built for parent when one is given.
		final View root =
				inflater.inflate(R.layout.status_card_2, parent, false);

		// If attachToParent is true and parent is null, addView throws.
		if (attachToParent) {
			parent.addView(root);
		}

		return bind(root);
	}

	@Override
	public ConstraintLayout getRoot() {
		return rootView;
	}
}
