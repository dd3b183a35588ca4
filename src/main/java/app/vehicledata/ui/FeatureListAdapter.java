/*
 * RecyclerView adapter that shows one row per entry of a map from feature name to a pair of
 * integer flags. Binding finds the entry by its position in the map's iteration order and
 * translates known English feature names into string resources. It stripes odd rows and sets two
 * status icons from the pair, with the pair's second value driving the first icon and its first
 * value driving the second. Only a flag of exactly 1 shows the enabled drawable.
 */
package app.vehicledata.ui;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import resources.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

import org.valmedex.service.nci.garritix.NCIApplication;

public final class FeatureListAdapter extends RecyclerView.Adapter {
   /**
    * Keys are feature name Strings and values are kotlin Pairs of Numbers. Row order follows the
    * map's own iteration order.
    */
   private final Map featureMap;

   public FeatureListAdapter(Map featureList) {
      Intrinsics.checkNotNullParameter(featureList, "featureList");

      this.featureMap = featureList;
   }

   /**
    * Only these eight exact spellings are translated, and any other name is returned unchanged.
    * This list matches "Remote Commands" with a capital C, while GroupPackagesAdapter matches
    * "Remote commands". A null name throws at the switch.
    */
   private final String translateFeatureName(String featureName) {
      switch (featureName) {
         case "Vehicle location & status":
            featureName = NCIApplication.getStringResource(R.string.vehicleLocationStatus);
            // Throws if the resource lookup returns null, so a matched name never comes back null.
            Intrinsics.checkNotNull(featureName);
            break;
         case "Monitoring Alerts":
            featureName = NCIApplication.getStringResource(R.string.monitoringAlerts);
            Intrinsics.checkNotNull(featureName);
            break;
         case "Permission Settings":
            featureName = NCIApplication.getStringResource(R.string.permissionSettings);
            Intrinsics.checkNotNull(featureName);
            break;
         case "Remote Commands":
            featureName = NCIApplication.getStringResource(R.string.remoteCommands);
            Intrinsics.checkNotNull(featureName);
            break;
         case "Personal driving history":
            featureName = NCIApplication.getStringResource(R.string.personalDrivingHistory);
            Intrinsics.checkNotNull(featureName);
            break;
         case "Vehicle pre-conditioning":
            featureName = NCIApplication.getStringResource(R.string.vehiclePreConditioning);
            Intrinsics.checkNotNull(featureName);
            break;
         case "Route Planner":
            featureName = NCIApplication.getStringResource(R.string.routePlanner);
            Intrinsics.checkNotNull(featureName);
            break;
         case "Charging history":
            featureName = NCIApplication.getStringResource(R.string.chargingHistory);
            Intrinsics.checkNotNull(featureName);
            break;
         default:
            break;
      }

      return featureName;
   }

   public void bindFeature(FeatureListAdapter.FeatureViewHolder holder, int position) {
      // elementAt walks the entry set from its start, so each bind costs time linear in position,
      // and position must be below the map size.
      final Map.Entry itemIndex = (Map.Entry) CollectionsKt.elementAt((Iterable) this.featureMap.entrySet(), position);

      TextView nameView = holder.getFeatureNameView();
      String changeFeatureName = translateFeatureName((String) itemIndex.getKey());
      nameView.setText(changeFeatureName);

      // Alternate row background
      if (position % 2 == 1) {

         // For example, position 3 gives 3 % 2 = 1 and takes the alternate color, while position 4
         // gives 0 and takes the transparent branch.
         int color = ContextCompat.getColor(holder.itemView.getContext(), R.color.rowAlternateBackground);
         holder.itemView.setBackgroundColor(color);
      } else {

         // Both branches set a color because holders are recycled. Without this, an even row
         // reusing an odd row's holder would keep the stripe.
         holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), android.R.color.transparent));
      }

      // The pair's second value sets the first icon. For example, Pair(1, 0) shows disabled here
      // and enabled on the second icon below. A value that is not a Pair of Numbers throws
      // ClassCastException.
      if (((Number) ((Pair) itemIndex.getValue()).getSecond()).intValue() == 1) {
         holder.getFirstStatusIcon().setImageResource(R.drawable.statusEnabled);
      } else {
         holder.getFirstStatusIcon().setImageResource(R.drawable.statusDisabled);
      }

      // The pair's first value sets the second icon. Only exactly 1 counts as enabled, so 2 or -1
      // show the disabled drawable.
      int re = ((Number) ((Pair) itemIndex.getValue()).getFirst()).intValue();
      if (re == 1) {
         holder.getSecondStatusIcon().setImageResource(R.drawable.statusEnabled);
      } else {
         holder.getSecondStatusIcon().setImageResource(R.drawable.statusDisabled);
      }

   }

   public FeatureListAdapter.FeatureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
      // All rows share the itemFeature layout, and viewType is not consulted.
      int layoutId = R.layout.itemFeature;
      View itemView = layoutInflater.inflate(layoutId, parent, false);
      Intrinsics.checkNotNull(itemView);
      return new FeatureListAdapter.FeatureViewHolder(itemView);
   }

   public int getItemCount() {
      // Counts map entries, which are exactly the positions bindFeature can reach through
      // elementAt.
      return this.featureMap.size();
   }

   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      this.bindFeature((FeatureListAdapter.FeatureViewHolder)holder, position);
   }

   /**
    * An inner (non-static) class, so each holder keeps a reference to its adapter. Its three views
    * are looked up once, and each lookup throws if its id is missing.
    */
   public final class FeatureViewHolder extends RecyclerView.ViewHolder {

      private TextView featureNameView;
      private final ImageView firstImage;
      private final ImageView secondImage;

      public FeatureViewHolder(View view) {
         super(view);
         Intrinsics.checkNotNullParameter(view, "view");
         View findViewById = view.findViewById(R.id.featureName);
         Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
         this.featureNameView = (TextView)findViewById;
         findViewById = view.findViewById(R.id.featureFirstStatusIcon);
         Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
         this.firstImage = (ImageView)findViewById;
         findViewById = view.findViewById(R.id.featureSecondStatusIcon);
         Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
         this.secondImage = (ImageView)findViewById;
      }

      public final TextView getFeatureNameView() {
         return this.featureNameView;
      }

      public final ImageView getFirstStatusIcon() {
         return this.firstImage;
      }

      public final ImageView getSecondStatusIcon() {
         return this.secondImage;
      }
   }
}
