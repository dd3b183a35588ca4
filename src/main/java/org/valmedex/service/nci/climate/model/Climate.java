/*
 * Holds a set of climate values: current and next Temperature objects, inside and outside
 * temperatures, HVAC status and the next HVAC start time, and carries them between Android
 * components as a Parcelable. The parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so adding or reordering a field means changing both together. A next
 * temperature that reports isStarted is dropped by the setter and the getter. Equality, hashing
 * and toString all use every field except nextHvacStartDate.
 */
package org.valmedex.service.nci.climate.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import org.valmedex.service.nci.remote.model.temperature.Temperature;

/** Contains settings of climate */
public class Climate implements Parcelable {

    /**
     * Parcel readers rebuild instances through this creator, which delegates to the protected
     * parcel constructor.
     */
    public static final Parcelable.Creator<Climate> CREATOR = new Parcelable.Creator<Climate>() {

        @Override
        public Climate createFromParcel(Parcel parcel) {
            return new Climate(parcel);
        }

        @Override
        public Climate[] newArray(int size) {
            return new Climate[size];
        }
    };
    public static final float TEMPERATURE_HOT = 26.0f;
    public static final float TEMPERATURE_COLD = 15.9f;
    private Temperature temperature = null;
    private Temperature nextTemperature = null;
    private Float internalTemperature = null;
    private Float externalTemperature = null;
    /**
     * The false default is overwritten by the constructor, so hvacStatus may still end up null.
     */
    private Boolean hvacStatus = false;
    private String nextHvacStartDate = null;

    public Climate(Temperature temperature, Temperature nextTemperature, Float internalTemperature,
            Float externalTemperature, Boolean hvacStatus, String nextHvacStartDate) {
        this.temperature = temperature;
        this.nextTemperature = nextTemperature;
        this.internalTemperature = internalTemperature;
        this.externalTemperature = externalTemperature;
        this.hvacStatus = hvacStatus;
        this.nextHvacStartDate = nextHvacStartDate;
    }

    // Parcelling part
    protected Climate(Parcel in) {
        // Each Temperature is rebuilt through its own Parcelable using its class loader.
        this.temperature = in.readParcelable(Temperature.class.getClassLoader());
        this.nextTemperature = in.readParcelable(Temperature.class.getClassLoader());
        // readValue pairs with writeValue, so null Float and Boolean fields survive the round trip
        // as null.
        this.internalTemperature = (Float) in.readValue(Float.class.getClassLoader());
        this.externalTemperature = (Float) in.readValue(Float.class.getClassLoader());
        this.hvacStatus = (Boolean) in.readValue(String.class.getClassLoader());
        this.nextHvacStartDate = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the parcel layout; it must stay in step with the parcel
        // constructor.
        dest.writeParcelable(this.temperature, flags);
        dest.writeParcelable(this.nextTemperature, flags);
        dest.writeValue(this.internalTemperature);
        dest.writeValue(this.externalTemperature);
        dest.writeValue(this.hvacStatus);
        dest.writeString(this.nextHvacStartDate);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Climate climate = (Climate) o;

        if (!Objects.equals(temperature, climate.temperature)) return false;
        if (!Objects.equals(nextTemperature, climate.nextTemperature)) return false;
        if (!Objects.equals(internalTemperature, climate.internalTemperature)) return false;
        if (hvacStatus != null ? hvacStatus != climate.hvacStatus
                : climate.hvacStatus != null) return false;
        return Objects.equals(externalTemperature, climate.externalTemperature);
    }

    public Float getExternalTemperature() {
        return externalTemperature;
    }

    public Boolean getHvacStatus() {
        return hvacStatus;
    }

    public Float getInternalTemperature() {
        return internalTemperature;
    }

    public String getNextHvacStartDate() {
        return nextHvacStartDate;
    }

    public Temperature getNextTemperature() {
        // Reading has a side effect: once the stored next temperature reports isStarted it is
        // cleared, and null is returned from then on.
        if (nextTemperature != null && nextTemperature.isStarted()) {
            nextTemperature = null;
        }
        return nextTemperature;
    }

    public Temperature getTemperature() {
        return temperature;
    }

    @Override
    public int hashCode() {
        // Combines the same five fields equals compares with the usual 31 multiplier; a null field
        // contributes 0, so an instance with all five null hashes to 0.
        int result = temperature != null ? temperature.hashCode() : 0;
        result = 31 * result + (nextTemperature != null ? nextTemperature.hashCode() : 0);
        result = 31 * result + (internalTemperature != null ? internalTemperature.hashCode() : 0);
        result = 31 * result + (externalTemperature != null ? externalTemperature.hashCode() : 0);
        result = 31 * result + (hvacStatus != null ? hvacStatus.hashCode() : 0);
        return result;
    }

    public void setExternalTemperature(Float externalTemperature) {
        this.externalTemperature = externalTemperature;
    }

    public void setHvacStatus(Boolean hvacStatus) {
        this.hvacStatus = hvacStatus;
    }

    public void setInternalTemperature(Float internalTemperature) {
        this.internalTemperature = internalTemperature;
    }

    public void setNextTemperature(Temperature nextTemperature) {
        // Only this setter and the getter filter started temperatures; the constructor and parcel
        // constructor store whatever they receive.
        if (nextTemperature != null && nextTemperature.isStarted()) {
            this.nextTemperature = null;
        } else {
            this.nextTemperature = nextTemperature;
        }
    }

    public void setTemperature(Temperature temperature) {
        this.temperature = temperature;
    }

    @Override
    public String toString() {
        // nextHvacStartDate is left out of the text.
        return "Climate{"
                + "temperature=" + temperature
                + ", nextTemperature=" + nextTemperature
                + ", internalTemperature=" + internalTemperature
                + ", externalTemperature=" + externalTemperature
                + ", hvacStatus=" + hvacStatus
                + '}';
    }
}
