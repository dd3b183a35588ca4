/*
 * Reads four string attributes from a silent push payload into one model: the B value, salt,
 * status and error code. The payload can be raw text, parsed first by SilentPushPayloadModel, or
 * an attribute list the caller has already parsed. The Json annotations map the fields to the same
 * attribute names the parsers match on. getDummyBPayload builds the reverse: a Moshi-serialized
 * attribute list with fixed values for either status. isSuccess then decides whether a parsed
 * model can be used.
 */
package org.valmedex.service.nci.srp.model;

import app.base.BaseApplication;

import resources.R;

import android.text.TextUtils;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.valmedex.service.core.cross.push.model.SilentPushPayloadAttributeModel;
import org.valmedex.service.core.cross.push.model.SilentPushPayloadModel;

public class SRPBModel {
    /**
     * These names are used by the Json annotations and by the switch in both parsePayload
     * overloads, so changing one changes the mapping in all three places.
     */
    private static final String ATTR_ERROR_CODE = "errorCode";
    private static final String ATTR_LOGIN_B = "srpLoginB";
    private static final String ATTR_LOGIN_SALT = "srpLoginS";
    private static final String ATTR_STATUS = "status";
    /**
     * Fixed values used only by getDummyBPayload.
     */
    private static final String DUMMY_B = "ABCDEF";
    private static final String DUMMY_ERROR_CODE = "12";
    private static final String DUMMY_SALT = "0123456789";

    @Json(name = ATTR_LOGIN_B)
    private String loginB;

    @Json(name = ATTR_LOGIN_SALT)
    private String salt;

    @Json(name = ATTR_STATUS)
    private String status;

    @Json(name = ATTR_ERROR_CODE)
    private String errorCode;

    /**
     * Both constructors are private, so other classes get instances through the parsePayload
     * methods; every field starts as null.
     */
    private SRPBModel() {
        this(null, null, null, null);
    }

    private SRPBModel(String loginB, String salt, String status, String errorCode) {
        this.loginB = loginB;
        this.salt = salt;
        this.status = status;
        this.errorCode = errorCode;
    }

    /**
     * Builds four attributes, each typed "STRING", and serializes the list with a fresh Moshi
     * adapter for List<SilentPushPayloadAttributeModel>. A true status puts "OK" in the status
     * attribute and false puts "KO"; B, salt and error code are always the dummy constants.
     */
    public static String getDummyBPayload(boolean status) {
        List<SilentPushPayloadAttributeModel> listDummy = new ArrayList<>();
        listDummy.add(new SilentPushPayloadAttributeModel(ATTR_LOGIN_B, "STRING", DUMMY_B));
        listDummy.add(new SilentPushPayloadAttributeModel(ATTR_LOGIN_SALT, "STRING", DUMMY_SALT));
        listDummy.add(new SilentPushPayloadAttributeModel(ATTR_STATUS, "STRING", status ? SrpBStatus.STATUS_OK : SrpBStatus.STATUS_NOK));
        listDummy.add(new SilentPushPayloadAttributeModel(ATTR_ERROR_CODE, "STRING", DUMMY_ERROR_CODE));
        Moshi moshi = new Moshi.Builder().build();
        Type attributeListType = Types.newParameterizedType(List.class, SilentPushPayloadAttributeModel.class);
        JsonAdapter<List<SilentPushPayloadAttributeModel>> jsonAdapter = moshi.adapter(attributeListType);
        return jsonAdapter.toJson(listDummy);
    }

    /**
     * Parses the text, then copies each attribute whose name matches a known key. Unknown names
     * are skipped, a repeated name keeps its last value, and a missing one leaves its field null.
     * If a matched value is not a String, the cast fails, an error is raised through the crash
     * reporter with createErrorBuilder(2), and null is returned instead of a partly filled model.
     */
    public static SRPBModel parsePayload(String payload) {
        SilentPushPayloadModel silentPushPayloadModel = new SilentPushPayloadModel();
        silentPushPayloadModel.parseSilentPushPayload(payload);
        SRPBModel srpBModel = new SRPBModel();
        try {
            for (SilentPushPayloadAttributeModel attributeModel : silentPushPayloadModel.getAttributeList()) {
                switch (attributeModel.getName()) {
                    case ATTR_LOGIN_B:
                        srpBModel.loginB = (String) attributeModel.getValue();
                        break;
                    case ATTR_LOGIN_SALT:
                        srpBModel.salt = (String) attributeModel.getValue();
                        break;
                    case ATTR_STATUS:
                        srpBModel.status = (String) attributeModel.getValue();
                        break;
                    case ATTR_ERROR_CODE:
                        srpBModel.errorCode = (String) attributeModel.getValue();
                        break;
                }
            }
            return srpBModel;
        } catch (ClassCastException e) {
            BaseApplication.getCrashReporterInstance().createErrorBuilder(2)
                    .enableReportToDeveloper(BaseApplication.getInstance().getString(R.string.srpPayloadParseError))
                    .buildAndManage();
            return null;
        }
    }

    /**
     * Applies the same name-to-field mapping to a list the caller already parsed; callers must
     * handle the null returned when a value is not a String.
     */
    public static SRPBModel parsePayload(List<SilentPushPayloadAttributeModel> attributeList) {
        SRPBModel srpBModel = new SRPBModel();
        try {
            for (SilentPushPayloadAttributeModel attributeModel : attributeList) {
                switch (attributeModel.getName()) {
                    case ATTR_LOGIN_B:
                        srpBModel.loginB = (String) attributeModel.getValue();
                        break;
                    case ATTR_LOGIN_SALT:
                        srpBModel.salt = (String) attributeModel.getValue();
                        break;
                    case ATTR_STATUS:
                        srpBModel.status = (String) attributeModel.getValue();
                        break;
                    case ATTR_ERROR_CODE:
                        srpBModel.errorCode = (String) attributeModel.getValue();
                        break;
                }
            }
            return srpBModel;
        } catch (ClassCastException e) {
            BaseApplication.getCrashReporterInstance().createErrorBuilder(2)
                    .enableReportToDeveloper(BaseApplication.getInstance().getString(R.string.srpPayloadParseError))
                    .buildAndManage();
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SRPBModel that = (SRPBModel) o;
        // Compares all four fields with null-safe checks; hashCode below combines the same fields,
        // so equal models hash alike.
        return Objects.equals(loginB, that.loginB) &&
                Objects.equals(salt, that.salt) &&
                Objects.equals(status, that.status) &&
                Objects.equals(errorCode, that.errorCode);
    }

    public String getB() {
        return loginB;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getSalt() {
        return salt;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier combination, and a null field adds 0.
        int result = loginB != null ? loginB.hashCode() : 0;
        result = 31 * result + (salt != null ? salt.hashCode() : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (errorCode != null ? errorCode.hashCode() : 0);
        return result;
    }

    /**
     * True only when status is exactly "OK" and both B and salt are non-null and non-empty;
     * errorCode is not checked. For example, status "OK" with an empty salt gives false, and a
     * null status gives false.
     */
    public boolean isSuccess() {
        return TextUtils.equals(status, SrpBStatus.STATUS_OK)
                && !TextUtils.isEmpty(loginB)
                && !TextUtils.isEmpty(salt);
    }

    @Override
    public String toString() {
        return "SRPBModel{" +
                "b='" + loginB + '\'' +
                ", salt='" + salt + '\'' +
                ", status='" + status + '\'' +
                ", errorCode='" + errorCode + '\'' +
                '}';
    }

    /**
     * Holds the status strings: "OK" for success and "KO" for failure. With SOURCE retention the
     * annotation is dropped after compiling and only the constants remain in use.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SrpBStatus {
        String STATUS_OK = "OK";
        String STATUS_NOK = "KO";
    }
}
