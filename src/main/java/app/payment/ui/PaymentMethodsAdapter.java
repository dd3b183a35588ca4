/*
 * Shows a list of PaymentMethods cards in a RecyclerView, one CardListViewHolder per entry.
 * onCreateViewHolder inflates a RadioOptionBinding row without attaching it to the parent, because
 * RecyclerView attaches rows itself. Binding hands each holder its card, the shared click listener
 * and its position, and a null list shows no rows.
 */
package app.payment.ui;

import app.payment.ui2.CardListViewHolder;
import app.ui.binding.RadioOptionBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.valmedex.service.nci.servicestore.model.PaymentMethods;

public final class PaymentMethodsAdapter extends RecyclerView.Adapter {
    /**
     * Shared by every row; each holder receives it together with its card and position.
     */
    private final kotlin.jvm.functions.Function1 clickListener;
    private final List payments;
    private final Context context;

    public PaymentMethodsAdapter(Context context, List<PaymentMethods> payments, kotlin.jvm.functions.Function1<? super PaymentMethods, kotlin.Unit> clickListener) {
        this.context = context;
        this.payments = payments;
        this.clickListener = clickListener;
    }

    public void bindPaymentMethod(CardListViewHolder holder, int position) {
        List list = this.payments;
        // With a null list getItemCount is 0, so RecyclerView never asks for a row and this null
        // branch is not reached that way.
        holder.bindCard(list != null ? (PaymentMethods) list.get(position) : null, this.clickListener, position);
    }

    @Override
    public CardListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflate = LayoutInflater.from(this.context);
        RadioOptionBinding radioOptionsListItemLayoutBinding = RadioOptionBinding.inflate(inflate, parent, false);
        return new CardListViewHolder(radioOptionsListItemLayoutBinding, this.context);
    }

    @Override
    public int getItemCount() {
        List list = this.payments;
        // a missing list counts as empty
        return (list == null || !list.isEmpty()) ? (list == null ? 0 : list.size()) : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CardListViewHolder.
        bindPaymentMethod((CardListViewHolder) holder, position);
    }
}
