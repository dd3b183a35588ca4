/*
 * Binds a step page whose root is a Step2PairViewGroup to four nested bindings instead of single
 * views. bind finds each included child by id and passes it at once to that child's own bind, so
 * one part's nested binding is built before the next id is looked up. If a child id is absent, the
 * exception names it. An exception thrown by a nested bind propagates straight out, and the later
 * ids are never checked. The root is cast last.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.valmedex.service.nci.addvehicle.view.page.Step2PairViewGroup;

import resources.R;

public final class Step2PairBinding implements ViewBinding {
    private final Step2PairViewGroup root;

    /**
     * Bound from the child under R.id.stepIndicator; the other parts come from stepScreen,
     * stepView and stepProgress, in that order.
     */
    public final StepIndicatorBinding firstPart;

    public final StepScreenBinding secondPart;

    public final StepBinding thirdPart;

    public final StepProgressBinding fourthPart;

    private Step2PairBinding(
            Step2PairViewGroup root,
            StepIndicatorBinding firstPart,
            StepScreenBinding secondPart,
            StepBinding thirdPart,
            StepProgressBinding fourthPart
    ) {
        this.root = root;
        this.firstPart = firstPart;
        this.secondPart = secondPart;
        this.thirdPart = thirdPart;
        this.fourthPart = fourthPart;
    }

    @Override
    public Step2PairViewGroup getRoot() {
        return root;
    }

    public static Step2PairBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so bind gets the page root rather than parent;
     * attachToParent true with a null parent throws NullPointerException at addView.
     */
    public static Step2PairBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.step2Pair, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static Step2PairBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.stepIndicator;
            // Kept as a plain View because it only serves as the root handed to the nested bind;
            // its concrete class is not checked here.
            View firstPart = ViewBindings.findChildViewById(rootView, id);
            if (firstPart != null) {
                StepIndicatorBinding bindingFirstPart = StepIndicatorBinding.bind(firstPart);
                id = R.id.stepScreen;
                View secondPart = ViewBindings.findChildViewById(rootView, id);
                if (secondPart != null) {
                    StepScreenBinding bindingSecondPart = StepScreenBinding.bind(secondPart);
                    id = R.id.stepView;
                    View thirdPart = ViewBindings.findChildViewById(rootView, id);
                    if (thirdPart != null) {
                        StepBinding bindingThirdPart = StepBinding.bind(thirdPart);
                        id = R.id.stepProgress;
                        View fourthPart = ViewBindings.findChildViewById(rootView, id);
                        if (fourthPart != null) {
                            StepProgressBinding bindingFourthPart = StepProgressBinding.bind(fourthPart);
                            // A root that is not a Step2PairViewGroup throws ClassCastException
                            // here, after all four nested bindings were built.
                            return new Step2PairBinding(
                                    (Step2PairViewGroup) rootView,
                                    bindingFirstPart,
                                    bindingSecondPart,
                                    bindingThirdPart,
                                    bindingFourthPart
                            );
                        }
                        // Each break runs when the child tested just above it is null; this one
                        // covers R.id.stepProgress, after the first three nested bindings already
                        // exist.
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
            // Covers a missing stepIndicator, the first id tried.
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " . concat ( missingId ));
    }
}
