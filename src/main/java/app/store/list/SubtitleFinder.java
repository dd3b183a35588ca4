package app.store.list;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import resources.R;

import android.view.View;
import android.widget.TextView;

/**
 * Function0 given to LazyKt.lazy by BannerViewHolder; it looks up the banner subtitle TextView on
 * first access.
 */
final class SubtitleFinder extends Lambda implements Function0 {
   final View view;

   SubtitleFinder(View view) {
      super(0);
      this.view = view;
   }

   public final TextView invoke() {
      // findViewById returns null when the inflated layout has no view with this id.
      return this.view.findViewById(R.id.bannerSubtitle);
   }
}
