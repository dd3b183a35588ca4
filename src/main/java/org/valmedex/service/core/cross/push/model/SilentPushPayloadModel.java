/*
 * Parses a silent push data payload, a JSON array of objects, into a list of attribute models.
 * Each array element is re-serialised and converted by a Moshi adapter, and parse failures are
 * reported to the crash reporter instead of being thrown.
 */
package org.valmedex.service.core.cross.push.model;

import resources.R;

import app.base.BaseApplication;

import app.logging.NciLog;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SilentPushPayloadModel {

    private static final String TAG = "SilentPushPayloadModel";
    private List<SilentPushPayloadAttributeModel> attributeList = new ArrayList<>();

    public List<SilentPushPayloadAttributeModel> getAttributeList() {
        return attributeList;
    }

    /**
     * Replaces the list reference, so a later parse clears and refills the list passed here.
     */
    public void setAttributeList(List<SilentPushPayloadAttributeModel> attributeList) {
        this.attributeList = attributeList;
    }

    public void parseSilentPushPayload(String payload) {
        // Clearing happens before parsing, so on failure the list keeps the attributes added
        // before the bad element, and an empty array leaves it empty.
        attributeList.clear();

        try {
            Moshi moshi = new Moshi.Builder().build();
            JsonAdapter<SilentPushPayloadAttributeModel> jsonAdapter = moshi.adapter(SilentPushPayloadAttributeModel.class);

            JSONArray realArray = new JSONArray(payload);
            for (int i = 0; i < realArray.length(); i++) {
                JSONObject tempObj = realArray.getJSONObject(i);
                SilentPushPayloadAttributeModel model = jsonAdapter.fromJson(tempObj.toString());
                NciLog.warnLegacy(TAG, "parseSilentPushPayload.found attribute: " + model);
                attributeList.add(model);
            }

        } catch (JSONException | IOException | JsonDataException e) {
            BaseApplication.getCrashReporterInstance()
                    .createErrorBuilder(2)
                    .enableReportToDeveloper(BaseApplication.getInstance().getString(R.string.silentPushErrorMessage))
                    .buildAndManage();
        }
    }
}
