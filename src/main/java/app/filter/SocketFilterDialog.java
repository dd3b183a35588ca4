/*
 * Shows a bottom sheet of six plug-type icons whose on/off state lives in each icon's view tag,
 * where non-null means selected. setupListeners, run from onViewCreated, wires every click and
 * pre-selects the plugs from the ChargingSpotsFilter passed under the "CHARGING_FILTER" argument.
 * Apply reads the tags into a new filter and label for onFilterApplied. Reset clears every tag and
 * sends a filter holding all six plugs to onFilterChanged. Both then dismiss, and every dismissal
 * also reports onCancel, so the callback must be set through setFilterCallback first.
 */
package app.filter;

import kotlin.collections.CollectionsKt;

import resources.R;

import kotlin.jvm.internal.Intrinsics;

import app.ui.binding.DetailsLayoutBinding;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.valmedex.service.nci.poi.model.ChargingSpotsFilter;
import org.valmedex.service.nci.poi.model.Plug;

public final class SocketFilterDialog extends BottomSheetDialogFragment {
   private final Context mContext;
   /**
    * Context used to resolve the icon colours. It comes from the constructor or, failing that,
    * from the view in onViewCreated, and every use throws if it is still null.
    */
   private Context dialogContext;
   /**
    * Receiver of reset, apply and dismiss events. It is set through setFilterCallback, and every
    * use throws if it was never set.
    */
   private SocketFilterCallback callback;
   public DetailsLayoutBinding binding;
   /**
    * The hint label (binding.labelSecond), captured in setupListeners. It is null until then,
    * which both toggleType and hideHint tolerate.
    */
   private TextView hintView;
   /**
    * How long the hint stays visible after a plug is switched on, in milliseconds.
    */
   private final int delayMillis = 3000;

   /**
    * No-arg form for framework re-creation. It leaves dialogContext null so that onViewCreated
    * fills it from the view.
    */
   public SocketFilterDialog() {
      super();
      this.mContext = null;
   }

   public SocketFilterDialog(Context mContext) {
      super();
      Intrinsics.checkNotNullParameter(mContext, "mContext");
      this.mContext = mContext;
      this.dialogContext = mContext;
   }

   /**
    * Toggles the Type 2 icon and shows the hint only if that switches it on; the E/F, Type 3 and
    * other handlers below work the same way on their own icons.
    */
   private static final void onType2Click(SocketFilterDialog fragment, DetailsLayoutBinding binding, View it) {
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      Intrinsics.checkNotNullParameter(binding, "$this_apply");
      AppCompatImageView icon = binding.imvTypeType2;
      Intrinsics.checkNotNullExpressionValue(icon, "imvTypeType2");
      fragment.toggleType(icon, true);
   }

   private static final void onTypeEfClick(SocketFilterDialog fragment, DetailsLayoutBinding binding, View it) {
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      Intrinsics.checkNotNullParameter(binding, "$this_apply");
      AppCompatImageView icon = binding.imvTypeEf;
      Intrinsics.checkNotNullExpressionValue(icon, "imvTypeEf");
      fragment.toggleType(icon, true);
   }

   private static final void onType3Click(SocketFilterDialog fragment, DetailsLayoutBinding binding, View it) {
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      Intrinsics.checkNotNullParameter(binding, "$this_apply");
      AppCompatImageView icon = binding.imvTypeType3;
      Intrinsics.checkNotNullExpressionValue(icon, "imvTypeType3");
      fragment.toggleType(icon, true);
   }

   private static final void onOtherClick(SocketFilterDialog fragment, DetailsLayoutBinding binding, View it) {
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      Intrinsics.checkNotNullParameter(binding, "$this_apply");
      AppCompatImageView icon = binding.imvTypeOther;
      Intrinsics.checkNotNullExpressionValue(icon, "imvTypeOther");
      fragment.toggleType(icon, true);
   }

   /**
    * Dismissal alone still runs onDismiss, so closing reports only onCancel.
    */
   private static final void onCloseClick(SocketFilterDialog fragment, View it) {
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      Dialog dialog = fragment.getDialog();
      if (dialog != null) {
         dialog.dismiss();
      }

   }

   /**
    * resetSelection runs before dismiss, so the listener gets onFilterChanged first and then
    * onCancel from onDismiss.
    */
   private static final void onResetClick(SocketFilterDialog fragment, View it) {
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      fragment.resetSelection();
      Dialog dialog = fragment.getDialog();
      if (dialog != null) {
         dialog.dismiss();
      }

   }

   /**
    * Same order as reset: onFilterApplied first, then onCancel via onDismiss.
    */
   private static final void onApplyClick(SocketFilterDialog fragment, View it) {
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      fragment.applyFilter();
      Dialog dialog = fragment.getDialog();
      if (dialog != null) {
         dialog.dismiss();
      }

   }

   /**
    * Each call posts its own runnable on the main thread and none is cancelled. If a second plug
    * is switched on within 3000 ms, the hint is hidden when the first runnable fires, which is
    * sooner than 3000 ms after the second click.
    */
   private final void scheduleHideHint() {
      (new Handler(Looper.getMainLooper())).postDelayed(() -> {
         hideHint(SocketFilterDialog.this);
      }, (long)this.delayMillis);
   }

   /**
    * Uses INVISIBLE rather than GONE, so the label keeps its space and the layout does not shift.
    */
   private static final void hideHint(SocketFilterDialog fragment) {
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      TextView hint = fragment.hintView;
      if (hint != null) {
         hint.setVisibility(View.INVISIBLE);
      }

   }

   /**
    * Restores the default colour and clears the tag on all six icons, so a later applyFilter sees
    * nothing selected.
    */
   private final void resetSelection() {
      DetailsLayoutBinding binding = this.getBinding();
      ImageView icon = binding.imvTypeChademo;
      Context context = this.dialogContext;
      if (context == null) {
         Intrinsics.throwUninitializedPropertyAccessException("dialogContext");
         context = null;
      }

      icon.setColorFilter(ContextCompat.getColor(context, R.color.plugIconDefault), PorterDuff.Mode.SRC_IN);
      binding.imvTypeChademo.setTag(null);
      icon = binding.imvTypeCcs;
      context = this.dialogContext;
      if (context == null) {
         Intrinsics.throwUninitializedPropertyAccessException("dialogContext");
         context = null;
      }

      icon.setColorFilter(ContextCompat.getColor(context, R.color.plugIconDefault), PorterDuff.Mode.SRC_IN);
      binding.imvTypeCcs.setTag(null);
      icon = binding.imvTypeType2;
      context = this.dialogContext;
      if (context == null) {
         Intrinsics.throwUninitializedPropertyAccessException("dialogContext");
         context = null;
      }

      icon.setColorFilter(ContextCompat.getColor(context, R.color.plugIconDefault), PorterDuff.Mode.SRC_IN);
      binding.imvTypeType2.setTag(null);
      icon = binding.imvTypeEf;
      context = this.dialogContext;
      if (context == null) {
         Intrinsics.throwUninitializedPropertyAccessException("dialogContext");
         context = null;
      }

      icon.setColorFilter(ContextCompat.getColor(context, R.color.plugIconDefault), PorterDuff.Mode.SRC_IN);
      binding.imvTypeEf.setTag(null);
      icon = binding.imvTypeType3;
      context = this.dialogContext;
      if (context == null) {
         Intrinsics.throwUninitializedPropertyAccessException("dialogContext");
         context = null;
      }

      icon.setColorFilter(ContextCompat.getColor(context, R.color.plugIconDefault), PorterDuff.Mode.SRC_IN);
      binding.imvTypeType3.setTag(null);
      icon = binding.imvTypeOther;
      context = this.dialogContext;
      if (context == null) {
         Intrinsics.throwUninitializedPropertyAccessException("dialogContext");
         context = null;
      }

      icon.setColorFilter(ContextCompat.getColor(context, R.color.plugIconDefault), PorterDuff.Mode.SRC_IN);
      binding.imvTypeOther.setTag(null);
      // The reset filter lists all six plugs explicitly, whereas applyFilter with nothing selected
      // sends an empty list. Both carry the "all" label.
      ChargingSpotsFilter filter = new ChargingSpotsFilter();
      ArrayList types = filter.getSocketFilterTypesList();
      List allPlugs = CollectionsKt.listOf(new Plug[]{Plug.CABLE_CHADEMO, Plug.CABLE_COMBO, Plug.CABLE_TYPE_2, Plug.PLUG_E_F, Plug.PLUG_TYPE_3, Plug.CABLE_OTHER});
      types.addAll((Collection)(new ArrayList(allPlugs)));
      String label = this.getString(R.string.socketFilterAll);
      Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
      SocketFilterCallback callback = this.callback;
      if (callback == null) {
         Intrinsics.throwUninitializedPropertyAccessException("callback");
         callback = null;
      }

      // Reset reports onFilterChanged, not onFilterApplied.
      callback.onFilterChanged(filter, label);
   }

   /**
    * The view tag is the selection flag: null means off and any non-null value means on. Each call
    * flips it and recolours the icon, and showHintLabel only matters when switching on.
    */
   private final void toggleType(AppCompatImageView button, boolean showHintLabel) {
      if (button.getTag() == null) {
         Context context = this.dialogContext;
         if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogContext");
            context = null;
         }

         button.setColorFilter(ContextCompat.getColor(context, R.color.plugIconActive), PorterDuff.Mode.SRC_IN);
         button.setTag("Active");
         // The hint appears only when a plug is turned on, never when it is turned off.
         if (showHintLabel) {
            TextView hint = this.hintView;
            if (hint != null) {
               hint.setVisibility(View.VISIBLE);
            }

            this.scheduleHideHint();
         }
      } else {
         Context storedContext = this.dialogContext;
         Context context;
         if (storedContext == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogContext");
            storedContext = null;
            context = storedContext;
         } else {
            context = storedContext;
         }

         button.setColorFilter(ContextCompat.getColor(context, R.color.plugIconDefault), PorterDuff.Mode.SRC_IN);
         button.setTag(null);
      }

   }

   /**
    * Builds the filter from the icons' tags in a fixed order, and each selected icon overwrites
    * the label with its own name. Example: with only Type 2 on, the list has one element and the
    * Type 2 label. With CCS and E/F on, it has two elements, so the size check below swaps in the
    * "multiple" text. With none on, the list stays empty and keeps the "all" label.
    */
   private final void applyFilter() {
      ChargingSpotsFilter filter = new ChargingSpotsFilter();
      String label = this.getString(R.string.socketFilterAll);
      Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
      DetailsLayoutBinding binding = this.getBinding();
      if (binding.imvTypeChademo.getTag() != null) {
         filter.getSocketFilterTypesList().add(Plug.CABLE_CHADEMO);
         label = this.getString(R.string.socketChademo);
         Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
      }

      if (binding.imvTypeCcs.getTag() != null) {
         filter.getSocketFilterTypesList().add(Plug.CABLE_COMBO);
         label = this.getString(R.string.socketCcs);
         Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
      }

      if (binding.imvTypeType2.getTag() != null) {
         filter.getSocketFilterTypesList().add(Plug.CABLE_TYPE_2);
         label = this.getString(R.string.socketType2);
         Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
      }

      if (binding.imvTypeEf.getTag() != null) {
         filter.getSocketFilterTypesList().add(Plug.PLUG_E_F);
         label = this.getString(R.string.socketEf);
         Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
      }

      if (binding.imvTypeType3.getTag() != null) {
         filter.getSocketFilterTypesList().add(Plug.PLUG_TYPE_3);
         label = this.getString(R.string.socketType3);
         Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
      }

      if (binding.imvTypeOther.getTag() != null) {
         filter.getSocketFilterTypesList().add(Plug.CABLE_OTHER);
         label = this.getString(R.string.socketOther);
         Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
      }

      if (filter.getSocketFilterTypesList().size() > 1) {
         label = this.getString(R.string.socketMultiple);
         Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
      }

      SocketFilterCallback callback = this.callback;
      if (callback == null) {
         Intrinsics.throwUninitializedPropertyAccessException("callback");
         callback = null;
      }

      callback.onFilterApplied(filter, label);
   }

   /**
    * Must be called before the dialog is shown, since reset, apply and dismissal all dereference
    * the callback.
    */
   public final void setFilterCallback(SocketFilterCallback filterCallback) {
      Intrinsics.checkNotNullParameter(filterCallback, "filterCallback");
      this.callback = filterCallback;
   }

   /**
    * Runs on freshly inflated icons, whose tags are null, so each listed plug is switched on
    * without a hint. A plug listed twice is toggled twice and ends up off.
    */
   private final void markSelectedTypes(DetailsLayoutBinding binding, ArrayList<Plug> applicablePlugTypes) {

      for (Plug it : applicablePlugTypes) {
         switch (it) {
            case CABLE_CHADEMO:
               AppCompatImageView icon = binding.imvTypeChademo;
               Intrinsics.checkNotNullExpressionValue(icon, "imvTypeChademo");
               this.toggleType(icon, false);
               break;
            case CABLE_COMBO:
               icon = binding.imvTypeCcs;
               Intrinsics.checkNotNullExpressionValue(icon, "imvTypeCcs");
               this.toggleType(icon, false);
               break;
            case CABLE_TYPE_2:
               icon = binding.imvTypeType2;
               Intrinsics.checkNotNullExpressionValue(icon, "imvTypeType2");
               this.toggleType(icon, false);
               break;
            case PLUG_E_F:
               icon = binding.imvTypeEf;
               Intrinsics.checkNotNullExpressionValue(icon, "imvTypeEf");
               this.toggleType(icon, false);
               break;
            case PLUG_TYPE_3:
               icon = binding.imvTypeType3;
               Intrinsics.checkNotNullExpressionValue(icon, "imvTypeType3");
               this.toggleType(icon, false);
               break;
            // Any plug not named above, not only CABLE_OTHER, marks the "other" icon.
            default:
               icon = binding.imvTypeOther;
               Intrinsics.checkNotNullExpressionValue(icon, "imvTypeOther");
               this.toggleType(icon, false);
         }
      }

   }

   /**
    * Stores the hint label and attaches a click handler to every control. It then marks the plugs
    * found in the argument filter.
    */
   private final void setupListeners(DetailsLayoutBinding binding) {
      this.hintView = binding.labelSecond;
      binding.labelTop.setOnClickListener((view) -> toggleMoreTypes(binding, this, view));
      binding.imvTypeChademo.setOnClickListener((view) -> onChademoClick(this, binding, view));
      binding.imvTypeCcs.setOnClickListener((view) -> onCcsClick(this, binding, view));
      binding.imvTypeType2.setOnClickListener((view) -> onType2Click(this, binding, view));
      binding.imvTypeEf.setOnClickListener((view) -> onTypeEfClick(this, binding, view));
      binding.imvTypeType3.setOnClickListener((view) -> onType3Click(this, binding, view));
      binding.imvTypeOther.setOnClickListener((view) -> onOtherClick(this, binding, view));
      binding.labelNinth.setOnClickListener((view) -> onCloseClick(this, view));
      binding.footerText.setOnClickListener((view) -> onResetClick(this, view));
      binding.actionButton.setOnClickListener((view) -> onApplyClick(this, view));
      Bundle arguments = this.getArguments();
      ChargingSpotsFilter filter = null;
      if (arguments != null) {
         // From API 33 the class-typed getParcelable is used; older releases use the untyped form.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            filter = arguments.getParcelable("CHARGING_FILTER", ChargingSpotsFilter.class);
         } else {
            filter = arguments.getParcelable("CHARGING_FILTER");
         }
      }

      Integer typeCount;
      if (filter == null) {
         typeCount = null;
      } else {
         ArrayList<Plug> types = filter.getSocketFilterTypesList();
         if (types == null) {
            typeCount = null;
         } else {
            typeCount = types.size();
         }
      }

      // Precondition: the arguments must hold a filter with a non-null plug list, otherwise this
      // throws. An empty list just skips the preselection.
      Intrinsics.checkNotNull(typeCount);
      if (typeCount > 0) {
         this.markSelectedTypes(binding, filter.getSocketFilterTypesList());
      }

   }

   /**
    * The label text switches between show less and show more to match the group's new state.
    */
   private static final void toggleMoreTypes(DetailsLayoutBinding binding, SocketFilterDialog fragment, View it) {
      Intrinsics.checkNotNullParameter(binding, "$this_apply");
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      View moreGroup = binding.constraintMoreGroup;
      Intrinsics.checkNotNullExpressionValue(moreGroup, "constraintMoreGroup");
      // Any visibility other than GONE, including INVISIBLE, counts as expanded, so the click
      // collapses the group.
      if (moreGroup.getVisibility() == View.GONE) {
         binding.constraintMoreGroup.setVisibility(View.VISIBLE);
         binding.labelTop.setText(fragment.getString(R.string.showLess));
      } else {
         binding.constraintMoreGroup.setVisibility(View.GONE);
         binding.labelTop.setText(fragment.getString(R.string.showMore));
      }

   }

   /**
    * Unlike the other five plug icons, switching CHAdeMO on does not show the hint.
    */
   private static final void onChademoClick(SocketFilterDialog fragment, DetailsLayoutBinding binding, View it) {
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      Intrinsics.checkNotNullParameter(binding, "$this_apply");
      AppCompatImageView icon = binding.imvTypeChademo;
      Intrinsics.checkNotNullExpressionValue(icon, "imvTypeChademo");
      fragment.toggleType(icon, false);
   }

   private static final void onCcsClick(SocketFilterDialog fragment, DetailsLayoutBinding binding, View it) {
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      Intrinsics.checkNotNullParameter(binding, "$this_apply");
      AppCompatImageView icon = binding.imvTypeCcs;
      Intrinsics.checkNotNullExpressionValue(icon, "imvTypeCcs");
      fragment.toggleType(icon, true);
   }


   /**
    * Throws until onCreateView has inflated and stored the binding.
    */
   public final DetailsLayoutBinding getBinding() {
      DetailsLayoutBinding binding = this.binding;
      if (binding != null) {
         return binding;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("socketFilterDialogBinding");
         return null;
      }
   }

   public final void setBinding(DetailsLayoutBinding binding) {
      Intrinsics.checkNotNullParameter(binding, "<set-?>");
      this.binding = binding;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      // attachToRoot is false because the fragment attaches the returned root view itself.
      DetailsLayoutBinding inflated = DetailsLayoutBinding.inflate(inflater, container, false);
      Intrinsics.checkNotNullExpressionValue(inflated, "inflate(...)");
      this.setBinding(inflated);
      ConstraintLayout root = this.getBinding().getRoot();
      Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
      return root;
   }

   @Override
   public void onDismiss(DialogInterface dialog) {
      Intrinsics.checkNotNullParameter(dialog, "dialog");
      super.onDismiss(dialog);
      SocketFilterCallback callback = this.callback;
      if (callback == null) {
         Intrinsics.throwUninitializedPropertyAccessException("callback");
         callback = null;
      }
      callback.onCancel();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      if (this.dialogContext == null) {
         this.dialogContext = view.getContext();
      }
      this.setupListeners(this.getBinding());
   }
}
