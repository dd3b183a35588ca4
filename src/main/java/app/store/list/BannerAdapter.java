/*
 * Feeds a RecyclerView of banners, choosing between a full card layout and a compact one by
 * NCIApplication.isCompactLayout(). onCreateViewHolder inflates the chosen layout,
 * BannerViewHolder resolves its child views lazily through the finder classes, and bindBanner
 * fills them from the shared bannerList. In the full layout a card tap either opens the banner's
 * store URL in a web view or hands the tap to clickListener, then logs the banner's analytics
 * event. When the analytics tracker reports no connection, launchErrorCallback runs instead.
 */
package app.store.list;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import resources.R;

import subscription.analytics.ProductAnalytics;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import java.util.List;

import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.servicestore.model.BannerList;

public final class BannerAdapter extends RecyclerView.Adapter {
   private final Context context;
   private List bannerList;
   /**
    * Run with no arguments when a full-layout card is tapped while the analytics tracker is not
    * connected.
    */
   private final Function0 launchErrorCallback;
   /**
    * Receives the URL and the analytics event of a tapped banner that has an event but no store
    * URL.
    */
   private final Function2 clickListener;

   public BannerAdapter(Context context, List bannerList, Function0 launchErrorActivity, Function2 clickListener) {
      super();
      this.context = context;
      this.bannerList = bannerList;
      this.launchErrorCallback = launchErrorActivity;
      this.clickListener = clickListener;
   }

   /**
    * Builds an intent for the web view activity carrying url, then starts it from the adapter's
    * context.
    */
   private final void openUrl(String url) {
      Intent intent = Henson.with(NCIApplication.getInstance2()).gotoWebViewActivity().url(url).build();
      this.context.startActivity(intent);
   }

   /**
    * In the full layout this binds the banner at position; in the compact layout every position
    * binds banner 0, and only its title and image.
    */
   public void bindBanner(BannerViewHolder holder, final int position) {
      if (!NCIApplication.isCompactLayout()) {
         Number image = ((BannerList)this.bannerList.get(position)).getImage();
         // A null image leaves the ImageView untouched.
         if (image != null) {
            int imageRes = image.intValue();
            holder.getImageView().setImageResource(imageRes);
         }

         // The handler captures position rather than the banner, so the list is read again at tap
         // time and uses whatever banner then sits at that index.
         View.OnClickListener clickHandler = view -> {
            // With no connection, URL handling and analytics are both skipped.
            if (NCIApplication.getInstance2().getAnalyticsTracker().isConnected()) {
               String url = ((BannerList)this.bannerList.get(position)).getStoreUrl();
               String analyticParam = ((BannerList)this.bannerList.get(position)).getAnalyticsEvent();
               // A banner without an analytics event does nothing when tapped.
               if (analyticParam != null) {
                  // With no URL, the tap goes to clickListener with a null URL and the event;
                  // otherwise the URL opens in the web view.
                  if (url == null) {
                     this.clickListener.invoke(url, analyticParam);
                  } else {
                     this.openUrl(url);
                  }

                  // Logged after either branch, with "card_type" as the key.
                  ProductAnalytics.INSTANCE.logCardTap("card_type", analyticParam);
               }
            } else {
               this.launchErrorCallback.invoke();
            }
         };
         holder.getCardView().setOnClickListener(clickHandler);
         holder.getTitleView().setText(((BannerList)this.bannerList.get(position)).getTitle());
         holder.getBannerTitleView().setText(((BannerList)this.bannerList.get(position)).getBannerTitle());
         holder.getSubtitleView().setText(((BannerList)this.bannerList.get(position)).getSubtitle());
         DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
         // with two or more banners each card takes 65% of the screen width
         int screenWidth = (int)(metrics.widthPixels * 0.65);
         // For example, a 1080 px wide screen gives 1080 × 0.65 = 702 px per card; the cast
         // truncates, so 1081 px gives 702 too.
         if (this.bannerList.size() >= 2) {
            ViewGroup.LayoutParams layoutParams = holder.getCardView().getLayoutParams();
            layoutParams.width = screenWidth;
            holder.getCardView().setLayoutParams(layoutParams);
         }
      } else if (!this.bannerList.isEmpty()) {
         // the compact layout only shows the first banner
         holder.getTitleView().setText(((BannerList)this.bannerList.get(0)).getTitle());
         Number image = ((BannerList)this.bannerList.get(0)).getImage();
         if (image != null) {
            int drawable = image.intValue();
            holder.getImageView().setImageResource(drawable);
         }
      }

   }

   @Override
   public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view;
      // This must agree with the finders, which read the same flag to pick view ids.
      if (!NCIApplication.isCompactLayout()) {
         view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bannerItem, parent, false);
      } else {
         view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bannerItemCompact, parent, false);
      }

      return new BannerViewHolder(view);
   }

   @Override
   public int getItemCount() {
      // Counts every banner, even in the compact layout, where each row shows the first one.
      return this.bannerList.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      this.bindBanner((BannerViewHolder)holder, position);
   }

   /**
    * Each child view is found on its first getter call and then cached by its Lazy, so
    * findViewById runs at most once per view per holder. In the compact layout bindBanner never
    * reads the banner title or subtitle, so those lookups never run.
    */
   public final class BannerViewHolder extends RecyclerView.ViewHolder {
      private final Lazy imageView$delegate;
      private final Lazy titleView$delegate;
      private final Lazy cardView$delegate;
      private final Lazy bannerTitleView$delegate;
      private final Lazy subtitleView$delegate;

      public BannerViewHolder(View view) {
         super(view);
         this.imageView$delegate = LazyKt.lazy(new ImageFinder(view));
         this.titleView$delegate = LazyKt.lazy(new TitleFinder(view));
         this.cardView$delegate = LazyKt.lazy(new CardFinder(view));
         this.bannerTitleView$delegate = LazyKt.lazy(new BannerTitleFinder(view));
         this.subtitleView$delegate = LazyKt.lazy(new SubtitleFinder(view));
      }

      public final ImageView getImageView() {
         Object value = imageView$delegate.getValue();
         return (ImageView)value;
      }

      public final TextView getTitleView() {
         Object value = this.titleView$delegate.getValue();
         return (TextView)value;
      }

      public final MaterialCardView getCardView() {
         Object value = this.cardView$delegate.getValue();
         return (MaterialCardView)value;
      }

      public final TextView getBannerTitleView() {
         Object value = this.bannerTitleView$delegate.getValue();
         return (TextView)value;
      }

      public final TextView getSubtitleView() {
         Object value = this.subtitleView$delegate.getValue();
         return (TextView)value;
      }

   }
}
