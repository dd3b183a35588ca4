/*
 * Rebuilds an OkHttp response body as normalized JSON. A top-level array passes through
 * re-serialized. A successful object passes through after confirming that any "data" member is an
 * array. An error object with "errors" or "error" is collapsed into its first entry's code,
 * message, status and title. The body is read once into a string, and every parse works from that
 * string because the stream can't be read twice.
 */
package json.response;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonResponseNormalizer {
    /**
     * Parses the whole string just to test its shape; any throwable counts as "not an array", so
     * an array body is parsed twice.
     */
    private static boolean isJsonArray(String json) {
        try {
            new JSONArray(json);
        } catch (Throwable e) {
            return false;
        }
        return true;
    }

    public static Response normalizeResponse(Response response) {
        // Survives, with a null media type, only when reading the body or parsing the object
        // fails.
        String jsonString = "{}";
        MediaType mediaType = null;
        try {
            String content = response.body().string();

            if (isJsonArray(content)) {
                JSONArray responseJson = new JSONArray(content);
                jsonString = responseJson.toString();
                mediaType = response.body().contentType();
                ResponseBody responseBody = ResponseBody.create(mediaType, jsonString);
                // Arrays skip the success and error handling entirely, even on an unsuccessful
                // response.
                return response.newBuilder().body(responseBody).build();
            }

            JSONObject responseJson = new JSONObject(content);
            jsonString = responseJson.toString();
            mediaType = response.body().contentType();

            if (response.isSuccessful()) {
                if (responseJson.has("data")) {
                    // Throws if "data" is not an array
                    responseJson.getJSONArray("data");
                    // Reached only when "data" is an array; the body stays the object as already
                    // serialized, so the check changes nothing in the output.
                    jsonString = responseJson.toString();
                }
            } else if (responseJson.has("errors") || responseJson.has("error")) {
                JSONObject errorsJson;
                if (responseJson.has("errors")) {
                    JSONArray errorsArrJson = responseJson.getJSONArray("errors");
                    // Only the first error entry is kept; an empty array throws and leaves the
                    // unchanged object as the body.
                    errorsJson = errorsArrJson.getJSONObject(0);
                } else {
                    JSONArray errorArrJson = responseJson.getJSONArray("error");
                    errorsJson = errorArrJson.getJSONObject(0);
                }

                JSONObject errorJson = new JSONObject();
                if (errorsJson.has("code")) {
                    errorJson.put("code", errorsJson.getInt("code"));
                }
                if (errorsJson.has("detail")) {
                    // "detail" is renamed to "message"; entries lacking all four keys give "{}".
                    errorJson.put("message", errorsJson.getString("detail"));
                }
                if (errorsJson.has("status")) {
                    errorJson.put("status", errorsJson.getString("status"));
                }
                if (errorsJson.has("title")) {
                    errorJson.put("title", errorsJson.getString("title"));
                }
                jsonString = errorJson.toString();
            }
        } catch (JSONException | IOException exception) {
        }

        // Also reached after a caught parse failure, in which case the body is whatever jsonString
        // held at that point.
        ResponseBody responseBody = ResponseBody.create(mediaType, jsonString);
        return response.newBuilder().body(responseBody).build();
    }
}
