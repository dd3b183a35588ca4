/*
 * Holds the status of a silent push for one action, built from an Android Intent, directly from
 * values, or from a Parcel. The Intent constructor reads V1 keys before their V2 fallbacks and
 * rewrites certain remote-start rule keys into a completed ENGINE_STATE event. It then validates
 * the required fields and, for CANCELLED or REJECTED pushes, extracts an error code from the error
 * or data payload. When validation fails it only clears isValid and leaves all string fields null,
 * so callers check isValid before use. Parceling carries only a subset of the fields.
 */
package org.valmedex.service.core.cross.push.model;

import resources.R;

import app.base.BaseApplication;

import app.logging.NciLog;

import app.util.DateTimeUtils;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Date;
import java.util.List;

import org.valmedex.service.nci.garritix.NCIApplication;

/**
 * Status data of a silent push, read from the push intent.
 */
public class SilentPushData implements Parcelable {

    /**
     * Attribute names matched against entries of the SRP_SETS data payload.
     */
    public static final String ATTR_ERROR_CODE = "errorCode";
    public static final String ATTR_STATUS = "status";
    private static final String TAG = "SilentPushData";
    // defined in V1;
    private static final String PAYLOAD_TYPE_V1 = "type";
    // defined in V2;
    public static final String PAYLOAD_TYPE_V2 = "actionType";
    private static final String PAYLOAD_STATUS_V1 = "status";
    private static final String PAYLOAD_STATUS_V2 = "actionStatus";
    private static final String PAYLOAD_ID = "actionId";
    private static final String PAYLOAD_ID_V2 = "id";
    private static final String PAYLOAD_TIMESTAMP = "timestamp";
    private static final String PAYLOAD_VIN = "vin";
    private static final String PAYLOAD_DATA = "data";
    private static final String PAYLOAD_RESPONSE_DATA = "responseData";
    private static final String PAYLOAD_METADATA = "metadata";
    private static final String PAYLOAD_ERROR = "error";
    /**
     * Stored in place of an empty or missing timestamp extra.
     */
    private static final String UNKNOWN_TIMESTAMP = "N/A";
    private static final String PAYLOAD_RULE_KEY = "ruleKey";
    /**
     * Rebuilds instances through the Parcel constructor, which reads the fields in the order
     * writeToParcel writes them.
     */
    public static final Creator<SilentPushData> CREATOR = new Creator<SilentPushData>() {
        @Override
        public SilentPushData createFromParcel(Parcel in) {
            return new SilentPushData(in);
        }

        @Override
        public SilentPushData[] newArray(int size) {
            return new SilentPushData[size];
        }
    };
    private String actionId;
    private String type;
    private String status;
    private String vin;
    private String timestamp;
    private String data;
    private String metadata;
    private String errorCode;
    /**
     * Starts true and is cleared only by the Intent constructor when a required extra is empty.
     */
    private boolean isValid = true;
    private String ruleKey;
    private String error;
    /**
     * Status attribute from an SRP_SETS data payload, separate from status; set only by the Intent
     * constructor.
     */
    private String pushStatus;

    public SilentPushData(Intent intent) throws IllegalArgumentException {
        String id = intent.getStringExtra(PAYLOAD_ID);
        String vinValue = intent.getStringExtra(PAYLOAD_VIN);
        String ts = intent.getStringExtra(PAYLOAD_TIMESTAMP);
        // hasExtra, not a null check, picks the key, so a V1 key that is present with a null value
        // wins over a V2 key.
        String status = intent.hasExtra(PAYLOAD_STATUS_V1) ? intent.getStringExtra(PAYLOAD_STATUS_V1) :
                intent.getStringExtra(PAYLOAD_STATUS_V2);
        String type = intent.hasExtra(PAYLOAD_TYPE_V1) ? intent.getStringExtra(PAYLOAD_TYPE_V1) :
                intent.getStringExtra(PAYLOAD_TYPE_V2);
        String data = null;
        String metaData = null;
        String ruleKey = null;
        String error = null;
        // The data key takes precedence over responseData when both exist.
        if (intent.hasExtra(PAYLOAD_DATA)) {
            data = intent.getStringExtra(PAYLOAD_DATA);

        } else if (intent.hasExtra(PAYLOAD_RESPONSE_DATA)) {
            data = intent.getStringExtra(PAYLOAD_RESPONSE_DATA);
        }
        if (intent.hasExtra(PAYLOAD_ERROR)) {
            error = intent.getStringExtra(PAYLOAD_ERROR);
        }

        if (intent.hasExtra(PAYLOAD_METADATA)) {
            metaData = intent.getStringExtra(PAYLOAD_METADATA);
        }
        if (intent.hasExtra(PAYLOAD_RULE_KEY)) {
            ruleKey = intent.getStringExtra(PAYLOAD_RULE_KEY);
        }

        NciLog.warnTertiary(TAG, "SilentPushData : RuleKey " + ruleKey);

        // For the three remote-start rule keys, the action ID comes from the id extra instead of
        // actionId, and type and status are forced. Such a push therefore passes validation
        // without type or status extras, but it still needs the id and vin extras.
        if (!TextUtils.isEmpty(ruleKey) && (TextUtils.equals(ruleKey, "remote.start.normal.only") || TextUtils.equals(ruleKey, "remote.start.wait.presoak") || TextUtils.equals(ruleKey, "remote.start.unavailable"))) {

            id = intent.getStringExtra(PAYLOAD_ID_V2);

            NciLog.warnTertiary(TAG, "SilentPushData: Engine Status COMPLETED Type : ENGINE_STATE id : " + id + "vin : " + vinValue);
            type = "ENGINE_STATE";
            status = "COMPLETED";
        }
        if (TextUtils.equals(type, "ENGINE_STATE")) {
            NciLog.warnTertiary(TAG, "SilentPushData: Engine Status " + data);
        }


        // Action ID, type, status and VIN are required; timestamp, data, metadata, rule key and
        // error are optional.
        if (TextUtils.isEmpty(id)
                || TextUtils.isEmpty(type)
                || TextUtils.isEmpty(status)
                || TextUtils.isEmpty(vinValue)
        ) {
            NciLog.error(TAG, "Silent Push validation failed with Intent");
            // Nothing is assigned in this branch, so the getters of an invalid instance return
            // null and getTimestamp passes null to the date parser.
            isValid = false;

            BaseApplication.getCrashReporterInstance()
                    .createErrorBuilder()
                    .enableReportToDeveloper(NCIApplication.getStringResource(R.string.silentPushErrorMessage))
                    .buildAndManage();
        } else {
            NciLog.warnTertiary(TAG, "SilentPushData Valid Data");
            this.actionId = id;
            this.type = type;
            this.status = status;
            this.vin = vinValue;
            this.timestamp = TextUtils.isEmpty(ts) ? UNKNOWN_TIMESTAMP : ts;
            this.data = data;
            this.metadata = metaData;
            this.ruleKey = ruleKey;
            this.error = error;
            // An error code is read from the error payload only for CANCELLED or REJECTED, and
            // only when the parsed attribute error is present; otherwise errorCode stays null.
            if (TextUtils.equals(this.status, "CANCELLED") ||
                    TextUtils.equals(this.status, "REJECTED")) {
                if (this.error != null) {
                    NciLog.warn(TAG, "SilentPushData error =" + this.error);
                    SilentPushErrorModel silentPushErrorModel = new SilentPushErrorModel();
                    silentPushErrorModel.parseSilentErrorPayload(this.error);
                    if (silentPushErrorModel.getAttributeError() != null) {
                        silentPushErrorModel.getAttributeError().getCode();
                        this.errorCode = silentPushErrorModel.getAttributeError().getCode();
                        NciLog.warn(TAG, "SilentPushData  errorCode =" + this.errorCode);
                    }
                }
            }
            // Checks the data extra itself, so payload text that arrived under responseData is not
            // parsed here. For SRP_SETS, an errorCode attribute found here overwrites any code
            // taken from the error payload above.
            if (((TextUtils.equals(this.status, "CANCELLED") ||
                    TextUtils.equals(this.status, "REJECTED"))) &&
                    intent.hasExtra(PAYLOAD_DATA)) {
                if (TextUtils.equals(this.type, "SRP_SETS") && this.data != null) {
                    SilentPushPayloadModel silentPushPayloadModel = new SilentPushPayloadModel();
                    silentPushPayloadModel.parseSilentPushPayload(this.data);
                    List<SilentPushPayloadAttributeModel> attributeList = silentPushPayloadModel.getAttributeList();
                    for (SilentPushPayloadAttributeModel attr : attributeList) {
                        switch (attr.getName()) {
                            case ATTR_ERROR_CODE:
                                // The attribute value is cast to double and rounded to a whole
                                // number, so 12.6 gives 13 and the string "13".
                                this.errorCode = String.valueOf(Math.round(((double) attr.getValue())));
                                NciLog.warn(TAG, "SilentPushParsing  error =" + attr.getValue() + " " + errorCode);
                                break;
                            case ATTR_STATUS:
                                this.pushStatus = (String) attr.getValue();
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds an instance from known values: the timestamp is the current time formatted as ISO,
     * ruleKey and error are null, and isValid keeps its default of true.
     */
    public SilentPushData(String actionId,
                          String type,
                          String status,
                          String vin,
                          String data,
                          String metadata) {
        this.actionId = actionId;
        this.type = type;
        this.status = status;
        this.vin = vin;
        this.timestamp = DateTimeUtils.formatIsoTimestamp(new Date());
        this.data = data;
        this.metadata = metadata;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other shifts every later value.
     */
    protected SilentPushData(Parcel in) {
        actionId = in.readString();
        type = in.readString();
        status = in.readString();
        vin = in.readString();
        timestamp = in.readString();
        data = in.readString();
        metadata = in.readString();
        isValid = in.readByte() != 0;
        ruleKey = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SilentPushData that = (SilentPushData) o;

        // Compares every field except errorCode and pushStatus. The five required fields are
        // compared by calling equals on this instance's values directly, so they must be non-null,
        // while data, error, metadata and ruleKey are compared null-safely.
        if (isValid != that.isValid) return false;
        if (!actionId.equals(that.actionId)) return false;
        if (!type.equals(that.type)) return false;
        if (!status.equals(that.status)) return false;
        if (!vin.equals(that.vin)) return false;
        if (!timestamp.equals(that.timestamp)) return false;
        if (data != null ? !data.equals(that.data) : that.data != null) return false;
        if (error != null ? !error.equals(that.error) : that.error != null) return false;
        if (metadata != null ? !metadata.equals(that.metadata) : that.metadata != null)
            return false;

        return ruleKey != null ? ruleKey.equals(that.ruleKey) : that.ruleKey == null;
    }

    public String getActionId() {
        return actionId;
    }

    public String getData() {
        return data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getMetadata() {
        return metadata;
    }

    public String getPushStatus() {
        return pushStatus;
    }

    public String getRuleKey() {
        return ruleKey;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Parses the stored string on each call; the value is N/A when the push carried no timestamp.
     */
    public Date getTimestamp() {
        return DateTimeUtils.parseDefaultDate(timestamp);
    }

    public String getType() {
        return type;
    }

    public String getVin() {
        return vin;
    }

    /**
     * Combines the same fields as equals with the usual factor 31, so equal instances produce
     * equal hashes.
     */
    @Override
    public int hashCode() {
        int result = actionId.hashCode();
        result = 31 * result + type.hashCode();
        result = 31 * result + status.hashCode();
        result = 31 * result + vin.hashCode();
        result = 31 * result + timestamp.hashCode();
        result = 31 * result + (data != null ? data.hashCode() : 0);
        result = 31 * result + (error != null ? error.hashCode() : 0);
        result = 31 * result + (metadata != null ? metadata.hashCode() : 0);
        result = 31 * result + (isValid ? 1 : 0);
        result = 31 * result + (ruleKey != null ? ruleKey.hashCode() : 0);
        return result;
    }

    public boolean isValid() {
        return isValid;
    }

    /**
     * Overrides any code derived in the Intent constructor.
     */
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "SilentPushData{" +
                "actionId='" + actionId + '\'' +
                ", type='" + type + '\'' +
                ", status='" + status + '\'' +
                ", vin='" + vin + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", data='" + data + '\'' +
                ", metadata='" + metadata + '\'' +
                ", isValid=" + isValid +
                ", ruleKey='" + ruleKey + '\'' +
                ", error='" + error + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // error, errorCode and pushStatus are not written, so an instance read back from a Parcel
        // has them null.
        dest.writeString(actionId);
        dest.writeString(type);
        dest.writeString(status);
        dest.writeString(vin);
        dest.writeString(timestamp);
        dest.writeString(data);
        dest.writeString(metadata);
        dest.writeByte((byte) (isValid ? 1 : 0));
        dest.writeString(ruleKey);
    }
}
