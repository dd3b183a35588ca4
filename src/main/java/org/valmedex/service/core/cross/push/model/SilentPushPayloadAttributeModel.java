/*
 * Carries one name, type and value triple as a Parcelable. The parcel constructor reads the three
 * fields in the same order that writeToParcel writes them, and CREATOR uses that constructor to
 * rebuild instances from a parcel.
 */
package org.valmedex.service.core.cross.push.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One attribute of a silent push payload: its name, its type (such as "STRING") and its value.
 */
public class SilentPushPayloadAttributeModel implements Parcelable {

    private String name;
    private String type;
    private Object value;

    public SilentPushPayloadAttributeModel(String name, String type, Object value) {
        this.name = name;
        this.type = type;
        this.value = value;
    }

    /**
     * Reads name, type, then value, the order writeToParcel wrote them. Changing the order on only
     * one side would shift every field.
     */
    protected SilentPushPayloadAttributeModel(Parcel in) {
        name = in.readString();
        type = in.readString();
        // readValue needs a class loader to rebuild the value that writeValue wrote. The value
        // must be a type that writeValue supports, or writing the parcel throws.
        value = in.readValue(SilentPushPayloadAttributeModel.class.getClassLoader());
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(type);
        dest.writeValue(value);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public String toString() {
        return "SilentPushPayloadAttributeModel(name=" + name + ", type=" + type + ", value=" + value + ")";
    }

    public static final Creator<SilentPushPayloadAttributeModel> CREATOR = new Creator<SilentPushPayloadAttributeModel>() {
        @Override
        public SilentPushPayloadAttributeModel createFromParcel(Parcel in) {
            return new SilentPushPayloadAttributeModel(in);
        }

        @Override
        public SilentPushPayloadAttributeModel[] newArray(int size) {
            return new SilentPushPayloadAttributeModel[size];
        }
    };
}
