/*
 * Holds a climate snapshot: inside, outside and next target temperatures, plus the status and next
 * start date as plain strings. Every field is a mutable value changed through its setter, and
 * equals and hashCode are built from the same five fields, so two instances with the same readings
 * compare equal and hash alike.
 */
package org.valmedex.service.nci.climate.model;

public class HVACStatus {

    private double internalTemperature;
    private double externalTemperature;
    private String nextHvacStartDate;
    private String hvacStatus;
    private double nextTargetTemperature;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The instanceof test lets an instance of a subclass compare equal to a plain HVACStatus
        // when all five fields match.
        if (!(o instanceof HVACStatus)) return false;
        HVACStatus that = (HVACStatus) o;
        // Double.compare rather than == makes NaN equal to NaN and tells 0.0 apart from -0.0,
        // which matches the bit patterns hashCode mixes in.
        if (Double.compare(that.internalTemperature, internalTemperature) != 0) return false;
        if (Double.compare(that.externalTemperature, externalTemperature) != 0) return false;
        if (Double.compare(that.nextTargetTemperature, nextTargetTemperature) != 0) return false;
        if (!nextHvacStartDate.equals(that.nextHvacStartDate)) return false;
        return hvacStatus.equals(that.hvacStatus);
    }

    public double getExternalTemperature() {
        return externalTemperature;
    }

    public String getHvacStatus() {
        return hvacStatus;
    }

    public double getInternalTemperature() {
        return internalTemperature;
    }

    public String getNextHvacStartDate() {
        return nextHvacStartDate;
    }

    public double getNextTargetTemperature() {
        return nextTargetTemperature;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // Each double is folded to an int by XORing the high and low 32 bits of its bit pattern:
        // 1.0 has bits 0x3FF0000000000000, so it contributes 0x3FF00000.
        temp = Double.doubleToLongBits(internalTemperature);
        result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(externalTemperature);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        // The strings are mixed in before nextTargetTemperature, a different order than equals
        // checks them; order changes only the hash value, not its agreement with equals.
        result = 31 * result + nextHvacStartDate.hashCode();
        result = 31 * result + hvacStatus.hashCode();
        temp = Double.doubleToLongBits(nextTargetTemperature);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    public void setExternalTemperature(double externalTemperature) {
        this.externalTemperature = externalTemperature;
    }

    public void setHvacStatus(String hvacStatus) {
        this.hvacStatus = hvacStatus;
    }

    public void setInternalTemperature(double internalTemperature) {
        this.internalTemperature = internalTemperature;
    }

    public void setNextHvacStartDate(String nextHvacStartDate) {
        this.nextHvacStartDate = nextHvacStartDate;
    }

    public void setNextTargetTemperature(double nextTargetTemperature) {
        this.nextTargetTemperature = nextTargetTemperature;
    }

    @Override
    public String toString() {
        return "HVACStatus{" +
                "internalTemperature=" + internalTemperature +
                ", externalTemperature=" + externalTemperature +
                ", nextHvacStartDate='" + nextHvacStartDate + '\'' +
                ", hvacStatus='" + hvacStatus + '\'' +
                ", nextTargetTemperature=" + nextTargetTemperature +
                '}';
    }
}
