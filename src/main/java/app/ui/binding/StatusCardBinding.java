/*
 * Binds a FrameLayout root containing a ConstraintLayout card and two included rows, each wrapped
 * in its own binding class. The inflate methods inflate the statusCard layout and pass its root to
 * bind. bind finds the card, casts the root, then binds the summary and action rows through
 * Step1VinInstructionBinding.bind and GuidelineButtonBinding.bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

public final class StatusCardBinding implements ViewBinding {
    @NonNull
    public final Step1VinInstructionBinding summaryRow;

    @NonNull
    public final GuidelineButtonBinding actionRow;

    @NonNull
    public final ConstraintLayout card;

    @NonNull
    public final FrameLayout frame;

    private final FrameLayout root;

    /**
     * Parameters run root, card, frame, then the two row bindings, unlike the field declaration
     * order; the call in bind follows this list.
     */
    private StatusCardBinding(@NonNull FrameLayout root,
                              @NonNull ConstraintLayout card,
                              @NonNull FrameLayout frame,
                              @NonNull Step1VinInstructionBinding summaryRow,
                              @NonNull GuidelineButtonBinding actionRow) {
        this.root = root;
        this.card = card;
        this.frame = frame;
        this.summaryRow = summaryRow;
        this.actionRow = actionRow;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static StatusCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndBind(inflater, null, false);
    }

    @NonNull
    public static StatusCardBinding inflateAndBind(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        View view = inflater.inflate(R.layout.statusCard, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static StatusCardBinding bind(@NonNull View rootView) {
        int id = R.id.statusCardContent;
        ConstraintLayout card = ViewBindings.findChildViewById(rootView, id);
        if (card != null) {
            FrameLayout frame = (FrameLayout) rootView;
            id = R.id.statusSummaryRow;
            View summaryRowView = ViewBindings.findChildViewById(rootView, id);
            if (summaryRowView != null) {
                // This nested bind runs before the action row id is looked up, so anything it
                // throws propagates out before the action row is checked.
                Step1VinInstructionBinding summaryRow = Step1VinInstructionBinding.bind(summaryRowView);
                id = R.id.statusActionRow;
                View actionRowView = ViewBindings.findChildViewById(rootView, id);
                if (actionRowView != null) {
                    GuidelineButtonBinding actionRow = GuidelineButtonBinding.bind(actionRowView);
                    // frame fills both the root and frame positions, so getRoot() and frame are
                    // the same object.
                    return new StatusCardBinding(frame, card, frame, summaryRow, actionRow);
                }
            }
        }
        // Names whichever id was being looked up when a null came back: R.id.statusCardContent,
        // R.id.statusSummaryRow or R.id.statusActionRow.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
