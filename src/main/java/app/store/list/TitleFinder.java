package app.store.list;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import resources.R;

import android.view.View;
import android.widget.TextView;

import org.valmedex.service.nci.garritix.NCIApplication;

/**
 * Lazily resolves a holder's title TextView, picking the compact or full title id by
 * isCompactLayout(), which must match the layout onCreateViewHolder inflated.
 */
final class TitleFinder extends Lambda implements Function0 {
   final View view;

   TitleFinder(View view) {
      super(0);
      this.view = view;
   }

   public final TextView invoke() {
      // The compact branch of bindBanner sets its text too, so this lookup runs in both layouts.
      return (!NCIApplication.isCompactLayout()) ? this.view.findViewById(R.id.itemTitle) : this.view.findViewById(R.id.itemTitleCompact);
   }
}
