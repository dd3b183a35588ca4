/*
 * Turns subscription UI actions into analytics events. Each static method captures its arguments
 * in one of the package's event callbacks. Most go to logButtonTapEvent, dialogs to
 * logSystemDialogEvent, and card, product and terms-link taps to their own loggers, while the two
 * success methods name their event directly. The tracker later calls the callback with a Bundle,
 * which the callback fills.
 */
package subscription.analytics;

import analytics3.AnalyticsScreen;
import analytics3.AnalyticsTracker;

import org.valmedex.service.nci.servicestore.model.SubscriptionAnalyticsModel;

/**
 * Stateless entry point for subscription analytics. Each method wraps its arguments in an event
 * object and passes it to one AnalyticsTracker call, and that call sets the event category.
 * Arguments are not checked here, so nulls reach putTruncatedString unchanged.
 */
public final class ProductAnalytics extends Object {
   /**
    * Singleton set in the static block; every method is static, so callers can use the class
    * directly.
    */
   public static final ProductAnalytics INSTANCE;
   
   private ProductAnalytics() {
   }
   
   public static void logCancelExtension(String productId, String commercialName) {
      AnalyticsTracker.INSTANCE.logButtonTapEvent(new CancelExtensionEvent(productId, commercialName));
   }
   
   public static void logCardTap(String itemName, String itemValue) {
      AnalyticsTracker.INSTANCE.logCardTapEvent(new CardTapEvent(itemName, itemValue));
   }
   
   public static void logSubscribeDialog(String productId) {
      AnalyticsTracker.INSTANCE.logSystemDialogEvent(new SubscribeDialogEvent(productId));
   }
   
   /**
    * Unlike the other system-dialog methods, this takes a screen object rather than a product id.
    */
   public static void logPhoneVerificationScreen(AnalyticsScreen screen) {
      AnalyticsTracker.INSTANCE.logSystemDialogEvent(new PhoneVerificationEvent(screen));
   }
   
   public static void logSubscribeTap(String productId) {
      AnalyticsTracker.INSTANCE.logButtonTapEvent(new SubscribeTapEvent(productId));
   }
   
   public static void logUnsubscribeTap(String productId) {
      AnalyticsTracker.INSTANCE.logButtonTapEvent(new UnsubscribeTapEvent(productId));
   }
   
   /**
    * isSubscribed and isExtended are strings and are written as given, with no conversion.
    */
   public static void logProductTap(String productId, String isSubscribed, String isExtended) {
      AnalyticsTracker.INSTANCE.logProductTapEvent(new ProductTapEvent(productId, isSubscribed, isExtended));
   }
   
   public static void logSubscribeConfirm(String productId, String commercialName) {
      AnalyticsTracker.INSTANCE.logButtonTapEvent(new SubscribeConfirmEvent(productId, commercialName));
   }
   
   /**
    * Unlike the tap and dialog methods, this names its event itself; the callback copies seven
    * model fields and the current UTC time.
    */
   public static void logSubscriptionSuccess(SubscriptionAnalyticsModel analyticsModel) {
      AnalyticsTracker.INSTANCE.logEvent("subscription_success", new SubscriptionSuccessEvent(analyticsModel));
   }
   
   public static void logBuyTap(String categoryCommercialName) {
      AnalyticsTracker.INSTANCE.logButtonTapEvent(new BuyTapEvent(categoryCommercialName));
   }
   
   public static void logTermsLinkTap(String productId) {
      AnalyticsTracker.INSTANCE.logLinkTapEvent(new TermsLinkTapEvent(productId));
   }
   
   public static void logUnsubscribeCancel(String productId) {
      AnalyticsTracker.INSTANCE.logButtonTapEvent(new UnsubscribeCancelEvent(productId));
   }
   
   /**
    * Its callback writes the same two entries as the one logUnsubscribeConfirm uses.
    */
   public static void logUnsubscribeProductTap(String productId) {
      AnalyticsTracker.INSTANCE.logButtonTapEvent(new UnsubscribeProductTapEvent(productId));
   }
   
   public static void logUnsubscribeConfirm(String productId) {
      AnalyticsTracker.INSTANCE.logButtonTapEvent(new UnsubscribeConfirmEvent(productId));
   }
   
   public static void logUnsubscribeDialog(String productId) {
      AnalyticsTracker.INSTANCE.logSystemDialogEvent(new UnsubscribeDialogEvent(productId));
   }
   
   /**
    * Same pattern as logSubscriptionSuccess, but the callback writes four model fields and the
    * unsubscription time.
    */
   public static void logUnsubscriptionSuccess(SubscriptionAnalyticsModel analyticsModel) {
      AnalyticsTracker.INSTANCE.logEvent("unsubscription_success", new UnsubscriptionSuccessEvent(analyticsModel));
   }
   
   static {
      // Runs once at class load; with the private constructor, this is the only instance.
      ProductAnalytics instance = new ProductAnalytics();
      INSTANCE = instance;
   }
}
