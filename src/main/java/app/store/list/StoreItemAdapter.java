/*
 * Binds a list of StoreItem objects to a RecyclerView with several row layouts. getItemViewType
 * returns each item's getTypeItem(), and onCreateViewHolder turns that value into a view binding
 * through createBinding, wrapped with the context in a ProductViewHolder. onBindViewHolder then
 * passes the item and the shared clickListener to that holder's bind.
 */
package app.store.list;

import app.payment.ui2.ProductViewHolder;
import app.ui.binding.CardItemBinding3;
import app.ui.binding.CardItemBinding4;
import app.ui.binding.TextRowBinding;
import app.ui.binding.TypeOneItemBinding;

import androidx.viewbinding.ViewBinding;

import kotlin.jvm.functions.Function2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.valmedex.service.nci.servicestore.model.StoreItem;

public final class StoreItemAdapter extends RecyclerView.Adapter {
   private final Context context;
   /**
    * Handed unchanged to every ProductViewHolder.bind call.
    */
   private final Function2 clickListener;
   /**
    * Held by reference and read directly for the count and for binding, so changes show only after
    * the adapter is notified.
    */
   private List items;
   private final LayoutInflater inflater;

   public StoreItemAdapter(Context context, List itemList, Function2 clickListener) {
      super();
      this.context = context;
      this.clickListener = clickListener;
      this.items = itemList;
      LayoutInflater layoutInflater = LayoutInflater.from(context);
      this.inflater = layoutInflater;
   }

   // Picks the item layout for the view type; unknown types fall back to the text row.
   private final ViewBinding createBinding(int viewType, ViewGroup parent) {
      // For example, type 1 inflates TypeOneItemBinding, type 2 CardItemBinding3 and type 3
      // CardItemBinding4; type 0 takes the text row explicitly, as do 4, 7 or any negative type.
      if (viewType != 0) {
         if (viewType != 1) {
            if (viewType != 2) {
               if (viewType != 3) {
                  TextRowBinding binding = TextRowBinding.inflate(LayoutInflater.from(this.context), parent, false);
                  return binding;
               } else {
                  CardItemBinding4 binding = CardItemBinding4.inflate(LayoutInflater.from(this.context), parent, false);
                  return binding;
               }
            } else {
               CardItemBinding3 binding = CardItemBinding3.inflate(LayoutInflater.from(this.context), parent, false);
               return binding;
            }
         } else {
            TypeOneItemBinding binding = TypeOneItemBinding.inflate(LayoutInflater.from(this.context), parent, false);
            return binding;
         }
      } else {
         TextRowBinding binding = TextRowBinding.inflate(LayoutInflater.from(this.context), parent, false);
         return binding;
      }
   }

   public void bindItem(ProductViewHolder holder, int position) {
      // The element is cast to StoreItem; a list holding anything else throws ClassCastException.
      holder.bind((StoreItem)this.items.get(position), this.clickListener);
   }

   @Override
   public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      ViewBinding binding = this.createBinding(viewType, parent);
      // Every view type shares the ProductViewHolder class; only the binding inside it differs.
      return new ProductViewHolder(binding, this.context);
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   @Override
   public int getItemViewType(int position) {
      // Runs before a holder is created for the position, so the StoreItem cast here is the first
      // to fail on a wrong element.
      return ((StoreItem)this.items.get(position)).getTypeItem();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      this.bindItem((ProductViewHolder)holder, position);
   }
}
