/*
 * Orders the billing variants of rate plans and charges, and builds an analytics record for a
 * subscription button press. The ordering helpers share one rule. A single entry comes back alone.
 * With two or more entries only the first two are kept, left in place when the first entry's
 * billing period equals "Month" ignoring case, and swapped otherwise. createSubscriptionAnalytics
 * reads the product detail and the app's current vehicle. Depending on the button it then reads
 * either the renewal plans or the regular plans, taking their first entries.
 */
package app.subscription;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.text.StringsKt;

import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.model.Vehicle;
import org.valmedex.service.nci.servicestore.model.ProductDetail;
import org.valmedex.service.nci.servicestore.model.RatePlans;
import org.valmedex.service.nci.servicestore.model.RatePlansCharges;
import org.valmedex.service.nci.servicestore.model.RenewalRatePlans;
import org.valmedex.service.nci.servicestore.model.SubscriptionAnalyticsModel;

public final class RatePlanUtils {
    public static final RatePlanUtils INSTANCE = new RatePlanUtils();

    private RatePlanUtils() {
    }

    // Each two-entry list below is ordered with the monthly entry first
    public static List<String> getBillingPeriods(List<RatePlansCharges> list) {
        // Null or empty input yields null rather than an empty list, so callers must handle a null
        // result.
        if (list == null || list.isEmpty()) {
            return null;
        }
        if (list.size() == 1) {
            return CollectionsKt.listOf(String.valueOf(list.get(0).getBillingPeriod()));
        }
        // String.valueOf turns a missing billing period into the text "null", which is then kept
        // in the result and never equals "Month".
        String firstPeriod = String.valueOf(list.get(0).getBillingPeriod());
        String secondPeriod = String.valueOf(list.get(1).getBillingPeriod());
        // Only the first entry is tested. ["Year","Month"] gives ["Month","Year"], and
        // ["Year","Week"] gives ["Week","Year"] even though neither entry is monthly.
        return StringsKt.equals(firstPeriod, "Month", true) ? CollectionsKt.listOf(new String[]{firstPeriod, secondPeriod}) : CollectionsKt.listOf(new String[]{secondPeriod, firstPeriod});
    }

    public static List<Double> getRecurringPrices(List<RatePlansCharges> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        if (list.size() == 1) {
            return CollectionsKt.listOf(list.get(0).getRecurringPrice());
        }
        // Prices follow the same swap as getBillingPeriods, so the two lists line up index by
        // index; [Year 99.0, Month 9.99] returns [9.99, 99.0].
        return StringsKt.equals(String.valueOf(list.get(0).getBillingPeriod()), "Month", true) ? CollectionsKt.listOf(new Double[]{list.get(0).getRecurringPrice(), list.get(1).getRecurringPrice()}) : CollectionsKt.listOf(new Double[]{list.get(1).getRecurringPrice(), list.get(0).getRecurringPrice()});
    }

    public static List<RatePlans> sortRatePlans(List<RatePlans> listOfRatePlans) {
        // Callers must pass a non-null list holding at least one plan, since there is no
        // empty-list branch and the two-plan path reads get(0) and get(1).
        Intrinsics.checkNotNullParameter(listOfRatePlans, "listOfRatePlans");
        if (listOfRatePlans.size() == 1) {
            return CollectionsKt.listOf(listOfRatePlans.get(0));
        }
        List<RatePlansCharges> ratePlansCharges = listOfRatePlans.get(0).getRatePlansCharges();
        // A first plan with no charges gives a null period, which becomes "null" and so puts the
        // second plan first.
        RatePlansCharges firstCharges = ratePlansCharges != null ? ratePlansCharges.get(0) : null;
        String billingPeriod = firstCharges != null ? firstCharges.getBillingPeriod() : null;
        return StringsKt.equals(String.valueOf(billingPeriod), "Month", true) ? CollectionsKt.listOf(new RatePlans[]{listOfRatePlans.get(0), listOfRatePlans.get(1)}) : CollectionsKt.listOf(new RatePlans[]{listOfRatePlans.get(1), listOfRatePlans.get(0)});
    }

    public static List<RenewalRatePlans> sortRenewalRatePlans(List<RenewalRatePlans> listOfRatePlans) {
        // Orders renewal plans the same way sortRatePlans does, testing the first charge of the
        // first renewal plan.
        Intrinsics.checkNotNullParameter(listOfRatePlans, "listOfRatePlans");
        if (listOfRatePlans.size() == 1) {
            return CollectionsKt.listOf(listOfRatePlans.get(0));
        }
        List<RatePlansCharges> ratePlansCharges = listOfRatePlans.get(0).getRatePlansCharges();
        RatePlansCharges firstCharges = ratePlansCharges != null ? ratePlansCharges.get(0) : null;
        String billingPeriod = firstCharges != null ? firstCharges.getBillingPeriod() : null;
        return StringsKt.equals(String.valueOf(billingPeriod), "Month", true) ? CollectionsKt.listOf(new RenewalRatePlans[]{listOfRatePlans.get(0), listOfRatePlans.get(1)}) : CollectionsKt.listOf(new RenewalRatePlans[]{listOfRatePlans.get(1), listOfRatePlans.get(0)});
    }

    public static List<RatePlansCharges> sortRatePlansCharges(List<RatePlansCharges> ratePlansCharges) {
        Intrinsics.checkNotNullParameter(ratePlansCharges, "ratePlansCharges");
        // Requires a non-null list with at least one charge, and tests the first charge's period
        // directly to decide whether to swap.
        return ratePlansCharges.size() == 1 ? CollectionsKt.listOf(ratePlansCharges.get(0)) : StringsKt.equals(String.valueOf(ratePlansCharges.get(0).getBillingPeriod()), "Month", true) ? CollectionsKt.listOf(new RatePlansCharges[]{ratePlansCharges.get(0), ratePlansCharges.get(1)}) : CollectionsKt.listOf(new RatePlansCharges[]{ratePlansCharges.get(1), ratePlansCharges.get(0)});
    }

    public static List<Double> getProductPrices(List<RatePlansCharges> list) {
        // Mirrors getRecurringPrices but reads the product price, so its indexes match the same
        // billing variants.
        if (list == null || list.isEmpty()) {
            return null;
        }
        if (list.size() == 1) {
            return CollectionsKt.listOf(list.get(0).getProductPrice());
        }
        return StringsKt.equals(String.valueOf(list.get(0).getBillingPeriod()), "Month", true) ? CollectionsKt.listOf(new Double[]{list.get(0).getProductPrice(), list.get(1).getProductPrice()}) : CollectionsKt.listOf(new Double[]{list.get(1).getProductPrice(), list.get(0).getProductPrice()});
    }

    /**
     * Builds the analytics model for a button press. Any productDetail-derived field that can't be
     * reached becomes null, except the end date, which becomes an empty string.
     */
    public static SubscriptionAnalyticsModel createSubscriptionAnalytics(String btnType, ProductDetail productDetail) {
        String buttonType;
        String productId;
        Vehicle currentVehicle2;
        String productName;
        String vehicleModelCode;
        List<RenewalRatePlans> renewalRatePlans;
        RenewalRatePlans renewalRatePlans2;
        List<RatePlans> ratePlans;
        RatePlans ratePlans2;
        List<RatePlansCharges> ratePlansCharges;
        RatePlansCharges ratePlansCharges2;
        String ratePlanType;
        Double productPrice;
        String currency;
        String subscriptionEndDate;
        Intrinsics.checkNotNullParameter(btnType, "btnType");
        // Each case confirms its match with equals, so matching is exact and case-sensitive. "BUY"
        // gives "buy", "EXTEND" gives "extend" and "FREE" gives "get"; anything else, including
        // lowercase "buy", gives "view".
        switch (btnType.hashCode()) {
            case 66150:
                if (btnType.equals("BUY")) {
                    buttonType = "buy";
                    break;
                } else {
                    buttonType = "view";
                    break;
                }
            case 2059252506:
                if (btnType.equals("EXTEND")) {
                    buttonType = "extend";
                    break;
                } else {
                    buttonType = "view";
                    break;
                }
            case 2166380:
                if (btnType.equals("FREE")) {
                    buttonType = "get";
                    break;
                } else {
                    buttonType = "view";
                    break;
                }
            default:
                buttonType = "view";
                break;
        }
        if (productDetail != null) {
            productId = productDetail.getProductId();
        } else {
            productId = null;
        }
        if (productDetail != null) {
            productName = productDetail.getCommercialName();
        } else {
            productName = null;
        }
        // The model code comes from the application's current vehicle, not from productDetail, and
        // is null when there is no instance or vehicle.
        NCIApplication instance2 = NCIApplication.getInstance2();
        if (instance2 != null && (currentVehicle2 = instance2.getCurrentVehicle2()) != null) {
            vehicleModelCode = currentVehicle2.getModelCode();
        } else {
            vehicleModelCode = null;
        }
        // Only an exact "EXTEND" reads the renewal plans, and every other button reads the regular
        // rate plans. Any non-null plan list is expected to hold at least one entry, because
        // get(0) runs without a size check.
        if (Intrinsics.areEqual(btnType, "EXTEND")) {
            if (productDetail != null && (renewalRatePlans = productDetail.getRenewalRatePlans()) != null && (renewalRatePlans2 = renewalRatePlans.get(0)) != null) {
                ratePlanType = renewalRatePlans2.getType();
            } else {
                ratePlanType = null;
            }
        } else if (productDetail != null && (ratePlans = productDetail.getRatePlans()) != null && (ratePlans2 = ratePlans.get(0)) != null) {
            ratePlanType = ratePlans2.getType();
        } else {
            ratePlanType = null;
        }
        if (Intrinsics.areEqual(btnType, "EXTEND")) {
            // Price and currency come from the first charge of the same first plan picked above.
            // For "FREE", with ratePlans[0].ratePlansCharges[0] priced 0.0 in EUR, the model gets
            // 0.0 and EUR.
            if (productDetail != null && (renewalRatePlans = productDetail.getRenewalRatePlans()) != null && (renewalRatePlans2 = renewalRatePlans.get(0)) != null && (ratePlansCharges = renewalRatePlans2.getRatePlansCharges()) != null && (ratePlansCharges2 = ratePlansCharges.get(0)) != null) {
                productPrice = ratePlansCharges2.getProductPrice();
            } else {
                productPrice = null;
            }
        } else if (productDetail != null && (ratePlans = productDetail.getRatePlans()) != null && (ratePlans2 = ratePlans.get(0)) != null && (ratePlansCharges = ratePlans2.getRatePlansCharges()) != null && (ratePlansCharges2 = ratePlansCharges.get(0)) != null) {
            productPrice = ratePlansCharges2.getProductPrice();
        } else {
            productPrice = null;
        }
        if (Intrinsics.areEqual(btnType, "EXTEND")) {
            if (productDetail != null && (renewalRatePlans = productDetail.getRenewalRatePlans()) != null && (renewalRatePlans2 = renewalRatePlans.get(0)) != null && (ratePlansCharges = renewalRatePlans2.getRatePlansCharges()) != null && (ratePlansCharges2 = ratePlansCharges.get(0)) != null) {
                currency = ratePlansCharges2.getCurrency();
            } else {
                currency = null;
            }
        } else if (productDetail != null && (ratePlans = productDetail.getRatePlans()) != null && (ratePlans2 = ratePlans.get(0)) != null && (ratePlansCharges = ratePlans2.getRatePlansCharges()) != null && (ratePlansCharges2 = ratePlansCharges.get(0)) != null) {
            currency = ratePlansCharges2.getCurrency();
        } else {
            currency = null;
        }
        if (productDetail == null || (subscriptionEndDate = productDetail.getSubscriptionEndDate()) == null) {
            subscriptionEndDate = "";
        }
        // The argument order must match the SubscriptionAnalyticsModel constructor: button,
        // product id, name, model code, plan type, price, currency and end date.
        return new SubscriptionAnalyticsModel(buttonType, productId, productName, vehicleModelCode, ratePlanType, productPrice, currency, subscriptionEndDate);
    }
}
