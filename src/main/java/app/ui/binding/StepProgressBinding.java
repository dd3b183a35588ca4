/*
 * Binds a step-progress layout rooted at a ConstraintLayout to its ten required children, among
 * them a StepIndicator, a ProgressBar and an AnimatedCompoundsButton. No inflate method is
 * offered, so callers must inflate the layout themselves and pass its root to bind. bind resolves
 * each child by ID and throws on the first absent one, so every field of a returned instance is
 * non-null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AnimatedCompoundsButton;
import org.valmedex.service.nci.garritix.view.component.StepIndicator;

import resources.R;

public final class StepProgressBinding implements ViewBinding {
	/**
	 * Holds the root returned by getRoot. The constructor parameter cl fills it, while the
	 * parameter named cl2 fills containerLayout.
	 */
	private final ConstraintLayout cl2;

	public final AnimatedCompoundsButton toggleButton;

	public final ConstraintLayout contentLayout;

	/**
	 * The same object as the root, because bind passes its cast root as both the first and the
	 * fourth constructor argument.
	 */
	public final ConstraintLayout containerLayout;

	public final AppCompatImageView iconImage;

	public final ProgressBar progressBar;

	public final StepIndicator stepIndicator;

	public final ScrollView scrollView;

	public final MaterialTextView firstLabel;

	public final MaterialTextView secondLabel;

	public final MaterialTextView thirdLabel;

	public final MaterialTextView fourthLabel;

	private StepProgressBinding(
			ConstraintLayout cl,

			AnimatedCompoundsButton acb,

			ConstraintLayout cl1,

			ConstraintLayout cl2,

			AppCompatImageView aciv,

			ProgressBar p,

			StepIndicator si,

			ScrollView s,

			MaterialTextView mtv,

			MaterialTextView mtv1,

			MaterialTextView mtv2,

			MaterialTextView mtv3
	) {
		this.cl2 = cl;
		this.toggleButton = acb;
		this.contentLayout = cl1;
		this.containerLayout = cl2;
		this.iconImage = aciv;
		this.progressBar = p;
		this.stepIndicator = si;
		this.scrollView = s;
		this.firstLabel = mtv;
		this.secondLabel = mtv1;
		this.thirdLabel = mtv2;
		this.fourthLabel = mtv3;
	}

	/**
	 * v must be a ConstraintLayout that contains every ID below. The lookups skip v itself, so no
	 * child can resolve to the root. A child found under an ID but of a different class fails with
	 * ClassCastException at its assignment.
	 */
	public static StepProgressBinding bind(View v) {
		int id = R.id.stepToggleButton;
		AnimatedCompoundsButton acb = ViewBindings.findChildViewById(v, id);
		if (acb == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(
							v.getResources().getResourceName(id)
					)
			);

		}
		id = R.id.stepContentLayout;
		ConstraintLayout cl1 = ViewBindings.findChildViewById(v, id);
		if (cl1 == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(
							v.getResources().getResourceName(id)
					)
			);

		}
		// The cast comes after the first two lookups. A wrong root missing stepToggleButton or
		// stepContentLayout reports the missing ID; one that holds both throws ClassCastException
		// here.
		ConstraintLayout cl2 = (ConstraintLayout) v;
		id = R.id.stepIconImage;
		AppCompatImageView aciv = ViewBindings.findChildViewById(v, id);
		if (aciv == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(
							v.getResources().getResourceName(id)
					)
			);

		}
		id = R.id.stepProgressBar;
		ProgressBar p = ViewBindings.findChildViewById(v, id);
		if (p == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(
							v.getResources().getResourceName(id)
					)
			);

		}
		id = R.id.stepIndicator;
		StepIndicator si = ViewBindings.findChildViewById(v, id);
		if (si == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(
							v.getResources().getResourceName(id)
					)
			);

		}
		id = R.id.stepScrollView;
		ScrollView s = ViewBindings.findChildViewById(v, id);
		if (s == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(
							v.getResources().getResourceName(id)
					)
			);

		}
		id = R.id.stepFirstLabel;
		MaterialTextView mtv = ViewBindings.findChildViewById(v, id);
		if (mtv == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(
							v.getResources().getResourceName(id)
					)
			);

		}
		id = R.id.stepSecondLabel;
		MaterialTextView mtv1 = ViewBindings.findChildViewById(v, id);
		if (mtv1 == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(
							v.getResources().getResourceName(id)
					)
			);

		}
		id = R.id.stepThirdLabel;
		MaterialTextView mtv2 = ViewBindings.findChildViewById(v, id);
		if (mtv2 == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(
							v.getResources().getResourceName(id)
					)
			);

		}
		id = R.id.stepFourthLabel;
		MaterialTextView mtv3 = ViewBindings.findChildViewById(v, id);
		if (mtv3 == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(
							v.getResources().getResourceName(id)
					)
			);

		}
		// Argument order must match the constructor's parameter list. cl1 and cl2 share a type, as
		// do the four labels, so a swap would compile and bind the wrong view.
		return new StepProgressBinding(cl2,acb,cl1,cl2,aciv,p,si,s,mtv,mtv1,mtv2,mtv3);
	}

	@Override
	public ConstraintLayout getRoot() {
		return cl2;
	}
}
