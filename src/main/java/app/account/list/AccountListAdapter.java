/*
 * Adapts a list of AccountItem objects to RecyclerView rows. Each item's type becomes the view
 * type, which picks the layout binding and decides whether the holder gets the click listener.
 * Changes reach the rows in two ways. updateItemValue rewrites item text by id and redraws each
 * match. The two flag setters store a value and redraw one position. When
 * NCIApplication.getRciBuild() is true, binding also collapses or restores the row whose id is
 * "payment", following showPaymentItem.
 */
package app.account.list;

import app.account.ui.AccountItemViewHolder;

import app.ui.binding.ConstraintTextBinding;
import app.ui.binding.LabelPairBinding;
import app.ui.binding.SingleViewBinding;
import app.ui.binding.TextLinearBinding;
import app.ui.binding.ThreeLabelBinding;
import app.ui.binding.TwoLabelBinding;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.view.model.AccountItem;
import org.valmedex.service.nci.garritix.view.model.IOnClickAccountItem;

public final class AccountListAdapter extends RecyclerView.Adapter<AccountItemViewHolder> {
    private final Context mContext;
    /**
     * The caller's list is held directly rather than copied, so any change made to it outside this
     * adapter needs a matching notify call before the rows show it.
     */
    private final ArrayList<AccountItem> mAccountItems;
    private boolean selected;
    private final IOnClickAccountItem iOnClickAccountItem;
    /**
     * Overwritten on every onCreateViewHolder call, so it refers only to the most recently created
     * holder.
     */
    private AccountItemViewHolder mLastViewHolder;
    /**
     * Read only inside bindItem, and only on the build where getRciBuild() is true.
     */
    private boolean showPaymentItem;

    public AccountListAdapter(Context mContext, ArrayList<AccountItem> accountItems, IOnClickAccountItem iOnClickAccountItem) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(accountItems, "accountItems");
        Intrinsics.checkNotNullParameter(iOnClickAccountItem, "iOnClickAccountItem");

        this.mContext = mContext;
        this.mAccountItems = accountItems;
        this.iOnClickAccountItem = iOnClickAccountItem;
    }

    /**
     * Inflates the binding for a view type with attachToRoot false, because RecyclerView attaches
     * the row itself.
     */
    private ViewBinding createBinding(ViewGroup parent, int viewType) {
        switch (viewType) {
            case AccountItem.TYPE_SECTION:
                TextLinearBinding binding = TextLinearBinding.inflate(LayoutInflater.from(mContext), parent, false);
                Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
                return binding;
            case AccountItem.TYPE_VEHICLE_DATA:
                ThreeLabelBinding binding2 = ThreeLabelBinding.inflate(LayoutInflater.from(mContext), parent, false);
                Intrinsics.checkNotNullExpressionValue(binding2, "inflate(...)");
                return binding2;
            // default falls into the other-services case, so any unlisted view type gets the
            // two-label layout.
            default:
            case AccountItem.TYPE_ITEM_OTHER_SERVICES:
                TwoLabelBinding binding3 = TwoLabelBinding.inflate(LayoutInflater.from(mContext), parent, false);
                Intrinsics.checkNotNullExpressionValue(binding3, "inflate(...)");
                return binding3;
            case AccountItem.TYPE_SEPARATOR:
                SingleViewBinding binding4 = SingleViewBinding.inflate(LayoutInflater.from(mContext), parent, false);
                Intrinsics.checkNotNullExpressionValue(binding4, "inflate(...)");
                return binding4;
            case AccountItem.TYPE_HINT:
                ConstraintTextBinding binding5 = ConstraintTextBinding.inflate(LayoutInflater.from(mContext), parent, false);
                Intrinsics.checkNotNullExpressionValue(binding5, "inflate(...)");
                return binding5;
            case AccountItem.TYPE_VEHICLE_ACCOUNT_SHARING:
                LabelPairBinding binding6 = LabelPairBinding.inflate(LayoutInflater.from(mContext), parent, false);
                Intrinsics.checkNotNullExpressionValue(binding6, "inflate(...)");
                return binding6;
        }
    }

    /**
     * Only the given position is rebound, so other rows keep whatever they showed before the flag
     * changed.
     */
    public final void setSelected(boolean value, int position) {
        this.selected = value;
        notifyItemChanged(position);
    }

    public final void updateItemValue(String itemId, String value) {
        Intrinsics.checkNotNullParameter(itemId, "itemId");
        Intrinsics.checkNotNullParameter(value, "value");
        // Every item is compared with itemId, and only the matching positions are redrawn.
        for (int i = 0; i < getItemCount(); i++) {
            if (TextUtils.equals(itemId, mAccountItems.get(i).getIdItem())) {
                // For the "country" id, value is treated as a region code and replaced by its
                // country name in the default locale. For example, "FR" becomes "France" under an
                // English locale.
                if (TextUtils.equals(itemId, "country")) {
                    Locale locale = new Locale.Builder().setLanguage("").setRegion(value).build();

                    mAccountItems.get(i).setResText(locale.getDisplayCountry());
                } else {
                    mAccountItems.get(i).setResText(value);
                }
                // Every matching position is notified separately, so duplicate ids are all
                // updated.
                notifyItemChanged(i);
            }
        }
    }

    /**
     * The position should be that of the payment row, since only that row is rebound to pick up
     * the new flag.
     */
    public final void setShowPaymentItem(boolean show, int position) {
        this.showPaymentItem = show;
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return mAccountItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The returned type is the viewType that onCreateViewHolder and createBinding receive.
        return mAccountItems.get(position).getTypeItem();
    }

    @Override
    public AccountItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        boolean isSection = viewType == AccountItem.TYPE_SECTION;

        // Section holders get a null click listener.
        mLastViewHolder = new AccountItemViewHolder(createBinding(parent, viewType), isSection ? null : iOnClickAccountItem);
        return mLastViewHolder;
    }

    /**
     * Binds the item's data first, then on the getRciBuild() build sets the row's size and
     * visibility; on other builds the holder keeps its existing layout params.
     */
    public void bindItem(AccountItemViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        AccountItem currentItem = mAccountItems.get(position);
        Intrinsics.checkNotNullExpressionValue(currentItem, "get(...)");
        holder.bindItem(currentItem);

        if (NCIApplication.getRciBuild()) {
            if (currentItem.getIdItem() != null && Intrinsics.areEqual(currentItem.getIdItem(), "payment")) {
                if (showPaymentItem) {
                    holder.itemView.setVisibility(View.VISIBLE);
                    holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    ));
                } else {
                    // Zero width and height together with GONE keep a hidden payment row from
                    // taking any space in the list.
                    holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                    holder.itemView.setVisibility(View.GONE);
                }
            } else {
                // Non-payment rows are reset to full width because holders are recycled. Without
                // this, a holder that last showed a hidden payment row would keep its 0x0 params
                // and GONE state.
                holder.itemView.setVisibility(View.VISIBLE);
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                ));
            }
        }
    }

    @Override
    public void onBindViewHolder(AccountItemViewHolder holder, int position) {
        bindItem(holder, position);
    }
}
