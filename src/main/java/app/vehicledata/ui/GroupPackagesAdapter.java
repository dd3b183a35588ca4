/*
 * RecyclerView adapter that shows a bulleted list of group package names. Each bind reads the name
 * at the row's position and swaps known English names for localized string resources. It then
 * writes the name and a bullet into the row's two text views.
 */
package app.vehicledata.ui;

import kotlin.jvm.internal.Intrinsics;

import resources.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.valmedex.service.nci.garritix.NCIApplication;

public final class GroupPackagesAdapter extends RecyclerView.Adapter {
   /**
    * Held by reference as given, and each element is cast to String when bound.
    */
   private final List groupPackages;

   public GroupPackagesAdapter(List groupPackagesList) {
      Intrinsics.checkNotNullParameter(groupPackagesList, "groupPackagesList");
      this.groupPackages = groupPackagesList;
   }

   /**
    * Matches seven exact names and returns any other name unchanged. It expects "Remote commands"
    * with a lower-case c, unlike FeatureListAdapter, and has no case for "Vehicle
    * pre-conditioning", so that name passes through untranslated. A null name throws at the
    * switch.
    */
   private final String translateGroupName(String groupName) {
      switch (groupName) {
         case "Vehicle location & status":
            groupName = NCIApplication.getStringResource(R.string.vehicleLocationStatus);
            // Throws if the resource lookup returns null, so a matched name never becomes null.
            Intrinsics.checkNotNull(groupName);
            break;
         case "Monitoring Alerts":
            groupName = NCIApplication.getStringResource(R.string.monitoringAlerts);
            Intrinsics.checkNotNull(groupName);
            break;
         case "Permission Settings":
            groupName = NCIApplication.getStringResource(R.string.permissionSettings);
            Intrinsics.checkNotNull(groupName);
            break;
         case "Remote commands":
            groupName = NCIApplication.getStringResource(R.string.remoteCommands);
            Intrinsics.checkNotNull(groupName);
            break;
         case "Personal driving history":
            groupName = NCIApplication.getStringResource(R.string.personalDrivingHistory);
            Intrinsics.checkNotNull(groupName);
            break;
         case "Route Planner":
            groupName = NCIApplication.getStringResource(R.string.routePlanner);
            Intrinsics.checkNotNull(groupName);
            break;
         case "Charging history":
            groupName = NCIApplication.getStringResource(R.string.chargingHistory);
            Intrinsics.checkNotNull(groupName);
            break;
         default:
            break;
      }

      return groupName;
   }

   public void bindGroupPackage(GroupPackagesAdapter.GroupPackageViewHolder holder, int position) {
      // A position outside the list throws, and a non-null element that is not a String throws
      // ClassCastException.
      String groupName = (String)this.groupPackages.get(position);
      groupName = this.translateGroupName(groupName);
      holder.getNameView().setText(groupName);
      // The bullet lives in its own view and is the same for every row: a bullet character
      // followed by a space.
      holder.getBulletView().setText("\u2022 ");
   }

   public GroupPackagesAdapter.GroupPackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
      // Every row uses the single itemGroupPackage layout, whatever the viewType.
      int layoutId = R.layout.itemGroupPackage;
      View itemView = layoutInflater.inflate(layoutId, parent, false);
      Intrinsics.checkNotNull(itemView);
      return new GroupPackagesAdapter.GroupPackageViewHolder(itemView);
   }

   public int getItemCount() {
      // One row per list element, with duplicates each getting their own row.
      return this.groupPackages.size();
   }

   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      this.bindGroupPackage((GroupPackagesAdapter.GroupPackageViewHolder)holder, position);
   }

   /**
    * A static nested class, so it holds no adapter reference. Both child views are looked up once,
    * and each lookup throws if its id is missing.
    */
   public static final class GroupPackageViewHolder extends RecyclerView.ViewHolder {
      private final TextView nameView;
      private final TextView bulletView;

      public GroupPackageViewHolder(View itemView) {
         super(itemView);
         Intrinsics.checkNotNullParameter(itemView, "itemView");
         View findViewById = itemView.findViewById(R.id.groupPackageName);
         Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
         this.nameView = (TextView)findViewById;
         findViewById = itemView.findViewById(R.id.groupPackageBullet);
         Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
         this.bulletView = (TextView)findViewById;
      }

      public final TextView getNameView() {
         return this.nameView;
      }

      public final TextView getBulletView() {
         return this.bulletView;
      }
   }
}
