/*
 * Holds typed references to the views of one chart section: a bar chart, four loading indicators,
 * rows of text values, and ConstraintLayout Group and Guideline helpers, all under one
 * ConstraintLayout root. The static bind method is the only way to get an instance. It looks up
 * each required id below an already inflated view in a fixed order and passes the results to the
 * private constructor. No inflate method exists here, so the caller inflates or includes the
 * layout and passes its root in. If a required view is absent, bind stops at the first missing id
 * and throws a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.textview.MaterialTextView;

import resources.R;

import org.valmedex.service.nci.vhistory.utils.LoadingView;

/**
 * Every public field is final and set once by the constructor, so a binding never changes which
 * views it points to; to refer to a newly inflated tree, call bind again on that tree's root.
 */
public final class HistoryChartBinding implements ViewBinding {
    /**
     * chartLoader is the first id bind checks, so when it is missing along with others, its id is
     * the one reported.
     */
    @NonNull
    public final LoadingView chartLoader;

    /**
     * BarChart is the charting library's bar view. bind only checks that a view with this id
     * exists and can be assigned here, and does no chart setup. A view with this id but an
     * unrelated class fails the implicit cast in bind with a ClassCastException, not the
     * NullPointerException used for missing views.
     */
    @NonNull
    public final BarChart barChart;

    /**
     * chartContainer is not looked up by id: bind casts the root view itself into it, so it is the
     * same object that getRoot returns.
     */
    @NonNull
    public final ConstraintLayout chartContainer;

    /**
     * The four LoadingView fields (chartLoader, summaryLoader, detailLoader, valueLoader) are
     * treated like any other required view: bind only checks that each id resolves.
     */
    @NonNull
    public final LoadingView summaryLoader;

    /**
     * placeholder is typed as plain View, so a view of any class with this id satisfies bind.
     */
    @NonNull
    public final View placeholder;

    @NonNull
    public final LoadingView detailLoader;

    /**
     * detailGroup, legendGroup and footnoteGroup are ConstraintLayout Group helpers. Changing a
     * Group's visibility applies to the widgets it references in the layout, so one field can show
     * or hide several views together.
     */
    @NonNull
    public final Group detailGroup;

    /**
     * A Guideline is a ConstraintLayout anchor that is not drawn; views constrained against it
     * move when it moves.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final ConstraintLayout legendRow;

    @NonNull
    public final ConstraintLayout detailRow;

    @NonNull
    public final ConstraintLayout totalRow;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final MaterialTextView subtitleText;

    @NonNull
    public final LoadingView valueLoader;

    @NonNull
    public final MaterialTextView morningLabel;

    @NonNull
    public final MaterialTextView afternoonLabel;

    @NonNull
    public final MaterialTextView eveningLabel;

    @NonNull
    public final MaterialTextView nightLabel;

    @NonNull
    public final MaterialTextView minValue;

    @NonNull
    public final MaterialTextView maxValue;

    @NonNull
    public final MaterialTextView avgValue;

    @NonNull
    public final MaterialTextView totalValue;

    @NonNull
    public final MaterialTextView unitLabel;

    @NonNull
    public final MaterialTextView rangeLabel;

    @NonNull
    public final MaterialTextView peakLabel;

    @NonNull
    public final MaterialTextView lowLabel;

    @NonNull
    public final MaterialTextView highLabel;

    @NonNull
    public final MaterialTextView legendLabel;

    @NonNull
    public final Group legendGroup;

    @NonNull
    public final MaterialTextView footnoteText;

    @NonNull
    public final Group footnoteGroup;

    /**
     * Private, readable only through getRoot; bind fills it with the same object it stores in
     * chartContainer.
     */
    private final ConstraintLayout root;

    /**
     * Parameters are positional and many share the MaterialTextView type, so the argument list in
     * bind must keep exactly this order. Swapping two same-typed arguments still compiles, but
     * each of those fields then holds the other's view.
     */
    private HistoryChartBinding(@NonNull ConstraintLayout root,
                                @NonNull LoadingView chartLoader,
                                @NonNull BarChart barChart,
                                @NonNull ConstraintLayout chartContainer,
                                @NonNull LoadingView summaryLoader,
                                @NonNull View placeholder,
                                @NonNull LoadingView detailLoader,
                                @NonNull Group detailGroup,
                                @NonNull Guideline guideline,
                                @NonNull AppCompatImageView iconImage,
                                @NonNull ConstraintLayout legendRow,
                                @NonNull ConstraintLayout detailRow,
                                @NonNull ConstraintLayout totalRow,
                                @NonNull MaterialTextView titleText,
                                @NonNull MaterialTextView subtitleText,
                                @NonNull LoadingView valueLoader,
                                @NonNull MaterialTextView morningLabel,
                                @NonNull MaterialTextView afternoonLabel,
                                @NonNull MaterialTextView eveningLabel,
                                @NonNull MaterialTextView nightLabel,
                                @NonNull MaterialTextView minValue,
                                @NonNull MaterialTextView maxValue,
                                @NonNull MaterialTextView avgValue,
                                @NonNull MaterialTextView totalValue,
                                @NonNull MaterialTextView unitLabel,
                                @NonNull MaterialTextView rangeLabel,
                                @NonNull MaterialTextView peakLabel,
                                @NonNull MaterialTextView lowLabel,
                                @NonNull MaterialTextView highLabel,
                                @NonNull MaterialTextView legendLabel,
                                @NonNull Group legendGroup,
                                @NonNull MaterialTextView footnoteText,
                                @NonNull Group footnoteGroup) {
        // Assignments are unconditional; the @NonNull promises on the fields rest on bind having
        // null-checked every value before this constructor runs.
        this.root = root;
        this.chartLoader = chartLoader;
        this.barChart = barChart;
        this.chartContainer = chartContainer;
        this.summaryLoader = summaryLoader;
        this.placeholder = placeholder;
        this.detailLoader = detailLoader;
        this.detailGroup = detailGroup;
        this.guideline = guideline;
        this.iconImage = iconImage;
        this.legendRow = legendRow;
        this.detailRow = detailRow;
        this.totalRow = totalRow;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueLoader = valueLoader;
        this.morningLabel = morningLabel;
        this.afternoonLabel = afternoonLabel;
        this.eveningLabel = eveningLabel;
        this.nightLabel = nightLabel;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.avgValue = avgValue;
        this.totalValue = totalValue;
        this.unitLabel = unitLabel;
        this.rangeLabel = rangeLabel;
        this.peakLabel = peakLabel;
        this.lowLabel = lowLabel;
        this.highLabel = highLabel;
        this.legendLabel = legendLabel;
        this.legendGroup = legendGroup;
        this.footnoteText = footnoteText;
        this.footnoteGroup = footnoteGroup;
    }

    /**
     * Returns the cast root. ConstraintLayout is a View, so this narrower return type still meets
     * the ViewBinding contract and saves callers a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Checks 31 ids one at a time with ViewBindings.findChildViewById, which searches the views
     * below rootView. Each success nests one level deeper, and the constructor call sits in the
     * innermost block. So a single null anywhere skips straight to the throw at the end, and only
     * the first missing view in this order is ever reported.
     */
    @NonNull
    public static HistoryChartBinding bind(@NonNull View rootView) {
        // id is reassigned just before each lookup and never after it. When a null check fails, id
        // still holds the id that came back null, and the final throw relies on this to name it.
        int id = R.id.historyChartLoader;
        // Worked case: if chartLoader is missing, this returns null and id is still
        // R.id.historyChartLoader. The exception message is then Missing required view with ID:
        // followed by that id's package:id/name string.
        LoadingView chartLoader = ViewBindings.findChildViewById(rootView, id);
        if (chartLoader != null) {
            id = R.id.historyBarChart;
            BarChart barChart = ViewBindings.findChildViewById(rootView, id);
            if (barChart != null) {
                // The root is cast only after the chart loader and bar chart are found. If either
                // is missing, a NullPointerException naming it is raised whatever the root's
                // class; with both present and a root that is not a ConstraintLayout, this cast
                // throws ClassCastException before any later lookup.
                ConstraintLayout chartContainer = (ConstraintLayout) rootView;
                id = R.id.historySummaryLoader;
                LoadingView summaryLoader = ViewBindings.findChildViewById(rootView, id);
                if (summaryLoader != null) {
                    id = R.id.historyPlaceholder;
                    View placeholder = ViewBindings.findChildViewById(rootView, id);
                    if (placeholder != null) {
                        id = R.id.historyDetailLoader;
                        LoadingView detailLoader = ViewBindings.findChildViewById(rootView, id);
                        if (detailLoader != null) {
                            id = R.id.historyDetailGroup;
                            Group detailGroup = ViewBindings.findChildViewById(rootView, id);
                            if (detailGroup != null) {
                                id = R.id.historyGuideline;
                                // A Guideline has no drawn content, but it still needs its id
                                // present in the tree or bind fails at this step.
                                Guideline guideline = ViewBindings.findChildViewById(rootView, id);
                                if (guideline != null) {
                                    id = R.id.historyIconImage;
                                    AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
                                    if (iconImage != null) {
                                        id = R.id.historyLegendRow;
                                        ConstraintLayout legendRow = ViewBindings.findChildViewById(rootView, id);
                                        if (legendRow != null) {
                                            id = R.id.historyDetailRow;
                                            ConstraintLayout detailRow = ViewBindings.findChildViewById(rootView, id);
                                            if (detailRow != null) {
                                                id = R.id.historyTotalRow;
                                                ConstraintLayout totalRow = ViewBindings.findChildViewById(rootView, id);
                                                if (totalRow != null) {
                                                    id = R.id.historyTitleText;
                                                    MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
                                                    if (titleText != null) {
                                                        id = R.id.historySubtitleText;
                                                        MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                                                        if (subtitleText != null) {
                                                            id = R.id.historyValueLoader;
                                                            LoadingView valueLoader = ViewBindings.findChildViewById(rootView, id);
                                                            if (valueLoader != null) {
                                                                // The four time-of-day labels are checked in
                                                                // sequence. For example, if both the afternoon and
                                                                // night labels are absent, only
                                                                // R.id.historyAfternoonLabel is reported.
                                                                id = R.id.historyMorningLabel;
                                                                MaterialTextView morningLabel = ViewBindings.findChildViewById(rootView, id);
                                                                if (morningLabel != null) {
                                                                    id = R.id.historyAfternoonLabel;
                                                                    MaterialTextView afternoonLabel = ViewBindings.findChildViewById(rootView, id);
                                                                    if (afternoonLabel != null) {
                                                                        id = R.id.historyEveningLabel;
                                                                        MaterialTextView eveningLabel = ViewBindings.findChildViewById(rootView, id);
                                                                        if (eveningLabel != null) {
                                                                            id = R.id.historyNightLabel;
                                                                            MaterialTextView nightLabel = ViewBindings.findChildViewById(rootView, id);
                                                                            if (nightLabel != null) {
                                                                                // bind sets no text on minValue through totalValue;
                                                                                // it only requires that each of them exists.
                                                                                id = R.id.historyMinValue;
                                                                                MaterialTextView minValue = ViewBindings.findChildViewById(rootView, id);
                                                                                if (minValue != null) {
                                                                                    id = R.id.historyMaxValue;
                                                                                    MaterialTextView maxValue = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (maxValue != null) {
                                                                                        id = R.id.historyAvgValue;
                                                                                        MaterialTextView avgValue = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (avgValue != null) {
                                                                                            id = R.id.historyTotalValue;
                                                                                            MaterialTextView totalValue = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (totalValue != null) {
                                                                                                id = R.id.historyUnitLabel;
                                                                                                MaterialTextView unitLabel = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (unitLabel != null) {
                                                                                                // The nesting rule continues unchanged even though
                                                                                                // the indentation stops growing: each lookup from
                                                                                                // here on still sits inside the success branch of
                                                                                                // the previous one.
                                                                                                id = R.id.historyRangeLabel;
                                                                                                MaterialTextView rangeLabel = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (rangeLabel != null) {
                                                                                                id = R.id.historyPeakLabel;
                                                                                                MaterialTextView peakLabel = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (peakLabel != null) {
                                                                                                id = R.id.historyLowLabel;
                                                                                                MaterialTextView lowLabel = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (lowLabel != null) {
                                                                                                id = R.id.historyHighLabel;
                                                                                                MaterialTextView highLabel = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (highLabel != null) {
                                                                                                id = R.id.historyLegendLabel;
                                                                                                MaterialTextView legendLabel = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (legendLabel != null) {
                                                                                                // legendGroup is checked after legendLabel, so a
                                                                                                // layout lacking both reports the label's id.
                                                                                                id = R.id.historyLegendGroup;
                                                                                                Group legendGroup = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (legendGroup != null) {
                                                                                                id = R.id.historyFootnoteText;
                                                                                                MaterialTextView footnoteText = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (footnoteText != null) {
                                                                                                // Last of the 31 lookups; the constructor call below
                                                                                                // is reached only if all of them resolved.
                                                                                                id = R.id.historyFootnoteGroup;
                                                                                                Group footnoteGroup = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (footnoteGroup != null) {
                                                                                                // chartContainer is passed twice, in the root and
                                                                                                // chartContainer positions (first and fourth
                                                                                                // parameters). The remaining arguments follow the
                                                                                                // constructor's order one to one.
                                                                                                return new HistoryChartBinding(chartContainer,
                                                                                                        chartLoader,
                                                                                                        barChart,
                                                                                                        chartContainer,
                                                                                                        summaryLoader,
                                                                                                        placeholder,
                                                                                                        detailLoader,
                                                                                                        detailGroup,
                                                                                                        guideline,
                                                                                                        iconImage,
                                                                                                        legendRow,
                                                                                                        detailRow,
                                                                                                        totalRow,
                                                                                                        titleText,
                                                                                                        subtitleText,
                                                                                                        valueLoader,
                                                                                                        morningLabel,
                                                                                                        afternoonLabel,
                                                                                                        eveningLabel,
                                                                                                        nightLabel,
                                                                                                        minValue,
                                                                                                        maxValue,
                                                                                                        avgValue,
                                                                                                        totalValue,
                                                                                                        unitLabel,
                                                                                                        rangeLabel,
                                                                                                        peakLabel,
                                                                                                        lowLabel,
                                                                                                        highLabel,
                                                                                                        legendLabel,
                                                                                                        legendGroup,
                                                                                                        footnoteText,
                                                                                                        footnoteGroup);
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the int id into its
        // package:type/entry name for the message. The exception is unchecked, so nothing in
        // bind's signature warns callers of it.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
