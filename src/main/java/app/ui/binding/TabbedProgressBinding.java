/*
 * Binds the tabbed progress layout. Its FrameLayout root holds three linear layouts, a progress
 * bar, three TabLayouts and three text views, plus seven nested bindings for included sections
 * such as a progress header, card grid and radio options. inflate builds the view tree from the
 * tabbed_progress layout and then binds it, while bind accepts a view inflated elsewhere. bind
 * resolves every ID in a fixed order and throws on the first missing one, so an instance only
 * exists with all fields set. The root appears both as getRoot and as frame.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class TabbedProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressHeaderBinding progressHeader;

  @NonNull
  public final ImageOnlyBinding imageOnly;

  @NonNull
  public final ActionButtonBinding2 actionButton;

  @NonNull
  public final CardGridBinding cardGrid;

  @NonNull
  public final ScrollCardBinding scrollCard;

  @NonNull
  public final RadioOptionsBinding2 radioOptions;

  @NonNull
  public final IconTextRowBinding iconTextRow;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TabLayout firstTabs;

  @NonNull
  public final TabLayout secondTabs;

  @NonNull
  public final TabLayout thirdTabs;

  @NonNull
  public final LinearLayout summaryLayout;

  @NonNull
  public final MaterialTextView summaryText;

  @NonNull
  public final LinearLayout detailLayout;

  @NonNull
  public final MaterialTextView detailText;

  @NonNull
  public final MaterialTextView detailSubtext;

  private TabbedProgressBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout mainLayout,
      @NonNull ProgressBar progressBar, @NonNull ProgressHeaderBinding progressHeader,
      @NonNull ImageOnlyBinding imageOnly, @NonNull ActionButtonBinding2 actionButton,
      @NonNull CardGridBinding cardGrid, @NonNull ScrollCardBinding scrollCard,
      @NonNull RadioOptionsBinding2 radioOptions, @NonNull IconTextRowBinding iconTextRow,
      @NonNull FrameLayout frame, @NonNull TabLayout firstTabs, @NonNull TabLayout secondTabs,
      @NonNull TabLayout thirdTabs, @NonNull LinearLayout summaryLayout, @NonNull MaterialTextView summaryText,
      @NonNull LinearLayout detailLayout, @NonNull MaterialTextView detailText,
      @NonNull MaterialTextView detailSubtext) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.progressBar = progressBar;
    this.progressHeader = progressHeader;
    this.imageOnly = imageOnly;
    this.actionButton = actionButton;
    this.cardGrid = cardGrid;
    this.scrollCard = scrollCard;
    this.radioOptions = radioOptions;
    this.iconTextRow = iconTextRow;
    this.frame = frame;
    this.firstTabs = firstTabs;
    this.secondTabs = secondTabs;
    this.thirdTabs = thirdTabs;
    this.summaryLayout = summaryLayout;
    this.summaryText = summaryText;
    this.detailLayout = detailLayout;
    this.detailText = detailText;
    this.detailSubtext = detailSubtext;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabbedProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes from the resource are not turned into layout
    // params, so whoever adds the view later must provide them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabbedProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflated root, not the parent, comes back for bind. Passing parent
    // still builds fitting layout params. The manual addView needs parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.tabbed_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return TabbedProgressBinding.bind(root);
  }

  @NonNull
  public static TabbedProgressBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // Each null result breaks out of this block with id holding the ID that failed. The exception
    // names only the first missing view in this order, and later lookups never run.
    missingId: {
      id = R.id.tabbed_main;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.tabbed_progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_header;
      View progressHeader = ViewBindings.findChildViewById(rootView, id);
      if (progressHeader == null) {
        break missingId;
      }
      // Each included section follows the same two steps: find its root as a plain View, then pass
      // it to that section's own bind to get a nested binding. The seven such steps run before any
      // TabLayout is looked up.
      ProgressHeaderBinding progressHeaderBinding = ProgressHeaderBinding.bind(progressHeader);

      id = R.id.image_only;
      View imageOnly = ViewBindings.findChildViewById(rootView, id);
      if (imageOnly == null) {
        break missingId;
      }
      ImageOnlyBinding imageOnlyBinding = ImageOnlyBinding.bind(imageOnly);

      id = R.id.action_button;
      View actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      ActionButtonBinding2 actionButtonBinding = ActionButtonBinding2.bind(actionButton);

      id = R.id.card_grid;
      View cardGrid = ViewBindings.findChildViewById(rootView, id);
      if (cardGrid == null) {
        break missingId;
      }
      CardGridBinding cardGridBinding = CardGridBinding.bind(cardGrid);

      id = R.id.scroll_card;
      View scrollCard = ViewBindings.findChildViewById(rootView, id);
      if (scrollCard == null) {
        break missingId;
      }
      ScrollCardBinding scrollCardBinding = ScrollCardBinding.bind(scrollCard);

      id = R.id.radio_options;
      View radioOptions = ViewBindings.findChildViewById(rootView, id);
      if (radioOptions == null) {
        break missingId;
      }
      RadioOptionsBinding2 radioOptionsBinding = RadioOptionsBinding2.bind(radioOptions);

      id = R.id.icon_text_row;
      View iconTextRow = ViewBindings.findChildViewById(rootView, id);
      if (iconTextRow == null) {
        break missingId;
      }
      IconTextRowBinding iconTextRowBinding = IconTextRowBinding.bind(iconTextRow);

      // No lookup here, so id still holds icon_text_row, which was found. A root that is not a
      // FrameLayout fails with ClassCastException rather than the missing-view message.
      FrameLayout frame = (FrameLayout) rootView;

      // No tabs are added here; this only finds the three TabLayouts.
      id = R.id.tabs_first;
      TabLayout firstTabs = ViewBindings.findChildViewById(rootView, id);
      if (firstTabs == null) {
        break missingId;
      }

      id = R.id.tabs_second;
      TabLayout secondTabs = ViewBindings.findChildViewById(rootView, id);
      if (secondTabs == null) {
        break missingId;
      }

      id = R.id.tabs_third;
      TabLayout thirdTabs = ViewBindings.findChildViewById(rootView, id);
      if (thirdTabs == null) {
        break missingId;
      }

      id = R.id.tabbed_summary;
      LinearLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = R.id.tabbed_summary_text;
      MaterialTextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.tabbed_detail;
      LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.tabbed_detail_text;
      MaterialTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.tabbed_detail_subtext;
      MaterialTextView detailSubtext = ViewBindings.findChildViewById(rootView, id);
      if (detailSubtext == null) {
        break missingId;
      }

      // frame and the root argument are the same object, since both come from rootView.
      return new TabbedProgressBinding((FrameLayout) rootView, mainLayout, progressBar,
          progressHeaderBinding, imageOnlyBinding, actionButtonBinding, cardGridBinding,
          scrollCardBinding, radioOptionsBinding, iconTextRowBinding, frame, firstTabs, secondTabs,
          thirdTabs, summaryLayout, summaryText, detailLayout, detailText, detailSubtext);
    }
    // getResourceName turns the failing ID into package:type/entry form, for example
    // package:id/tabs_second when that lookup failed. That name is appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
