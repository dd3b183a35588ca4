/*
 * Binds a summary layout whose root is a frame layout holding three linear-layout rows, four text
 * views and an included summary section bound through SummaryBinding2. inflate builds the tree
 * from the layout resource and hands it to bind. bind resolves each required child in order, binds
 * the included section and then constructs the binding. The first missing child ends bind with a
 * NullPointerException naming its resource ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class SummaryRowsBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * Found under the shared R.id.contentLayout ID, which other bindings in this package also look
   * up, each expecting a different view type.
   */
  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final LinearLayout thirdRow;

  /**
   * Same object as the root view, taken by casting the root in bind.
   */
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final SummaryBinding2 summary;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialTextView valueText;

  @NonNull
  public final MaterialTextView subtitleText;

  @NonNull
  public final MaterialTextView footerText;

  private SummaryRowsBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout firstRow,
      @NonNull LinearLayout secondRow, @NonNull LinearLayout thirdRow,
      @NonNull FrameLayout contentFrame, @NonNull SummaryBinding2 summary,
      @NonNull MaterialTextView titleText, @NonNull MaterialTextView valueText,
      @NonNull MaterialTextView subtitleText, @NonNull MaterialTextView footerText) {
    this.rootView = rootView;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
    this.contentFrame = contentFrame;
    this.summary = summary;
    this.titleText = titleText;
    this.valueText = valueText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryRowsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SummaryRowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does, so a null parent is allowed only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.summaryRows, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryRowsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contentLayout;
      LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.summarySecondRow;
      LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.summaryThirdRow;
      LinearLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }

      // This cast replaces a lookup, so the content frame can never be reported as missing.
      FrameLayout contentFrame = (FrameLayout) rootView;

      id = R.id.summaryContent;
      View summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }
      // The nested bind checks the summary section's own children and can throw before the text
      // views below are looked up.
      SummaryBinding2 binding_summary = SummaryBinding2.bind(summary);

      id = R.id.summaryTitle;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.summaryValue;
      MaterialTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.summarySubtitle;
      MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.summaryFooter;
      MaterialTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Four parameters share the MaterialTextView type, so the argument order must match the
      // constructor's parameter names or fields receive the wrong views.
      return new SummaryRowsBinding((FrameLayout) rootView, firstRow, secondRow, thirdRow,
          contentFrame, binding_summary, titleText, valueText, subtitleText, footerText);
    }
    // If, say, the footer text is absent, id still equals R.id.summaryFooter and its resource name
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
