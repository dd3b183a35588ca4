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
 * STAND-IN, not part of the app: the car insurance links of the service store's back end, which
 * BackendServer hands on here before the store's other v1/bsp/ paths. The insurer is not rebuilt:
 * the answer is the offers that a test adds (addOffer), one per country, as the app filters them
 * by the profile's country.
 *
 * Path: GET v1/bsp/store/insurance (region, brand, language).
 */
public final class InsuranceBackend {

    private final List<Map<String, Object>> offers = new CopyOnWriteArrayList<>();
    private final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class);

    /** Adds the insurance offer of a country: its policy page, the user's page and the accident page. */
    public void addOffer(String countryCode, String insuranceUrl, String myPageUrl, String accidentUrl) {
        Map<String, Object> offer = new LinkedHashMap<>();
        offer.put("countryCode", countryCode);
        offer.put("nissanInsuranceURL", insuranceUrl);
        offer.put("myPageUrl", myPageUrl);
        offer.put("accidentUrl", accidentUrl);
        offers.add(offer);
    }

    /** True for the path this stand-in answers. */
    public boolean handles(String path) {
        return path.equals("v1/bsp/store/insurance");
    }

    /** Answers one request on the exchange, which the caller closes. */
    public void handle(HttpExchange ex, String method) throws IOException {
        Object answer;
        int status = 200;
        if ("GET".equals(method)) {
            answer = new ArrayList<>(offers);
        } else {
            status = 405;
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("code", "405");
            error.put("message", method + " not allowed");
            answer = error;
        }
        byte[] bytes = json.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
