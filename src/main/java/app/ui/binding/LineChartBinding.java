/*
 * Binds a ConstraintLayout root that holds an image view, a LineChart from the MPAndroidChart
 * library and four text views. bind casts the root up front, resolves the six children in order
 * and throws with the name of the first missing id. The cast root fills both the private root and
 * the public contentLayout field.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class LineChartBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    /**
     * Same object as rootLayout, because bind passes its root for both constructor arguments.
     */
    public final ConstraintLayout contentLayout;

    public final AppCompatImageView iconView;

    public final LineChart chart;

    public final MaterialTextView textView1;

    public final MaterialTextView textView2;

    public final MaterialTextView textView3;

    public final MaterialTextView textView4;

    private LineChartBinding(ConstraintLayout layout, ConstraintLayout root, AppCompatImageView iconView, LineChart chart, MaterialTextView textView1, MaterialTextView textView2, MaterialTextView textView3, MaterialTextView textView4) {
        this.rootLayout = layout;
        this.contentLayout = root;
        this.iconView = iconView;
        this.chart = chart;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
    }

    public static LineChartBinding bind(View rootView) {
        // Cast before the lookups, so a root of the wrong type fails with ClassCastException
        // before any id is checked.
        ConstraintLayout root = (ConstraintLayout) rootView;
        int id = R.id.line_chart_icon;
        AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
        if (iconView != null) {
            // A miss here leaves id at R.id.line_chart, since the icon lookup above already
            // succeeded, and that is the name the message reports.
            id = R.id.line_chart;
            LineChart chart = ViewBindings.findChildViewById(rootView, id);
            if (chart != null) {
                id = R.id.line_chart_text_1;
                MaterialTextView textView1 = ViewBindings.findChildViewById(rootView, id);
                if (textView1 != null) {
                    id = R.id.line_chart_text_2;
                    MaterialTextView textView2 = ViewBindings.findChildViewById(rootView, id);
                    if (textView2 != null) {
                        id = R.id.line_chart_text_3;
                        MaterialTextView textView3 = ViewBindings.findChildViewById(rootView, id);
                        if (textView3 != null) {
                            id = R.id.line_chart_text_4;
                            MaterialTextView textView4 = ViewBindings.findChildViewById(rootView, id);
                            if (textView4 != null) {
                                // root is passed twice, once for getRoot and once for
                                // contentLayout.
                                return new LineChartBinding(root, root, iconView, chart, textView1, textView2, textView3, textView4);
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; getResourceName turns the stored id into the name
        // placed in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
