/*
 * Exposes the views of R.layout.progressScreen as typed fields, including a nested IconGridBinding
 * for the view under R.id.iconGrid. bind runs the required lookups in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. After building the binding, bind calls
 * withScreenViews, which fills a second set of public, mutable fields by further lookups that are
 * never null-checked. The root must be a FrameLayout and is stored as both the binding root and
 * mainFrame.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import com.google.android.material.button.MaterialButton;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AppMaterialButton;

import resources.R;

public final class ProgressScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppMaterialButton buttonPrimary;

  @NonNull
  public final AppMaterialButton buttonSecondary;

  /**
   * Built by IconGridBinding.bind from the view found under R.id.iconGrid. headerBinding later
   * refers to this same object.
   */
  @NonNull
  public final IconGridBinding iconGrid;

  /**
   * Looked up under R.id.loading.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout sectionFirst;

  @NonNull
  public final LinearLayout sectionSecond;

  @NonNull
  public final LinearLayout sectionThird;

  /**
   * This is not looked up: it is the bound root, cast in bind, and the same object getRoot
   * returns.
   */
  @NonNull
  public final FrameLayout mainFrame;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Looked up under R.id.list.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialTextView textFirst;

  @NonNull
  public final MaterialTextView textSecond;

  @NonNull
  public final MaterialTextView textThird;

  /**
   * Only bind calls this, after every required lookup has succeeded. The fields set here are
   * final, unlike those that withScreenViews fills afterwards.
   */
  private ProgressScreenBinding(@NonNull FrameLayout root, @NonNull FrameLayout container,
      @NonNull AppMaterialButton buttonPrimary, @NonNull AppMaterialButton buttonSecondary,
      @NonNull IconGridBinding iconGrid, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout sectionFirst, @NonNull LinearLayout sectionSecond,
      @NonNull LinearLayout sectionThird, @NonNull FrameLayout mainFrame,
      @NonNull NestedScrollView scrollView, @NonNull RecyclerView recyclerView,
      @NonNull MaterialTextView textFirst, @NonNull MaterialTextView textSecond,
      @NonNull MaterialTextView textThird) {
    this.rootView = root;
    this.container = container;
    this.buttonPrimary = buttonPrimary;
    this.buttonSecondary = buttonSecondary;
    this.iconGrid = iconGrid;
    this.progressBar = progressBar;
    this.sectionFirst = sectionFirst;
    this.sectionSecond = sectionSecond;
    this.sectionThird = sectionThird;
    this.mainFrame = mainFrame;
    this.scrollView = scrollView;
    this.recyclerView = recyclerView;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container;
      container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.buttonPrimary;
      AppMaterialButton buttonPrimary;
      buttonPrimary = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrimary == null) {
        break missingId;
      }

      id = R.id.buttonSecondary;
      AppMaterialButton buttonSecondary;
      buttonSecondary = ViewBindings.findChildViewById(rootView, id);
      if (buttonSecondary == null) {
        break missingId;
      }

      // The null check runs before IconGridBinding.bind, so an absent R.id.iconGrid is reported
      // here under its own id. Only the binding built from the view is kept, not the view itself.
      id = R.id.iconGrid;
      IconGridBinding iconGrid;
      View iconGridView;
      iconGridView = ViewBindings.findChildViewById(rootView, id);
      if (iconGridView == null) {
        break missingId;
      }
      iconGrid = IconGridBinding.bind(iconGridView);

      id = R.id.loading;
      ProgressBar progressBar;
      progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sectionFirst;
      LinearLayout sectionFirst;
      sectionFirst = ViewBindings.findChildViewById(rootView, id);
      if (sectionFirst == null) {
        break missingId;
      }

      id = R.id.sectionSecond;
      LinearLayout sectionSecond;
      sectionSecond = ViewBindings.findChildViewById(rootView, id);
      if (sectionSecond == null) {
        break missingId;
      }

      id = R.id.sectionThird;
      LinearLayout sectionThird;
      sectionThird = ViewBindings.findChildViewById(rootView, id);
      if (sectionThird == null) {
        break missingId;
      }

      // The root is cast after eight lookups. A root that is not a FrameLayout throws
      // ClassCastException here only if all of those lookups passed.
      FrameLayout mainFrame = (FrameLayout) rootView;

      id = R.id.scrollView;
      NestedScrollView scrollView;
      scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView recyclerView;
      recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textFirst;
      MaterialTextView textFirst;
      textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = R.id.textSecond;
      MaterialTextView textSecond;
      textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = R.id.textThird;
      MaterialTextView textThird;
      textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      // withScreenViews runs on the new instance before bind returns it. It reads the root through
      // getRoot, which the constructor has already set.
      return new ProgressScreenBinding(mainFrame, container, buttonPrimary, buttonSecondary,
          iconGrid, progressBar, sectionFirst, sectionSecond, sectionThird, mainFrame,
          scrollView, recyclerView, textFirst, textSecond, textThird).withScreenViews();
    }
    String resourceName;
    // Example: if R.id.list is absent, id holds R.id.list and the message names list, not
    // recyclerView.
    resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @NonNull
  public static ProgressScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params from a
    // container.
    return inflateAttached(inflater, null, false);
  }

  @NonNull
  public static ProgressScreenBinding inflateAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    int resource = R.layout.progressScreen;

    View root;
    root = inflater.inflate(resource, parent, false);

    // If attachToParent is true, parent must be non-null or addView throws NullPointerException.
    // The view is added before bind, so a bind failure leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }

    // Views of the health screen.
    public MaterialTextView titleText;
    public RecyclerView itemList;
    public FrameLayout progressFrame;
    public LinearLayout llHsErrorLayout;
    public LinearLayout llHsErrorSecurityLayoutV2;
    public NestedScrollView nsHealth;
    public MaterialButton confirmButton;
    public MaterialButton cancelButton;
    /**
     * Set to the same IconGridBinding as iconGrid, so both names reach one object.
     */
    public IconGridBinding headerBinding;

    /**
     * Only bind calls this, once per instance. A view found with an incompatible type still throws
     * ClassCastException on assignment, while a missing view just leaves its field null. Returns
     * this so bind can chain it onto the constructor call.
     */
    private ProgressScreenBinding withScreenViews() {
        View rootView = getRoot();
        titleText = ViewBindings.findChildViewById(rootView, R.id.titleText);
        itemList = ViewBindings.findChildViewById(rootView, R.id.itemList);
        progressFrame = ViewBindings.findChildViewById(rootView, R.id.progressFrame);
        llHsErrorLayout = ViewBindings.findChildViewById(rootView, R.id.llHsErrorLayout);
        llHsErrorSecurityLayoutV2 = ViewBindings.findChildViewById(rootView, R.id.llHsErrorSecurityLayoutV2);
        nsHealth = ViewBindings.findChildViewById(rootView, R.id.nsHealth);
        confirmButton = ViewBindings.findChildViewById(rootView, R.id.confirmButton);
        cancelButton = ViewBindings.findChildViewById(rootView, R.id.cancelButton);
        headerBinding = iconGrid;
        return this;
    }
}
