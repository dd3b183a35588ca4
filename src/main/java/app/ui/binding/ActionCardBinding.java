/*
 * Wraps an inflated card layout whose root is a ConstraintLayout and exposes nine of its views as
 * final fields. inflate builds the tree from R.layout.actionCard and hands the root to bind. bind
 * looks up each child by ID and throws on the first one that is absent, and only then calls the
 * private constructor, so every field of a returned instance is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AppMaterialButton;

import resources.R;

public final class ActionCardBinding implements ViewBinding {
	private final ConstraintLayout rootView;

	public final AppMaterialButton actionButton;

	/**
	 * Refers to the same object as the root, because bind passes the cast root both here and as
	 * rootView.
	 */
	public final ConstraintLayout innerLayout;

	public final AppCompatImageView iconImage;

	public final MaterialTextView titleText;

	public final View dividerView;

	public final Button secondaryButton;

	public final MaterialTextView subtitleText;

	public final AppCompatImageView endIcon;

	public final MaterialTextView footerText;

	private ActionCardBinding(
			ConstraintLayout cl,

			AppMaterialButton amb,

			ConstraintLayout cl1,

			AppCompatImageView aciv,

			MaterialTextView mtv,

			View v,

			Button b,

			MaterialTextView mtv1,

			AppCompatImageView aciv1,

			MaterialTextView mtv2
	) {
		this.rootView = cl;
		this.actionButton = amb;
		this.innerLayout = cl1;
		this.iconImage = aciv;
		this.titleText = mtv;
		this.dividerView = v;
		this.secondaryButton = b;
		this.subtitleText = mtv1;
		this.endIcon = aciv1;
		this.footerText = mtv2;
	}

	/**
	 * v must be a ConstraintLayout. findChildViewById searches only v's descendants, never v
	 * itself. If a view is found under an ID but its class differs from the local's type, the
	 * implicit cast throws ClassCastException.
	 */
	public static ActionCardBinding bind(View v) {
		int id = R.id.actionButton;
		AppMaterialButton amb = ViewBindings.findChildViewById(v, id);
		if (amb == null) {
			// getResourceName turns the numeric ID into its full name (package:type/entry), so the
			// exception names which child is missing.
			throw new NullPointerException(
					"Missing required view with ID: ".concat(
							v.getResources().getResourceName(id)
					)
			);

		}
		// The cast runs after the actionButton check. A wrong root that lacks that button
		// therefore reports the missing ID before it could raise ClassCastException.
		ConstraintLayout cl1 = (ConstraintLayout) v;
		id = R.id.actionIconImage;
		AppCompatImageView aciv = ViewBindings.findChildViewById(v, id);
		if (aciv == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(
							v.getResources().getResourceName(id)
					)
			);

		}
		id = R.id.actionTitleText;
		MaterialTextView mtv = ViewBindings.findChildViewById(v, id);
		if (mtv == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(
							v.getResources().getResourceName(id)
					)
			);

		}
		id = R.id.actionDividerView;
		View v1 = ViewBindings.findChildViewById(v, id);
		if (v1 == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(
							v.getResources().getResourceName(id)
					)
			);

		}
		id = R.id.actionSecondaryButton;
		Button b = ViewBindings.findChildViewById(v, id);
		if (b == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(
							v.getResources().getResourceName(id)
					)
			);

		}
		id = R.id.actionSubtitleText;
		MaterialTextView mtv1 = ViewBindings.findChildViewById(v, id);
		if (mtv1 == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(
							v.getResources().getResourceName(id)
					)
			);

		}
		id = R.id.actionEndIcon;
		AppCompatImageView aciv1 = ViewBindings.findChildViewById(v, id);
		if (aciv1 == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(
							v.getResources().getResourceName(id)
					)
			);

		}
		id = R.id.actionFooterText;
		MaterialTextView mtv2 = ViewBindings.findChildViewById(v, id);
		if (mtv2 == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(
							v.getResources().getResourceName(id)
					)
			);

		}
		return new ActionCardBinding(cl1,amb,cl1,aciv,mtv,v1,b,mtv1,aciv1,mtv2);
	}

	public static ActionCardBinding inflate(
			LayoutInflater inflater, ViewGroup parent, boolean attachToParent
	) {
		// Inflating with attachToRoot false returns the card root itself, and a non-null parent
		// still supplies the root's layout parameters.
		final View root =
				inflater.inflate(R.layout.actionCard, parent, false);

		// parent must be non-null here or addView throws. Because the view is attached before bind
		// checks its children, a bind failure leaves it in parent.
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
