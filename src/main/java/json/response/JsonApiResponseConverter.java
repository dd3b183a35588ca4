/*
 * Rewrites an OkHttp response body so callers get a flat JSON object instead of a nested document.
 * On success with a "data" object, the body becomes that object's "attributes" with "type" and, if
 * missing, "id" copied in. On failure with an "errors" or "error" array, it becomes a small object
 * built from the first entry's code, detail, status and title. Other parseable bodies pass through
 * re-serialized.
 */
package json.response;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonApiResponseConverter {
    public static Response convertResponse(Response response) {
        // Kept only if reading or parsing the original body fails, in which case the media type
        // also stays null.
        String jsonString = "{}";
        MediaType mediaType = null;
        try {
            // string() consumes the body, so the response returned below must carry a freshly
            // built body.
            JSONObject responseJson = new JSONObject(response.body().string());
            jsonString = responseJson.toString();
            mediaType = response.body().contentType();

            if (response.isSuccessful()) {
                if (responseJson.has("data")) {
                    JSONObject dataJson = responseJson.getJSONObject("data");

                    // A null fallback means put later removes the key instead of storing a value
                    // when "type" or "id" is absent.
                    String type = dataJson.optString("type", null);
                    String id = dataJson.optString("id", null);

                    JSONObject attrJson = dataJson.getJSONObject("attributes");
                    attrJson.put("type", type);
                    // An id already inside attributes wins over the resource-level id.
                    if (attrJson.has("id") == false) {
                        attrJson.put("id", id);
                    }

                    jsonString = attrJson.toString();
                }
            } else if (responseJson.has("errors") || responseJson.has("error")) {
                JSONObject errorsJson;
                if (responseJson.has("errors")) {
                    JSONArray errorsArrJson = responseJson.getJSONArray("errors");
                    // Only the first error entry is used; an empty array throws, leaving the
                    // original body in place.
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
                    // "detail" is renamed to "message" in the flattened error.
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
        // A missing "attributes" object also throws, so the body stays the original JSON
        // re-serialized.
        ResponseBody responseBody = ResponseBody.create(mediaType, jsonString);
        return response.newBuilder().body(responseBody).build();
    }
}
