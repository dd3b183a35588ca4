package standin;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * STAND-IN, not part of the app: the service store's paths of the back end (v1/bsp/...), which
 * BackendServer hands on here. The store, its billing and the hosted payment page are not rebuilt:
 * everything starts unpaid. The catalogue holds only the products that a test adds (addProduct);
 * nobody has a payment method until a test's own call adds one (addPaymentMethod: the card that a
 * user would enter at the billing service), the hosted payment page never takes a card itself but
 * sends the browser on to cardRedirect of the newest card, the payment method list answers the
 * account's payment page alone while it has no card, and a subscription to a product with a price, without a known
 * payment method, is refused with 402 (a product whose charges all cost nothing is free). The order
 * preview prices the rate plan charges that the order names (their zuoraId) from the catalogue. A
 * subscription that goes through marks its products subscribed, with a subscription number and id that
 * their details then carry; the cancel of that number (PATCH subscriptionCancel) ends it. An extension
 * ordered in advance (subscribeInAdvance) for a subscription id marks its product's extension
 * "Pending", until its cancel (cancelSubscribeInAdvance) for that id.
 * The subscriptions in force are kept (subscriptions()), and so are the extensions ordered in advance (advanceOrders()).
 *
 * BackendServer hooks it in its route: {@code else if (store.handles(path)) store.handle(ex, method, path, body);}
 */
public final class StoreBackend {

    /** What a store path answers: the HTTP status and the body, sent as JSON (a String as HTML). */
    public static final class Answer {
        public final int status;
        public final Object body;

        Answer(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    private final List<Map<String, Object>> products = new CopyOnWriteArrayList<>();
    private final List<Map<String, Object>> paymentMethods = new CopyOnWriteArrayList<>();
    private final List<Object> subscriptions = new CopyOnWriteArrayList<>();
    private final List<Map<?, ?>> advanceOrders = new CopyOnWriteArrayList<>();
    private final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class);

    /** Adds a product to the catalogue; the map holds the Products fields the catalogue returns. */
    public Map<String, Object> addProduct(String productId, String commercialName) {
        Map<String, Object> product = new LinkedHashMap<>();
        product.put("productId", productId);
        product.put("commercialName", commercialName);
        product.put("isAlreadySubscribed", "false");
        products.add(product);
        return product;
    }

    /** A test's own call: gives the store a saved card, expiring at the month ("07") and year ("2030") given, so that orders can be paid. */
    public Map<String, Object> addPaymentMethod(String paymentMethodId, String maskNumber, String expirationMonth, String expirationYear) {
        Map<String, Object> method = new LinkedHashMap<>();
        method.put("paymentMethodId", paymentMethodId);
        method.put("creditCardMaskNumber", maskNumber);
        method.put("expirationMonth", expirationMonth);
        method.put("expirationYear", expirationYear);
        method.put("creditCardType", "Visa");
        method.put("paymentMethodStatus", "Active");
        method.put("isDefaultPaymentMethod", paymentMethods.isEmpty());
        method.put("defaultPaymentMethod", paymentMethods.isEmpty());
        method.putAll(page());
        paymentMethods.add(method);
        return method;
    }

    /** Where the hosted payment page sends the browser once the billing service took the card. */
    public static String cardRedirect(String paymentMethodId) {
        return "paymentresult:/paymentMethodId=" + paymentMethodId;
    }

    /** The account's payment page, which each entry of the payment method list names. */
    private static Map<String, Object> page() {
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("paymentPageId", "page-1");
        page.put("zuoraAccountId", "account-1");
        return page;
    }

    public List<Object> subscriptions() {
        return new ArrayList<>(subscriptions);
    }

    /** The extensions ordered in advance and not cancelled: each request's subscriptionId, externalId and productRatePlanId. */
    public List<Map<?, ?>> advanceOrders() {
        return new ArrayList<>(advanceOrders);
    }

    /** True for the paths this stand-in answers. */
    public boolean handles(String path) {
        return path.startsWith("v1/bsp/");
    }

    /** Answers one store request on the exchange, which the caller closes. */
    public void handle(HttpExchange ex, String method, String path, String body) throws IOException {
        String rootUrl = "http://127.0.0.1:" + ex.getLocalAddress().getPort() + "/";
        Answer answer = answer(method, path, body, rootUrl);
        byte[] bytes = answer.body == null ? new byte[0]
                : (answer.body instanceof String ? (String) answer.body : json.toJson(answer.body)).getBytes(StandardCharsets.UTF_8);
        if (answer.body != null) {
            ex.getResponseHeaders().set("Content-Type", (answer.body instanceof String ? "text/html" : "application/json") + "; charset=utf-8");
        }
        ex.sendResponseHeaders(answer.status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
    }

    /** Answers one store request; rootUrl is the server's own root, for the hosted payment page. */
    public Answer answer(String method, String path, String body, String rootUrl) throws IOException {
        Map<?, ?> payload = body.isEmpty() ? new LinkedHashMap<>() : (Map<?, ?>) json.fromJson(body);
        if ("GET".equals(method) && path.equals("v1/bsp/store/hosted-payment")) {
            Map<String, Object> newest = paymentMethods.isEmpty() ? null : paymentMethods.get(paymentMethods.size() - 1);
            return new Answer(200, newest == null ? "<html><body><p>Payment not taken: the stand-in store takes no card.</p></body></html>"
                    : "<html><body><a href=\"" + cardRedirect((String) newest.get("paymentMethodId")) + "\">Done</a></body></html>");
        }
        // the cancel of a subscription is a PATCH, every other store call a POST
        if (!(path.equals("v1/bsp/custom/subscriptionCancel") ? "PATCH" : "POST").equals(method)) {
            return new Answer(404, error(method + " " + path));
        }
        switch (path) {
            case "v1/bsp/store/products-catalog": {
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("products", new ArrayList<>(products));
                answer.put("responseCode", "200");
                return new Answer(200, answer);
            }
            case "v1/bsp/custom/productDetails": {
                Map<String, Object> product = product(payload.get("productId"));
                return product == null ? new Answer(404, error("unknown product")) : new Answer(200, product);
            }
            case "v1/bsp/store/payment-method-page": {
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("paymentPageURL", rootUrl + "v1/bsp/store/hosted-payment");
                return new Answer(200, answer);
            }
            case "v1/bsp/custom/getPaymentMethods":
                return new Answer(200, paymentMethods.isEmpty() ? List.of(page()) : new ArrayList<>(paymentMethods));
            case "v1/bsp/custom/setPaymentMethod": {
                Object id = payload.get("paymentMethodId");
                if (paymentMethod(id) == null) return new Answer(404, error("unknown payment method"));
                for (Map<String, Object> m : paymentMethods) {
                    m.put("isDefaultPaymentMethod", m.get("paymentMethodId").equals(id));
                    m.put("defaultPaymentMethod", m.get("paymentMethodId").equals(id));
                }
                return new Answer(200, null);
            }
            case "v1/bsp/custom/removePaymentMethod": {
                Map<String, Object> m = paymentMethod(payload.get("paymentMethodId"));
                if (m == null) return new Answer(404, error("unknown payment method"));
                paymentMethods.remove(m);
                return new Answer(200, null);
            }
            case "v1/bsp/custom/orderPreview": {
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("paymentMethods", new ArrayList<>(paymentMethods));
                Map<String, Object> preferred = defaultPaymentMethod();
                answer.put("defaultPaymentMethodId", preferred == null ? null : preferred.get("paymentMethodId"));
                answer.put("paymentPageId", page().get("paymentPageId"));
                answer.put("discounts", new ArrayList<>());
                answer.put("previewResult", preview(payload));
                answer.put("responseCode", "200");
                return new Answer(200, answer);
            }
            case "v1/bsp/custom/subscription": {
                Map<?, ?> chosen = (Map<?, ?>) payload.get("paymentMethod");
                if (!free(payload) && (chosen == null || paymentMethod(chosen.get("paymentMethodId")) == null)) {
                    return new Answer(402, error("payment required: no payment method on file"));
                }
                subscriptions.add(payload);
                for (Object productId : productIds(payload)) {
                    Map<String, Object> product = product(productId);
                    if (product != null) {
                        product.put("isAlreadySubscribed", "true");
                        product.put("subscriptionNumber", "S-" + subscriptions.size());
                        product.put("subscriptionId", "SUB-" + subscriptions.size());
                    }
                }
                return new Answer(200, null);
            }
            case "v1/bsp/custom/subscriptionCancel": {
                for (Map<String, Object> product : products) {
                    if (product.get("subscriptionNumber") != null && product.get("subscriptionNumber").equals(payload.get("subscriptionNumber"))) {
                        product.put("isAlreadySubscribed", "false");
                        advanceOrders.removeIf(order -> order.get("subscriptionId").equals(product.get("subscriptionId")));
                        product.remove("subscriptionNumber");
                        product.remove("subscriptionId");
                        product.remove("subscribeInAdvance");
                        subscriptions.removeIf(held -> productIds((Map<?, ?>) held).contains(product.get("productId")));
                        return new Answer(200, null);
                    }
                }
                return new Answer(404, error("unknown subscription"));
            }
            case "v1/bsp/custom/subscribeInAdvance":
            case "v1/bsp/custom/cancelSubscribeInAdvance":
                for (Map<String, Object> product : products) {
                    if (product.get("subscriptionId") != null && product.get("subscriptionId").equals(payload.get("subscriptionId"))) {
                        advanceOrders.removeIf(order -> product.get("subscriptionId").equals(order.get("subscriptionId")));
                        if (path.endsWith("/subscribeInAdvance")) {
                            product.put("subscribeInAdvance", "Pending");
                            advanceOrders.add(payload);
                        } else product.remove("subscribeInAdvance");
                        return new Answer(200, null);
                    }
                }
                return new Answer(404, error("unknown subscription"));
            default:
                return new Answer(404, error(method + " " + path));
        }
    }

    private Map<String, Object> product(Object productId) {
        for (Map<String, Object> p : products) {
            if (p.get("productId").equals(productId)) return p;
        }
        return null;
    }

    /** The product ids of a subscription request. */
    private static List<Object> productIds(Map<?, ?> payload) {
        List<Object> ids = new ArrayList<>();
        Object subscribes = payload.get("subscribes");
        for (Object entry : subscribes instanceof List ? (List<?>) subscribes : List.of()) {
            Map<?, ?> data = (Map<?, ?>) ((Map<?, ?>) entry).get("subscriptionData");
            Map<?, ?> subscription = data == null ? null : (Map<?, ?>) data.get("subscription");
            ids.add(subscription == null ? null : subscription.get("productId"));
        }
        return ids;
    }

    /** True when each product subscribed is known and none of its rate plans' charges has a price. */
    private boolean free(Map<?, ?> payload) {
        List<Object> ids = productIds(payload);
        if (ids.isEmpty()) return false;
        for (Object id : ids) {
            Map<String, Object> product = product(id);
            if (product == null) return false;
            Object plans = product.get("ratePlans");
            for (Object plan : plans instanceof List ? (List<?>) plans : List.of()) {
                Object charges = ((Map<?, ?>) plan).get("ratePlansCharges");
                for (Object charge : charges instanceof List ? (List<?>) charges : List.of()) {
                    for (String price : new String[] {"price", "recurringPrice", "oneTimePrice"}) {
                        Object value = ((Map<?, ?>) charge).get(price);
                        if (value instanceof Number && ((Number) value).doubleValue() > 0) return false;
                    }
                }
            }
        }
        return true;
    }

    /** The order's one invoice, untaxed: an item for each rate plan charge ordered, at its price in the catalogue. */
    private Map<String, Object> preview(Map<?, ?> payload) {
        List<Object> items = new ArrayList<>();
        double amount = 0;
        Object ordered = payload.get("products");
        for (Object entry : ordered instanceof List ? (List<?>) ordered : List.of()) {
            Object chargeId = ((Map<?, ?>) entry).get("productRatePlanChargeId");
            for (Map<String, Object> product : products) {
                for (String kind : new String[] {"ratePlans", "renewalRatePlans"}) {
                    Object plans = product.get(kind);
                    for (Object plan : plans instanceof List ? (List<?>) plans : List.of()) {
                        Object charges = ((Map<?, ?>) plan).get("ratePlansCharges");
                        for (Object charge : charges instanceof List ? (List<?>) charges : List.of()) {
                            if (chargeId == null || !chargeId.equals(((Map<?, ?>) charge).get("zuoraId"))) continue;
                            double price = 0;
                            for (String field : new String[] {"price", "recurringPrice", "oneTimePrice"}) {
                                Object value = ((Map<?, ?>) charge).get(field);
                                if (price == 0 && value instanceof Number) price = ((Number) value).doubleValue();
                            }
                            Map<String, Object> item = new LinkedHashMap<>();
                            item.put("productName", product.get("commercialName"));
                            item.put("chargeName", ((Map<?, ?>) plan).get("commercialName"));
                            item.put("productRatePlanChargeId", chargeId);
                            item.put("amountWithoutTax", price);
                            item.put("taxAmount", 0.0);
                            items.add(item);
                            amount += price;
                        }
                    }
                }
            }
        }
        Map<String, Object> invoice = new LinkedHashMap<>();
        invoice.put("invoiceItems", items);
        invoice.put("amount", amount);
        invoice.put("amountWithoutTax", amount);
        invoice.put("taxAmount", 0.0);
        return Map.of("invoices", List.of(invoice));
    }

    private Map<String, Object> paymentMethod(Object paymentMethodId) {
        for (Map<String, Object> m : paymentMethods) {
            if (m.get("paymentMethodId").equals(paymentMethodId)) return m;
        }
        return null;
    }

    private Map<String, Object> defaultPaymentMethod() {
        for (Map<String, Object> m : paymentMethods) {
            if (Boolean.TRUE.equals(m.get("isDefaultPaymentMethod"))) return m;
        }
        return null;
    }

    private static Map<String, Object> error(String description) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("responseCode", "error");
        answer.put("message", description);
        return answer;
    }
}
