package app.store.list;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import resources.R;

import android.view.View;

import com.google.android.material.card.MaterialCardView;

import org.valmedex.service.nci.garritix.NCIApplication;

/**
 * Lazily resolves a holder's MaterialCardView, picking the compact or full id from the same
 * isCompactLayout() flag that onCreateViewHolder used to choose the layout.
 */
final class CardFinder extends Lambda implements Function0 {
   final View view;

   CardFinder(View view) {
      super(0);
      this.view = view;
   }

   public final MaterialCardView invoke() {
      // The flag is read on first access to the lazy, not when the holder is built, so the two
      // reads must still agree then.
      return (!NCIApplication.isCompactLayout()) ? this.view.findViewById(R.id.bannerCard) : this.view.findViewById(R.id.bannerCardCompact);
   }
}
