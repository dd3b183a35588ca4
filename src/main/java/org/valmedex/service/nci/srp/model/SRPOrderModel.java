/*
 * Pairs a VIN with a format pattern and builds an order path by putting the VIN in place of %s.
 * For example, VIN "X1" with RLU_LOCK gives "X1/RLU/Lock". The class is Parcelable and writes and
 * reads the two strings in the same order. Equality and hash use both fields. SRPOrderPattern
 * lists the patterns.
 */
package org.valmedex.service.nci.srp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

public class SRPOrderModel implements Parcelable {
    /**
     * Rebuilds instances from a Parcel through the private constructor.
     */
    public static final Creator<SRPOrderModel> CREATOR = new Creator<SRPOrderModel>() {
        @Override
        public SRPOrderModel createFromParcel(Parcel source) {
            return new SRPOrderModel(source);
        }

        @Override
        public SRPOrderModel[] newArray(int size) {
            return new SRPOrderModel[size];
        }
    };

    private final String vin;
    private final String orderPattern;

    public SRPOrderModel(String vin, String orderFormat) {
        this.vin = vin;
        this.orderPattern = orderFormat;
    }

    private SRPOrderModel(Parcel in) {
        // The read order must match writeToParcel: VIN first, then pattern.
        vin = in.readString();
        orderPattern = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SRPOrderModel that = (SRPOrderModel) o;

        // Both fields must be non-null here and in hashCode, or a NullPointerException is thrown.
        return vin.equals(that.vin) && orderPattern.equals(that.orderPattern);

    }

    public String getOrder() {
        // Uses the device default locale. With a single %s and a String VIN the output is the same
        // in any locale; a pattern with no %s comes back unchanged.
        return String.format(Locale.getDefault(), orderPattern, vin);
    }

    @Override
    public int hashCode() {
        int result = vin.hashCode();
        result = 31 * result + orderPattern.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "SRPOrderModel{" +
                "vin='" + vin + '\'' +
                ", orderPattern=" + orderPattern +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor.
        dest.writeString(vin);
        dest.writeString(orderPattern);
    }

    /**
     * Each constant has one leading %s for the VIN, followed by a service and action path. SOURCE
     * retention keeps only the constants after compiling.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SRPOrderPattern {
        String BCI_BLOCK = "%s/BCI/Block";
        String BCI_UNBLOCK = "%s/BCI/Unblock";
        String RC_DELAYED = "%s/RC/Delayed";
        String RC_START = "%s/RC/Start";
        String RC_STOP = "%s/RC/Stop";
        String RES_DOUBLE_START = "%s/RES/DoubleStart";
        String RES_START = "%s/RES/Start";
        String RES_STOP = "%s/RES/Stop";
        String RHL_START_HORN = "%s/RHL/Start/HornOnly";
        String RHL_START_HORN_LIGHT = "%s/RHL/Start/HornLight";
        String RHL_START_LIGHT = "%s/RHL/Start/LightOnly";
        String RHL_STOP = "%s/RHL/Stop";
        String RLU_LOCK = "%s/RLU/Lock";
        String RLU_UNLOCK = "%s/RLU/Unlock";
        String RPC_ICE_START = "%s/RPC_ICE/Start";
        String RPC_ICE_STOP = "%s/RPC_ICE/Stop";
        String RPU_CSS_DISABLE = "%s/RPU_CCS/Disable";
        String RPU_CSS_ENABLE = "%s/RPU_CCS/Enable";
        String RPU_SVTB_DISABLE = "%s/RPU_SVTB/Disable";
        String RPU_SVTB_ENABLE = "%s/RPU_SVTB/Enable";
    }
}
