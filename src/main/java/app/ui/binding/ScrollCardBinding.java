/*
 * Binds a card layout whose root is a ScrollView to typed fields. bind checks five required views
 * in order, binds the two included layouts through HistoryChartBinding and LoadingListBinding, and
 * throws a NullPointerException naming the first missing id. There is no inflate method, so
 * callers inflate the layout themselves and pass its root.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import resources.R;

public final class ScrollCardBinding implements ViewBinding {
    private final ScrollView root;
    public final ConstraintLayout content;
    public final MaterialCardView card;
    public final ConstraintLayout inner;
    /**
     * Built from the included view with id historyChart; that view itself is reached through the
     * nested binding.
     */
    public final HistoryChartBinding detailBinding;
    public final LoadingListBinding summaryBinding;

    private ScrollCardBinding(ScrollView root, ConstraintLayout content, MaterialCardView card, ConstraintLayout inner, HistoryChartBinding detailBinding, LoadingListBinding summaryBinding) {
        this.root = root;
        this.content = content;
        this.card = card;
        this.inner = inner;
        this.detailBinding = detailBinding;
        this.summaryBinding = summaryBinding;
    }

    /**
     * Each lookup sits inside the success of the previous one, so later views are checked only
     * when all earlier ones exist. A failure inside HistoryChartBinding.bind or
     * LoadingListBinding.bind propagates out unchanged.
     */
    public static ScrollCardBinding bind(View rootView) {
        int id = R.id.scrollContent;
        ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
        if (content != null) {

            id = R.id.card;
            MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
            if (card != null) {

                id = R.id.cardInner;
                ConstraintLayout inner = ViewBindings.findChildViewById(rootView, id);
                if (inner != null) {

                    id = R.id.historyChart;
                    View detailBinding = ViewBindings.findChildViewById(rootView, id);
                    if (detailBinding != null) {
                        HistoryChartBinding detail = HistoryChartBinding.bind(detailBinding);

                        id = R.id.loadingList;
                        View summaryBinding = ViewBindings.findChildViewById(rootView, id);
                        if (summaryBinding != null) {
                            LoadingListBinding summary = LoadingListBinding.bind(summaryBinding);
                            // The ScrollView cast comes last, so a wrong root type surfaces only
                            // after all five views were found.
                            return new ScrollCardBinding((ScrollView)rootView, content, card, inner, detail, summary);
                        }
                    }
                }
            }
        }

        // id still holds the first required view that was not found
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ScrollView getRoot() {
        return this.root;
    }
}
