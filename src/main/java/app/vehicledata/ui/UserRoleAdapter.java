/*
 * RecyclerView adapter that shows UserRole items as a single-choice radio list. Selection lives in
 * each role's own selected flag. Tapping a row or its radio button clears every role's flag, sets
 * the tapped one, redraws the whole list, and then reports the tapped role to the click listener.
 * Binding also picks the description text, swapping two known English descriptions for string
 * resources, and chooses the icon from the role id.
 */
package app.vehicledata.ui;

import resources.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;

import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.vehicledata.model.IOnClickUserRoleItem;
import org.valmedex.service.nci.vehicledata.model.UserRole;

public class UserRoleAdapter extends RecyclerView.Adapter {

   /**
    * Elements are cast to UserRole. Selection changes set flags on these same role objects, so the
    * caller's list sees them too.
    */
   private ArrayList roles;
   private int selectedIndex = 0;
   /**
    * May be null, and both click handlers check it before calling it.
    */
   private final IOnClickUserRoleItem onClickUserRole;

   public UserRoleAdapter(ArrayList roles, IOnClickUserRoleItem onClickUserRole) {
      this.roles = roles;
      this.onClickUserRole = onClickUserRole;
   }

   public void bindRole(UserRoleAdapter.UserRoleViewHolder holder, int index) {

      UserRole role = ((UserRole) this.roles.get(index));
      holder.bindRole(role, index);
   }

   @Override
   public UserRoleAdapter.UserRoleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
      int layoutId = R.layout.itemUserRole;
      View itemView = layoutInflater.inflate(layoutId, parent, false);
      return new UserRoleAdapter.UserRoleViewHolder(itemView);
   }

   @Override
   public int getItemCount() {

      return this.roles.size();
   }

   @Override
   public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
      bindRole((UserRoleAdapter.UserRoleViewHolder) holder, position);
   }

   /**
    * An inner class, so its listeners can call the adapter's notifyDataSetChanged and reach its
    * fields through the static accessors.
    */
   public class  UserRoleViewHolder extends RecyclerView.ViewHolder {

      private ConstraintLayout roleLayout;
      private TextView roleName;
      private ImageView roleIcon;
      private TextView roleDescription;
      private RadioButton roleRadio;

      /**
       * findViewById results are stored without checks.
       */
      public UserRoleViewHolder(View view) {
         super(view);
         roleLayout = view.findViewById(R.id.roleLayout);
         roleName = view.findViewById(R.id.roleName);
         roleIcon = view.findViewById(R.id.roleIcon);
         roleDescription = view.findViewById(R.id.roleDescription);
         roleRadio = view.findViewById(R.id.roleRadioButton);
      }

      public void bindRole(UserRole role, int index) {

         // The radio state always comes from the model flag, so a recycled holder shows the right
         // selection for its new role.
         roleRadio.setChecked(role.isSelected());
         // Both listeners are replaced on every bind and capture this row's role.
         roleRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // A tap on the role that is already selected skips the reset and redraw but still
               // reaches the listener below. For example, with roles A (selected) and B, tapping B
               // clears A, sets B and redraws, and tapping B again only calls onClickItem(B).
               if (!role.isSelected()) {
                  for (final UserRole item : (ArrayList<UserRole>) getRoles(UserRoleAdapter.this)) {
                     item.setSelected(false);
                  }
                  role.setSelected(true);
                  // Redraws every row so the previously checked radio button is unchecked as well.
                  notifyDataSetChanged();
               }
               if (getClickListener(UserRoleAdapter.this) != null) {
                  getClickListener(UserRoleAdapter.this).onClickItem(role);
               }
            }
         });

         // Repeats the radio button's handler, so a tap anywhere on the row selects the role the
         // same way.
         roleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               if (!role.isSelected()) {
                  for (final UserRole item : (ArrayList<UserRole>) getRoles(UserRoleAdapter.this)) {
                     item.setSelected(false);
                  }
                  role.setSelected(true);
                  notifyDataSetChanged();
               }
               if (getClickListener(UserRoleAdapter.this) != null) {
                  getClickListener(UserRoleAdapter.this).onClickItem(role);
               }
            }
         });
         roleName.setText(role.getRoleName());
         // Calls equals on getIdRole, so a null id throws here. Roles "1" and "2" each have one
         // known English description that is replaced by a string resource, and any other
         // description or id is shown as received.
         if (role.getIdRole().equals("1")) {

            if (Objects.equals(role.getRoleDescription(), "Standard access is similar to the owner, but they cannot manage other users, subscriptions or vehicle maintenance")) {
               roleDescription.setText(NCIApplication.getStringResource(R.string.standardAccessDescription));
            } else {
               roleDescription.setText(role.getRoleDescription());
            }

         } else if (role.getIdRole().equals("2")) {

            if (Objects.equals(role.getRoleDescription(), "Lite access provides the route planner, car location, vehicle status, charging history and individual journey history (where applicable)")) {
               roleDescription.setText(NCIApplication.getStringResource(R.string.liteAccessDescription));
            } else {
               roleDescription.setText(role.getRoleDescription());
            }
         } else {
            roleDescription.setText(role.getRoleDescription());
         }


         // Only role id "1" gets roleStandardIcon, and every other id, "2" included, gets
         // roleDefaultIcon.
         roleIcon.setImageResource(role.getIdRole().equals("1") ? R.drawable.roleStandardIcon : R.drawable.roleDefaultIcon);
      }
   }

   /**
    * Static accessors the anonymous click listeners use to reach the adapter's listener and role
    * list. Both return the fields themselves, so flag changes land on the adapter's own list.
    */
   static IOnClickUserRoleItem getClickListener(UserRoleAdapter adapter) {
      return adapter.onClickUserRole;
   }

   static ArrayList getRoles(UserRoleAdapter adapter) {
      return adapter.roles;
   }
}
