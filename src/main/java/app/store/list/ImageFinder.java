package app.store.list;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import resources.R;

import android.view.View;
import android.widget.ImageView;

import org.valmedex.service.nci.garritix.NCIApplication;

/**
 * Lazily resolves a holder's ImageView, picking the compact or full image id by isCompactLayout()
 * so it matches the layout onCreateViewHolder inflated.
 */
final class ImageFinder extends Lambda implements Function0 {
   final View view;

   ImageFinder(View view) {
      super(0);
      this.view = view;
   }

   public final ImageView invoke() {
      // Runs once per holder; the Lazy caches the result, including a null from a missing id.
      return (!NCIApplication.isCompactLayout()) ? this.view.findViewById(R.id.bannerImage) : this.view.findViewById(R.id.bannerImageCompact);
   }
}
