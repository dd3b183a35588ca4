/*
 * An activity add-on that fetches each configured view model class from the activity's
 * ViewModelProviders and tells it the view exists. onCreate must run first, because it stores the
 * activity that scopes every lookup. onStart then walks the configured classes in order, skipping
 * null entries, and passes each model the onStart activity. Subclasses decide per class whether a
 * custom factory builds the model, and a null factory selects the default one.
 */
package app.viewmodel.addon;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.logging.NciLog;
import app.ui.base.BaseViewCallbacks;
import org.valmedex.service.core.view.AddonActivity;
import org.valmedex.service.core.viewmodel.CoreViewModel;
import org.valmedex.service.core.viewmodel.ViewCreationListener;

public abstract class ViewModelAddon extends BaseViewCallbacks {

  private static final String TAG = "NViewModelAddon";

  private final List<Class> modelClassNames;

  private AddonActivity activity;

  public ViewModelAddon(Class... modelClassNames) {
    // Copying into a new ArrayList detaches the list from the caller's varargs array, so later
    // changes to that array do not change which models are created.
    this.modelClassNames = new ArrayList<>(Arrays.asList(modelClassNames));
  }

  public abstract ViewModelProvider.Factory getFactory(Class clazz);

  public ViewCreationListener getModel(Class clazz) {
    CoreViewModel viewModel;

    // getFactory is called twice per lookup, here and on the else branch, so it should return the
    // same factory each time.
    if (getFactory(clazz) == null) {
      // The cast requires every configured class to be a CoreViewModel; any other class throws
      // ClassCastException.
      viewModel = (CoreViewModel) ViewModelProviders.of(activity).get(clazz);
    } else {
      viewModel = (CoreViewModel) ViewModelProviders.of(activity, getFactory(clazz)).get(clazz);
    }
    NciLog.warnSecondary(
        TAG,
        "The view model associated with "
            + activity.getClass().getSimpleName()
            + "("
            + activity.hashCode()
            + ") "
            + "is "
            + viewModel.getClass().getSimpleName()
            + "("
            + viewModel
            + ")");
    return viewModel;
  }

  @Override
  public void onCreate(Bundle savedInstanceState, AddonActivity activity) {
    // getModel depends on this field, so a lookup before onCreate has no activity to scope the
    // provider.
    this.activity = activity;
  }

  @Override
  public void onStart(AddonActivity activity) {
    for (Class clazz : modelClassNames) {
      if (clazz != null) {
        ViewCreationListener viewModel = getModel(clazz);
        viewModel.onViewCreated(activity);
      }
    }
  }
}
