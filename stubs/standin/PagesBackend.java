package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * STAND-IN, not part of the app: the customer host's web pages, the help page and the legal
 * documents. The customer host (its terms of use, registration, ownership and repair pages), the
 * help page (UrlManager.getHelpUrl) and the route planner's web map (getMapUrl) are not rebuilt: a plain page, titled by its path, stands at
 * each page that the app opens. The documents that a test puts (putDocument: a name and its bytes,
 * such as a PDF) are served at documents/{name}, the address that the legal contents then give
 * (AddVehicleBackend.privacyContent).
 *
 * BackendServer hooks it in its route:
 * {@code else if (pages.handles(path)) pages.handle(ex, method, path);}
 */
public final class PagesBackend {

    private final Map<String, byte[]> documents = new ConcurrentHashMap<>();

    /** True for the paths this stand-in answers. */
    public boolean handles(String path) {
        return path.matches("(help|map)\\.html|app\\.webview\\.html/terms-of-use\\.html|oneid/(registration|account/terms-of-use)\\.shtml"
                + "|mnd/my-dashboard\\.shtml|connected-cars/(mechanical-repair|predictive-maintenance|collision)\\.shtml"
                + "|documents/[^/]+");
    }

    /** Puts a document that documents/{name} then answers. */
    public void putDocument(String name, byte[] content) {
        documents.put(name, content.clone());
    }

    public void handle(HttpExchange ex, String method, String path) throws IOException {
        if (!"GET".equals(method)) {
            send(ex, 405, "text/plain", (method + " not allowed").getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("documents/")) {
            byte[] document = documents.get(path.substring("documents/".length()));
            if (document == null) {
                send(ex, 404, "text/plain", "no such document".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, path.endsWith(".pdf") ? "application/pdf" : "application/octet-stream", document);
            }
        } else {
            String name = path.substring(path.lastIndexOf('/') + 1, path.indexOf('.', path.lastIndexOf('/')));
            String title = Character.toUpperCase(name.charAt(0)) + name.substring(1).replace('-', ' ');
            send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><title>" + title
                    + "</title></head><body><h1>" + title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
