/*
 * Shows one place photo, loaded by Picasso from the given string, and reports taps on the row to
 * the supplied callback as the row's binding adapter position.
 */
package app.locationlist;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import resources.R;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

public final class PhotoViewHolder extends RecyclerView.ViewHolder {
    private final Function1 onPhotoClick;
    private final AppCompatImageView photoView;

    public PhotoViewHolder(View itemView, Function1 photosClick) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(photosClick, "photosClick");
        this.onPhotoClick = photosClick;
        View findViewById = itemView.findViewById(R.id.placePhotoImage);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.photoView = (AppCompatImageView) findViewById;
    }

    /**
     * Passes the raw binding position without a guard, so the callback sees
     * RecyclerView.NO_POSITION when the row has none.
     */
    private static final void onPhotoClicked(PhotoViewHolder this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.onPhotoClick.invoke(this$0.getBindingAdapterPosition());
    }

    public final void bind(String placePhoto) {
        Intrinsics.checkNotNullParameter(placePhoto, "placePhoto");

        // Calling into() again on the same view, as happens when a row is recycled, supersedes
        // that view's earlier pending request.
        Picasso.get().load(placePhoto).into(this.photoView);

        itemView.setOnClickListener(view -> {
            onPhotoClicked(this, view);
        });
    }
}
