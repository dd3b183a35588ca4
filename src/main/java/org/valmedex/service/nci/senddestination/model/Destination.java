/*
 * Mutable record of one destination: an id, four strings (name, tts, phone number, address),
 * latitude and longitude with a mode for each, and two int codes. equals compares all eleven
 * fields, and hashCode folds the same eleven, so equal instances get equal hashes. Because equals
 * and hashCode call methods on the four strings, those strings must be non-null on this object
 * when either method runs. The constructor and setters accept anything without checks.
 */
package org.valmedex.service.nci.senddestination.model;

public class Destination {
    private String address;
    private int calculationCondition;
    private int id;
    private double latitude;
    private int latitudeMode;
    private int locationType;
    private double longitude;

    private int longitudeMode;
    private String name;
    private String phoneNumber;
    private String tts;

    /**
     * The parameter order differs from the field order: id, name, tts, phone number and address
     * come first, then latitude, longitude, their two modes, locationType and
     * calculationCondition. Swapping the two doubles or the four trailing ints compiles without
     * error.
     */
    public Destination(int id, String name, String tts,
                       String phoneNumber, String address,
                       double latitude, double longitude,
                       int latitudeMode, int longitudeMode,
                       int locationType, int calculationCondition) {
        this.id = id;
        this.name = name;
        this.tts = tts;
        this.phoneNumber = phoneNumber;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.latitudeMode = latitudeMode;
        this.longitudeMode = longitudeMode;
        this.locationType = locationType;
        this.calculationCondition = calculationCondition;
    }

    /**
     * The strings are compared with this object's equals. A null string on this side throws
     * NullPointerException, while a null only on the other side gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // This uses instanceof, not the getClass test used in Attributes, so a subclass instance
        // can be equal. A null argument falls through to false.
        if (obj instanceof Destination) {
            Destination other = (Destination) obj;
            // Double.compare treats NaN as equal to NaN and treats 0.0 and -0.0 as different. This
            // matches the doubleToLongBits hashing, so equal objects still hash alike.
            return this.calculationCondition == other.calculationCondition
                && this.id == other.id
                && Double.compare(other.latitude, latitude) == 0
                && this.latitudeMode == other.latitudeMode
                && this.locationType == other.locationType
                && Double.compare(other.longitude, longitude) == 0
                && this.longitudeMode == other.longitudeMode
                && this.address.equals(other.address)
                && this.name.equals(other.name)
                && this.phoneNumber.equals(other.phoneNumber)
                && this.tts.equals(other.tts);
        }
        return false;
    }

    public String getAddress() {
        return address;
    }

    public int getCalculationCondition() {
        return calculationCondition;
    }

    public int getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public int getLatitudeMode() {
        return latitudeMode;
    }

    public int getLocationType() {
        return locationType;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getLongitudeMode() {
        return longitudeMode;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getTts() {
        return tts;
    }

    @Override
    public int hashCode() {
        // Starts from address and multiplies by 31 before adding each further field, in the same
        // field order equals uses. Ints are added directly.
        int result = address.hashCode();
        result = 31 * result + calculationCondition;
        result = 31 * result + id;
        // Each double is hashed by XORing the high and low 32 bits of its bit pattern. For
        // example, 1.0 has the bits 0x3FF0000000000000, which fold to 0x3FF00000.
        long tmpLatitude = Double.doubleToLongBits(latitude);
        result = 31 * result + (int) (tmpLatitude ^ (tmpLatitude >>> 32));
        result = 31 * result + latitudeMode;
        result = 31 * result + locationType;
        long tmpLongitude = Double.doubleToLongBits(longitude);
        result = 31 * result + (int) (tmpLongitude ^ (tmpLongitude >>> 32));
        result = 31 * result + longitudeMode;
        result = 31 * result + name.hashCode();
        result = 31 * result + phoneNumber.hashCode();
        result = 31 * result + tts.hashCode();
        return result;
    }

    /**
     * Each setter changes a field that equals and hashCode use. Changing an instance while it is
     * stored in a hash-based set, or used as a map key, leaves it filed under its old hash.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setCalculationCondition(int calculationCondition) {
        this.calculationCondition = calculationCondition;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLatitudeMode(int latitudeMode) {
        this.latitudeMode = latitudeMode;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLongitudeMode(int longitudeMode) {
        this.longitudeMode = longitudeMode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setTts(String tts) {
        this.tts = tts;
    }

    @Override
    public String toString() {
        return "Destination{" +
            "address='" + address + '\'' +
            ", calculationCondition=" + calculationCondition +
            ", id=" + id +
            ", latitude=" + latitude +
            ", latitudeMode=" + latitudeMode +
            ", locationType=" + locationType +
            ", longitude=" + longitude +
            ", longitudeMode=" + longitudeMode +
            ", name='" + name + '\'' +
            ", phoneNumber='" + phoneNumber + '\'' +
            ", tts='" + tts + '\'' +
            '}';
    }
}
