/*
 * RecyclerView adapter that lists AuthorityData items and picks one of three row layouts from each
 * item's type string. getItemViewType maps the type to 0, 1 or 2, and onCreateViewHolder turns
 * that number into a layout through getLayoutForType. onBindViewHolder then hands the item at that
 * position to an AuthorityViewHolder that holds the share-user click callback.
 */
package app.vehicledata.ui;

import resources.R;

import app.sharing.AuthorityViewHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.valmedex.service.nci.ccs2.model.AuthorityData;
import org.valmedex.service.nci.vehicledata.model.IOnClickShareUserItem;

public class AuthorityAdapter extends RecyclerView.Adapter {

   /**
    * Raw list in which every element must be an AuthorityData, because binding and view-type
    * lookup both cast to it.
    */
   private List authorities;
   private final IOnClickShareUserItem onClickShareUser;

   public AuthorityAdapter(List authorities, IOnClickShareUserItem onClickShareUser) {
      this.authorities = authorities;
      this.onClickShareUser = onClickShareUser;
   }

   /**
    * Types 0 and 1 have their own layouts, and any other value, 2 included, falls to the default
    * layout.
    */
   private int getLayoutForType(int viewType) {
      switch (viewType) {
         case 0:
            return R.layout.itemAuthorityDelegation;

         case 1:
            return R.layout.itemAuthorityInvitation;
         default:
            return R.layout.itemAuthorityDefault;
      }
   }

   private View inflateItem(ViewGroup parent, int viewType) {

      LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
      int layoutId = getLayoutForType(viewType);
      return layoutInflater.inflate(layoutId, parent, false);
   }

   public void bindAuthority(AuthorityViewHolder holder, int position) {

      // position must be inside the list, or get throws.
      AuthorityData authorityUser = (AuthorityData) authorities.get(position);
      holder.setData(authorityUser);
   }

   @Override
   public AuthorityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Every holder receives the same share-user callback given to the adapter.
      return new AuthorityViewHolder(inflateItem(parent, viewType), onClickShareUser);
   }

   @Override
   public int getItemCount() {
      return authorities.size();
   }

   @Override
   public int getItemViewType(int position) {

      int result = 2;
      String type = ((AuthorityData) authorities.get(position)).getType();
      // A null type throws NullPointerException, because the switch runs on a String. For example,
      // "DelegatedAuthorityResponse" gives 0 and shares the delegation layout with
      // "DelegationDetails", while an unknown type such as "Other" gives 2.
      switch (type) {
         case "Invitation":
            result = 1;
            break;

         case "DelegationDetails":
            result = 0;
            break;

         case "DelegatedAuthorityResponse":
            result = 0;
            break;

         default:
            result = 2;
            break;
      }
      return result;
   }


   @Override
   public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
      // The cast holds because onCreateViewHolder only creates AuthorityViewHolder instances.
      bindAuthority((AuthorityViewHolder) holder, position);
   }
}
