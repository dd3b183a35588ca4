/*
 * Holds one vehicle's account data and answers feature and state questions about it. The data
 * comes from JSON through Moshi, using the @Json names, or is restored from an Android Parcel.
 * Most hasFeature methods branch on the connectivity generation in ccsGen, the cross-badged flag
 * and the EV flag. They then test feature UIDs through hasFeatureUid, which resolves a string
 * resource and searches getEnabledUIDs. That list is built lazily from the services entries whose
 * state is "ACTIVATED", so services must be set before any UID check can return true. Several
 * checks also read application-wide state: the current vehicle and user context in NCIApplication,
 * and the region in BrandRegion.
 */
package org.valmedex.service.nci.garritix.model;

import resources.R;

import app.vehicle2.SvtManager;

import app.vehicle2.PrivacyManager;

import app.base.BaseApplication;

import app.logging.NciLog;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.squareup.moshi.Json;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.cross.model.UserContext;

import app.util.BrandRegion;

/**
 * Ordering uses only displayedModelName, while equality and hashing use most of the stored fields.
 * Two objects can therefore compare as 0 without being equal, so a sorted set keyed on this
 * ordering would keep only one of them.
 */
public class Vehicle implements Parcelable, Comparable<Vehicle> {

    /**
     * Model-code strings matched against modelCode by the model checks below. Every value here is
     * upper case, which matters for the checks that upper-case modelCode before comparing, since
     * they compare the result exactly.
     */
    public static final String MODEL_GOM_N18 = "N18-NR-SA";
    public static final String MODEL_GOM_L02D = "N18-SA";
    public static final String MODEL_GOM_N61G = "Z62-SA";
    public static final String MODEL_GOM_P61G = "Y62-SA";
    public static final String MODEL_P13A = "F16";
    public static final String MODEL_P13AMY22 = "F16-22";
    public static final String MODEL_P13AMY24 = "F16-24";
    public static final String MODEL_P02H = "10D-SA";
    public static final String MODEL_P33A = "T33";
    public static final String MODEL_P33A_GSR2 = "T33-24";
    public static final String MODEL_P33A_SA = "T33-SA";
    public static final String MODEL_P33B = "J12";
    public static final String MODEL_P33BMY22 = "J12-23";
    public static final String MODEL_P33BMY24 = "J12-24";
    /**
     * Shares its value with MODEL_P33BMY24, so any check on either constant matches the same model
     * code.
     */
    public static final String MODEL_P33B_MC_GAS = "J12-24";
    public static final String MODEL_P42Q = "L51";
    public static final String MODEL_P42Q_RES = "L51_NO_RES";
    public static final String MODEL_P42R = "R53";
    public static final String MODEL_P1324 = "SUV";
    public static final String MODEL_R1324 = "SVA";

    public static final String MODEL_XDD = "FDD";
    public static final String MODEL_PZ1A = "FE0";
    public static final String MODEL_PZ1D = "ZE2";
    public static final String MODEL_PZ1A_2ND_EVENT = "FE0-24";
    public static final String MODEL_P71A = "J55M";

    public static final String MODEL_P71A_J55MWO_RES = "J55MWO-RES";
    public static final String MODEL_N71A = "J55N";
    public static final String MODEL_N71A_J55N_WORES = "J55N-WORES";
    public static final String MODEL_B1322 = "HTB";
    public static final String MODEL_B12PMY19 = "ZE1";
    public static final String MODEL_B12PMY20 = "ZE1-P";
    public static final String MODEL_H60A = "D23";
    public static final String MODEL_P61Q = "Z63";
    public static final String MODEL_P61R = "Y63";
    public static final String MODEL_P61R_26MY = "Y63M4";
    public static final String MODEL_Y63M3 = "Y63M3";
    public static final String MODEL_P61Q_26MY = "Z63M4";
    public static final String MODEL_N61G = "Z62";
    public static final String MODEL_P33B1 = "J12-1";
    public static final String MODEL_F17E0 = "F17E0";
    public static final String MODEL_F17E1 = "F17E1";
    public static final String MODEL_F17E2 = "F17E2";
    public static final String BRAND_NISSAN = "nissan";
    public static final String BRAND_NISSAN_IND = "nissan_ind";
    public static final String BRAND_NISSAN_AU = "nissan_asr";
    public static final String BRAND_INFINITI = "infiniti";
    public static final String BRAND_GOM = "nissan_gom";
    public static final String BRAND_INFINITI_GOM = "infiniti_gom";
    public static final String MODEL_TKY_SA = "TKY-SA";
    public static final Integer VEHICLE_ASLEEP_DAYS = 14;
    private static final String TAG = "Vehicle";
    /**
     * Android Parcelable factory. createFromParcel delegates to the Parcel constructor, which has
     * to read values in exactly the order writeToParcel writes them.
     */
    public static final Creator<Vehicle> CREATOR = new Creator<Vehicle>() {
        @Override
        public Vehicle createFromParcel(Parcel in) {
            return new Vehicle(in);
        }

        @Override
        public Vehicle[] newArray(int size) {
            return new Vehicle[size];
        }
    };
    /**
     * Serves as the default value of iceEvFlag and as the value isEvVehicle compares against. A
     * Vehicle built by a constructor therefore counts as EV until setIceEvFlag, JSON or a Parcel
     * supplies another flag.
     */
    private static final String VEHICLE_TYPE_EV = "EV";
    /**
     * CAN generation names compared with canGeneration after both are lower-cased with
     * Locale.ROOT. The space in the C1A_HS EVO name must match exactly; only letter case is
     * ignored.
     */
    private static final String CAN_GENERATION_TYPE_C1A = "C1A";
    private static final String CAN_GENERATION_GEN3 = "GEN3";
    private static final String CAN_GENERATION_TYPE_C1A_HS = "C1A_HS";
    private static final String CAN_GENERATION_TYPE_C1A_HS_EVO = "C1A_HS EVO";
    private static final String CAN_GENERATION_TYPE_C1A_H2 = "C1AH2";
    private static final String CAN_GENERATION_GEN5 = "GEN5";

    /**
     * Country codes tested by hasFeatureOwnershipCcs1_2 against NCIApplication.getCountryCode().
     * The list is immutable.
     */
    private final List<String> gccCountryList = List.of("SA", "AE");

    /**
     * Filled only by the JSON adapter. It takes no part in parcelling, equals, hashCode or
     * toString.
     */
    @Json(name = "selectedGateway")
    private String selectedGateway;

    private String vin;

    private String color;

    private String modelName;

    private String nickname;

    //vehicle nickname
    private String vehicleNickName;

    private String energy;

    private String pictureURL;

    /**
     * When empty, getPictureName derives this from pictureURL and caches it here.
     */
    private String pictureName = null;

    /**
     * isPrivacyOn reads this raw string: "true" or "on", in any letter case, counts as on. Null
     * and every other value count as off.
     */
    private String privacyMode = null;

    @Json(name = "privacySettings")
    private List<PrivacySetting> privacySettings = null;

    private String firstRegistrationDate;

    private String engine;

    private String carGateway;

    private String brand;

    private String versionName;

    private String upholstery;

    private String gearbox;

    private String registrationNumber;

    private String lastSyncDate;

    private String displayedModelName;

    private String modelYear;

    /**
     * Compared by isEvVehicle with VEHICLE_TYPE_EV. Unlike most flags it is parcelled, so it
     * survives a Parcel round trip.
     */
    private String iceEvFlag = VEHICLE_TYPE_EV;

    /**
     * This is a separate field from ccsGen. The isCanGeneration methods read only this field,
     * while the isCcs methods read only ccsGen.
     */
    private String canGeneration;

    private String modelCode;

    @Json(name = "ivi")
    private Ivi ivi;

    @Json(name = "ivc")
    private Ivc ivc;

    private String vinHash;

    private String vinCrypt;

    private String vehicleOwnedSince = null;

    private String uuid;

    /**
     * Parcelled as an int. It is part of equals and hashCode.
     */
    private int vidInt;

    /**
     * Compared against "CONFIRMED" by the pooStatus methods. Null is treated differently by each
     * of them.
     */
    @Json(name = "pooStatus")
    private String pooStatus;

    /**
     * Cache derived from services by onParseEnabledUIDs. getEnabledUIDs rebuilds it whenever it is
     * null or empty.
     */
    private List<String> enabledUIDs = null;

    /**
     * Compared against "OWNER". isOwner on a CCS2 vehicle and the pooStatus methods with a
     * non-null pooStatus call role.equals, so role must be set before those paths are reached.
     */
    @Json(name = "role")
    private String role;

    @Json(name = "svt")
    private SvtStatus svtStatus;

    private boolean isZalmeRia;

    /**
     * Boxed value, read through Boolean.TRUE.equals, so null behaves like false.
     */
    @Json(name = "isServiceActivationInitiated")
    private Boolean isServiceActivationInitiated;

    /**
     * getCcsGen reports null as "0". The isCcs1Vehicle, isCcs1Dot5Vehicle and isCcs2Vehicle checks
     * test this raw field, so a null value matches none of them.
     */
    @Json(name = "ccsGen")
    private String ccsGen;

    @Json(name = "vehicleStatus")
    private VehicleStatus vehicleStatus;

    @Json(name = "steeringHeat")
    private SteeringHeat steeringHeat;

    @Json(name = "sunRoof")
    private SunRoof sunRoof;

    @Json(name = "seatHeater")
    private SeatHeater seatHeater;

    @Json(name = "hvacTemperature")
    private HvacTemperature hvacTemperature;

    @Json(name = "windowStatus")
    private WindowStatus windowStatus;

    /**
     * Mapped from the JSON key "crossBadged". It is not parcelled, so it is false on any instance
     * restored from a Parcel.
     */
    @Json(name = "crossBadged")
    private boolean isCrossBadged;

    /**
     * Source of enabledUIDs. Only entries whose state is exactly "ACTIVATED" become enabled UIDs.
     */
    private List<ServiceState> services;

    /**
     * Sets only vin and modelName. Every other field keeps its declared default, including
     * iceEvFlag "EV" and a null ccsGen.
     */
    public Vehicle(String vin, String modelName) {
        this.vin = vin;
        this.modelName = modelName;
    }

    /**
     * Reads values in the same sequence writeToParcel writes them. modelCode is read twice, in the
     * fourth and the twenty-fourth string slots, to mirror the writer. Changing one side alone
     * would shift every later value.
     */
    protected Vehicle(Parcel in) {
        vin = in.readString();
        color = in.readString();
        modelName = in.readString();
        modelCode = in.readString();
        nickname = in.readString();
        vehicleNickName = in.readString();
        energy = in.readString();
        modelYear = in.readString();
        pictureURL = in.readString();
        pictureName = in.readString();
        privacyMode = in.readString();
        firstRegistrationDate = in.readString();
        engine = in.readString();
        carGateway = in.readString();
        brand = in.readString();
        versionName = in.readString();
        upholstery = in.readString();
        gearbox = in.readString();
        registrationNumber = in.readString();
        lastSyncDate = in.readString();
        displayedModelName = in.readString();
        iceEvFlag = in.readString();
        canGeneration = in.readString();
        modelCode = in.readString();
        // A presence byte of 0x01 precedes a list and 0x00 stands for null, so a null list and an
        // empty list stay distinct after restoring.
        if (in.readByte() == 0x01) {
            enabledUIDs = new ArrayList<String>();
            // readList appends into the fresh list, using the class loader of the element type to
            // rebuild each entry.
            in.readList(enabledUIDs, String.class.getClassLoader());
        } else {
            enabledUIDs = null;
        }
        if (in.readByte() == 0x01) {
            services = new ArrayList<ServiceState>();
            in.readList(services, ServiceState.class.getClassLoader());
        } else {
            services = null;
        }
        if (in.readByte() == 0x01) {
            privacySettings = new ArrayList<PrivacySetting>();
            in.readList(privacySettings, PrivacySetting.class.getClassLoader());
        } else {
            privacySettings = null;
        }
        // These strings and the vidInt int come after the three optional lists, matching the tail
        // of writeToParcel.
        vinHash = in.readString();
        vinCrypt = in.readString();
        vehicleOwnedSince = in.readString();
        uuid = in.readString();
        vidInt = in.readInt();
    }

    /**
     * A reflective Moshi adapter can use this constructor, so field defaults such as iceEvFlag
     * "EV" apply before the JSON values are set.
     */
    public Vehicle() {
    }

    /**
     * True when the NCI_NSN_M42A_1 UID is enabled. hasFeatureHealthStatus uses this for
     * cross-badged CCS2 vehicles.
     */
    public boolean hasXFKVehicleStatus() {
        return hasFeatureUid(R.string.NCI_NSN_M42A_1);
    }

    /**
     * Check if current vehicle has a specific UID
     *
     * @return true if feature UID is enabled.
     */
    private boolean hasFeatureUid(int resId) {
        // Resolves the resource id to its string through the application instance, so
        // BaseApplication must already be initialised when any feature check runs.
        return hasFeatureUid(BaseApplication.getInstance().getString(resId));
    }

    /**
     * Locks this Vehicle, the same lock used by onParseEnabledUIDs and toString. The lazy list
     * build inside getEnabledUIDs therefore cannot interleave with another caller's scan. The scan
     * is linear, and repeated entries do not change the result.
     */
    private synchronized boolean hasFeatureUid(String feature) {
        List<String> uids = getEnabledUIDs();
        // Null only when services is null, because onParseEnabledUIDs then leaves the field unset.
        // In that case no feature counts as enabled.
        if (uids == null) {
            return false;
        }
        for (String uid : uids) {
            if (feature.equals(uid)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int compareTo(Vehicle anotherVehicle) {
        // A null name sorts before any named vehicle, and two null names compare as 0. When only
        // the other name is null, it is treated as "", so "Alpha" against null compares "Alpha"
        // with "" and gives a positive result.
        if (displayedModelName == null) {
            return anotherVehicle.displayedModelName == null ? 0 : -1;
        }
        String anotherDisplayModel = anotherVehicle.displayedModelName;
        if (anotherDisplayModel == null) {
            anotherDisplayModel = "";
        }
        return displayedModelName.compareTo(anotherDisplayModel);
    }

    /**
     * CCS2 vehicles need not to be cross-badged plus the M43J_4 UID. CCS1.5 vehicles need the
     * route-planner UID. Every other generation, including a null ccsGen, returns false.
     */
    public boolean canNavigateSRP() {
        if (isCcs2Vehicle()) {
            return !isCrossBadged() && hasFeatureUid(R.string.NCI_NSN_UID_M43J_4);
        } else if (isCcs1Dot5Vehicle()) {
            return hasFeatureUid(R.string.NCI_UID_ROUTE_PLANNER);
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Compares almost every field that writeToParcel stores, plus color and nickname. role,
        // ccsGen, pooStatus, the cross-badged flag, svtStatus, ivi, ivc and the status objects are
        // not compared, so vehicles differing only in those fields are equal.
        if (this == o) {
            return true;
        }
        if (!(o instanceof Vehicle)) {
            return false;
        }
        Vehicle vehicle = (Vehicle) o;
        if (!Objects.equals(getVin(), vehicle.getVin())) {
            return false;
        }
        if (!Objects.equals(getColor(), vehicle.getColor())) {
            return false;
        }
        if (!Objects.equals(getModelName(), vehicle.getModelName())) {
            return false;
        }
        if (!Objects.equals(getNickname(), vehicle.getNickname())) {
            return false;
        }
        if (!Objects.equals(energy, vehicle.energy)) {
            return false;
        }
        if (!Objects.equals(energy, vehicle.energy)) {
            return false;
        }
        if (!Objects.equals(getVehicleNickName(), vehicle.getVehicleNickName())) {
            return false;
        }
        if (!Objects.equals(modelCode, vehicle.modelCode)) {
            return false;
        }
        if (!Objects.equals(pictureURL, vehicle.pictureURL)) {
            return false;
        }
        if (!Objects.equals(services, vehicle.services)) {
            return false;
        }
        if (!Objects.equals(enabledUIDs, vehicle.enabledUIDs)) {
            return false;
        }
        if (!Objects.equals(pictureName, vehicle.pictureName)) {
            return false;
        }
        if (!Objects.equals(privacyMode, vehicle.privacyMode)) {
            return false;
        }
        if (!Objects.equals(firstRegistrationDate, vehicle.firstRegistrationDate)) {
            return false;
        }
        if (!Objects.equals(engine, vehicle.engine)) {
            return false;
        }
        if (!Objects.equals(carGateway, vehicle.carGateway)) {
            return false;
        }
        if (!Objects.equals(brand, vehicle.brand)) {
            return false;
        }
        if (!Objects.equals(versionName, vehicle.versionName)) {
            return false;
        }
        if (!Objects.equals(upholstery, vehicle.upholstery)) {
            return false;
        }
        if (!Objects.equals(gearbox, vehicle.gearbox)) {
            return false;
        }
        if (!Objects.equals(registrationNumber, vehicle.registrationNumber)) {
            return false;
        }
        if (!Objects.equals(modelYear, vehicle.modelYear)) {
            return false;
        }
        if (!Objects.equals(lastSyncDate, vehicle.lastSyncDate)) {
            return false;
        }
        if (!Objects.equals(displayedModelName, vehicle.displayedModelName)) {
            return false;
        }
        if (!Objects.equals(iceEvFlag, vehicle.iceEvFlag)) {
            return false;
        }
        if (!Objects.equals(vinHash, vehicle.vinHash)) {
            return false;
        }
        if (!Objects.equals(vinCrypt, vehicle.vinCrypt)) {
            return false;
        }
        if (!Objects.equals(uuid, vehicle.uuid)) {
            return false;
        }
        if (!Objects.equals(vehicleOwnedSince, vehicle.vehicleOwnedSince)) {
            return false;
        }
        if (vidInt != vehicle.vidInt) {
            return false;
        }
        if (!Objects.equals(privacySettings, vehicle.privacySettings)) {
            return false;
        }
        return Objects.equals(canGeneration, vehicle.canGeneration);
    }

    @Override
    public int hashCode() {
        // Combines the same fields that equals compares, using the usual multiply-by-31 scheme, so
        // equal vehicles always hash the same. Objects.hashCode maps null fields to 0.
        int result = Objects.hashCode(vin);
        result = 31 * result + Objects.hashCode(color);
        result = 31 * result + Objects.hashCode(modelName);
        result = 31 * result + Objects.hashCode(nickname);
        result = 31 * result + Objects.hashCode(vehicleNickName);
        result = 31 * result + Objects.hashCode(energy);
        result = 31 * result + Objects.hashCode(modelCode);
        result = 31 * result + Objects.hashCode(pictureURL);
        result = 31 * result + Objects.hashCode(services);
        result = 31 * result + Objects.hashCode(enabledUIDs);
        result = 31 * result + Objects.hashCode(pictureName);
        result = 31 * result + Objects.hashCode(privacyMode);
        result = 31 * result + Objects.hashCode(privacySettings);
        result = 31 * result + Objects.hashCode(firstRegistrationDate);
        result = 31 * result + Objects.hashCode(engine);
        result = 31 * result + Objects.hashCode(modelYear);
        result = 31 * result + Objects.hashCode(carGateway);
        result = 31 * result + Objects.hashCode(brand);
        result = 31 * result + Objects.hashCode(versionName);
        result = 31 * result + Objects.hashCode(upholstery);
        result = 31 * result + Objects.hashCode(gearbox);
        result = 31 * result + Objects.hashCode(registrationNumber);
        result = 31 * result + Objects.hashCode(lastSyncDate);
        result = 31 * result + Objects.hashCode(displayedModelName);
        result = 31 * result + Objects.hashCode(iceEvFlag);
        result = 31 * result + Objects.hashCode(canGeneration);
        result = 31 * result + Objects.hashCode(vinHash);
        result = 31 * result + Objects.hashCode(vinCrypt);
        result = 31 * result + Objects.hashCode(vehicleOwnedSince);
        result = 31 * result + Objects.hashCode(uuid);
        result = 31 * result + vidInt;
        result = 31 * result + Objects.hashCode(modelCode);
        return result;
    }

    @Override
    public synchronized String toString() {
        StringBuilder uidStates = new StringBuilder();
        uidStates.append("\nUidStateList[");
        uidStates.append("]\r\n");
        uidStates.append("\nenabledUIDs[");
        if (enabledUIDs != null) {
            for (String uid : enabledUIDs) {
                uidStates.append(",");
                uidStates.append(uid);
            }
        }
        uidStates.append("]\r\n");
        uidStates.append("\nServiceID[");
        if (services != null) {
            for (ServiceState status : services) {
                uidStates.append(",");
                uidStates.append(status);
            }
        }
        if (privacySettings != null) {
            for (PrivacySetting item : privacySettings) {
                uidStates.append(",");
                uidStates.append(item);
            }
        }
        uidStates.append("]\r\n");
        return "Vehicle{vin='" + vin + "', color='" + color + "', modelName='" + modelName + "', nickname='" + nickname
                + "', vehicleNickName='" + vehicleNickName + "', energy='" + energy + "', modelYear='" + modelYear
                + "', modelCode='" + modelCode + "', pictureURL='" + pictureURL + "', enabledUIDs=" + enabledUIDs
                + ", role=" + role + ", ccsGen=" + ccsGen + ", pooStatus=" + pooStatus
                + ", isServiceActivationInvitation=" + isServiceActivationInitiated + uidStates + ", pictureName='"
                + pictureName + "', privacyMode='" + privacyMode + "', firstRegistrationDate='" + firstRegistrationDate
                + "', privacySettings='" + privacySettings + "', engine='" + engine + "', carGateway='"
                + carGateway + "', brand='" + brand + "', versionName='" + versionName + "', upholstery='" + upholstery
                + "', gearbox='" + gearbox + "', registrationNumber='" + registrationNumber + "', lastSyncDate='"
                + lastSyncDate + "', displayedModelName='" + displayedModelName + "', iceEvFlag='" + iceEvFlag
                + "', canGeneration='" + canGeneration + "', modelCode='" + modelCode + "', vinHash='" + vinHash
                + "', vinCrypt='" + vinCrypt + "', vehicleOwnedSince='" + vehicleOwnedSince + "', uuid='" + uuid
                + "', vidInt='" + vidInt + "', steeringHeat='" + steeringHeat + "', seatHeater='" + seatHeater + "'}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(vin);
        dest.writeString(color);
        dest.writeString(modelName);
        dest.writeString(modelCode);
        dest.writeString(nickname);
        dest.writeString(vehicleNickName);
        dest.writeString(energy);
        dest.writeString(modelYear);
        dest.writeString(pictureURL);
        dest.writeString(pictureName);
        dest.writeString(privacyMode);
        dest.writeString(firstRegistrationDate);
        dest.writeString(engine);
        dest.writeString(carGateway);
        dest.writeString(brand);
        dest.writeString(versionName);
        dest.writeString(upholstery);
        dest.writeString(gearbox);
        dest.writeString(registrationNumber);
        dest.writeString(lastSyncDate);
        dest.writeString(displayedModelName);
        dest.writeString(iceEvFlag);
        dest.writeString(canGeneration);
        dest.writeString(modelCode);
        // Writes a 0x00 or 0x01 presence byte before each optional list, so the reader knows
        // whether a list follows.
        if (enabledUIDs == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(enabledUIDs);
        }
        if (services == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(services);
        }
        if (privacySettings == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(privacySettings);
        }
        dest.writeString(vinHash);
        dest.writeString(vinCrypt);
        dest.writeString(vehicleOwnedSince);
        dest.writeString(uuid);
        dest.writeInt(vidInt);
    }

    public String getBrand() {
        return brand;
    }

    public String getCanGeneration() {
        return canGeneration;
    }

    public String getCarGateway() {
        return carGateway;
    }

    /**
     * Never returns null: a missing ccsGen is reported as "0". Callers such as isCCS2XFKVehicle
     * can therefore call equals on the result directly.
     */
    public String getCcsGen() {
        return ccsGen == null ? "0" : ccsGen;
    }

    public String getCcsGenVal() {
        return ccsGen == null ? "0" : ccsGen;
    }

    public String getColor() {
        return color;
    }

    public String getDisplayedModelName() {
        return displayedModelName;
    }

    /**
     * Rebuilds on null and also on empty. A vehicle with no activated services re-scans services
     * on every call. The returned list is the live field, so changes made by a caller alter later
     * feature checks.
     */
    public List<String> getEnabledUIDs() {
        // Build the list from the activated services when it has not been filled yet
        if (enabledUIDs == null || enabledUIDs.isEmpty()) {
            onParseEnabledUIDs();
        }
        return enabledUIDs;
    }

    public String getEnergy() {
        return energy;
    }

    public String getEngine() {
        return engine;
    }

    public String getFirstRegistrationDate() {
        return firstRegistrationDate;
    }

    public String getPictureName() {
        // Derives a name from the decimal String hashCode of the untrimmed pictureURL, which may
        // be negative (for example "-123"). The result is cached in pictureName, so later URL
        // changes do not update it. Stays null or empty when there is no URL.
        if (TextUtils.isEmpty(pictureName) && !TextUtils.isEmpty(pictureURL)) {
            pictureName = String.valueOf(pictureURL.hashCode());
        }
        return pictureName;
    }

    public String getPictureURL() {
        // Trims surrounding whitespace on each call. A null or empty URL is returned unchanged.
        if (!TextUtils.isEmpty(pictureURL)) {
            return pictureURL.trim();
        }
        return pictureURL;
    }

    public String getRole() {
        return role;
    }

    public List<ServiceState> getServices() {
        return services;
    }
    public String getIceEvFlag() {
        return iceEvFlag;
    }

    public String getLastSyncDate() {
        return lastSyncDate;
    }

    public String getModelCode() {
        return modelCode;
    }

    public String getModelName() {
        return modelName;
    }

    public String getModelyear() {
        return modelYear;
    }

    public String getNickname() {
        return nickname;
    }

    public String getVehicleNickName() {
        return vehicleNickName;
    }

    public String getPrivacyMode() {
        return privacyMode;
    }

    public List<PrivacySetting> getPrivacySettings() {
        return privacySettings;
    }

    public String getPooStatus() {
        return pooStatus;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public VehicleStatus getVehicleStatus() {
        return vehicleStatus;
    }

    public WindowStatus getWindowStatus() {
        return windowStatus;
    }

    public int getVidInt() {
        return vidInt;
    }

    public String getVin() {
        return vin;
    }

    public String getVinCrypt() {
        return vinCrypt;
    }

    public String getVinHash() {
        return vinHash;
    }

    public String getVehicleOwnedSince() {
        return vehicleOwnedSince;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isZalmeRia() {
        return isZalmeRia;
    }

    /**
     * Only CCS2 vehicles can have this feature, and only through the MG2_WF UID.
     */
    public boolean hasFeatureAfterSalesMaintenance() {
        if (isCcs2Vehicle()) {
            return hasFeatureUid(R.string.NCI_NSN_UID_MG2_WF);
        }
        return false;
    }

    /**
     * Any vehicle that is not CCS2 returns true, because isNotEurCCS2CrossBadge is always true
     * when getCcsGen() is not "1". A CCS2 vehicle needs one of the assistance UIDs, with the XFK
     * variants used when it is cross-badged. A cross-badged CCS2 vehicle must also be outside the
     * default region.
     */
    public boolean hasFeatureAssistance() {
        if (isCcs2Vehicle()) {
            if (isCrossBadged()) {
                return (hasFeatureUid(R.string.NCI_UID_XFK_ASSISTANCE)
                        || hasFeatureUid(R.string.NCI_NSN_UID_XFK_ASSISTANCE)) && isNotEurCCS2CrossBadge();
            }
            return (hasFeatureUid(R.string.NCI_UID_ASSISTANCE)
                    || hasFeatureUid(R.string.NCI_NSN_UID_ASSISTANCE)) && isNotEurCCS2CrossBadge();
        }
        return isNotEurCCS2CrossBadge();
    }

    /**
     * Uses the same UIDs as canNavigateSRP, but here a cross-badged CCS2 vehicle is not excluded.
     */
    public boolean hasFeatureRoutePlanner() {
        if (isCcs2Vehicle()) {
            return hasFeatureUid(R.string.NCI_NSN_UID_M43J_4);
        } else if (isCcs1Dot5Vehicle()) {
            return hasFeatureUid(R.string.NCI_UID_ROUTE_PLANNER);
        }
        return false;
    }

    /**
     * A null or unrecognised ccsGen falls through to false. A cross-badged CCS2 vehicle is judged
     * by the SD UID alone, like a CCS1 vehicle.
     */
    public boolean hasFeatureVehicleLocation() {
        if (isCcs2Vehicle()) {
            if (isCrossBadged()) {
                return hasFeatureUid(R.string.NCI_UID_SD);
            }
            return hasFeatureUid(R.string.NCI_NSN_UID_M43J_4) || hasFeatureUid(R.string.NCI_UID_SFO);
        } else if (isCcs1Vehicle()) {
            return hasFeatureUid(R.string.NCI_UID_SD);
        } else if (isCcs1Dot5Vehicle()) {
            return hasFeatureUid(R.string.NCI_UID_ROUTE_PLANNER);
        }
        return false;
    }

    /**
     * Gives true for every model outside the five codes checked by
     * isVehicleStatusDisplaySupportedRegion. Those five codes need the vehicle-status UID.
     * modelCode must be non-null, because that helper calls equals on it.
     */
    public boolean shouldDisplayHealthCardAndContent() {
        if (isVehicleStatusDisplaySupportedRegion()) {
            return hasFeatureUid(R.string.NCI_UID_VEHICLE_STATUS);
        }
        return true;
    }
    /**
     * Cross-badged vehicles never qualify. For the five listed model codes either UID is enough,
     * while every other model needs both. For example, a vehicle with only the 886 UID qualifies
     * only on a listed model code.
     */
    public boolean hasFeatureVehicleStatus() {
        if (isCrossBadged()) {
            return false;
        } else {
            if (isVehicleStatusDisplaySupportedRegion()) {
                return hasFeatureUid(R.string.NCI_UID_VEHICLE_STATUS) || hasFeatureUid(R.string.NCI_NSN_UID_886);
            } else {
                return hasFeatureUid(R.string.NCI_UID_VEHICLE_STATUS) && hasFeatureUid(R.string.NCI_NSN_UID_886);
            }
        }
    }

    public boolean hasFeatureMaintenanceNotification() {
        if (isCcs2Vehicle()) {
            return hasFeatureUid(R.string.NCI_NSN_UID_MAINTENANCE_NOTIFICATION);
        }
        return true;
    }

    /**
     * Java binds && before ||. On the listed CCS2 models the result is therefore (M4I2_25 and 886)
     * or the maintenance-notification UID alone. Other CCS2 models need both M4I2_25 and 886, and
     * non-CCS2 vehicles need the maintenance UID plus M42A_1.
     */
    public boolean hasFeatureMaintenance() {
        if (isCcs2Vehicle()) {
            if (isVehicleStatusDisplaySupportedRegion()) {
                return hasFeatureUid(R.string.NCI_NSN_UID_M4I2_25) &&
                        hasFeatureUid(R.string.NCI_NSN_UID_886) ||
                        hasFeatureUid(R.string.NCI_NSN_UID_MAINTENANCE_NOTIFICATION);
            }
            return hasFeatureUid(R.string.NCI_NSN_UID_M4I2_25) &&
                    hasFeatureUid(R.string.NCI_NSN_UID_886);
        } else {
            return hasFeatureUid(R.string.NCI_UID_MAINTENANCE) &&
                    hasFeatureUid(R.string.NCI_NSN_M42A_1);
        }
    }

    /**
     * The cross-badged CCS2 test must come first, because those vehicles also pass isCcs2Vehicle
     * and would otherwise be judged by M4K7_bc.
     */
    public boolean hasFeatureChargeSchedule() {
        if (isCCS2XFKVehicle()) {
            return hasFeatureUid(R.string.NCI_UID_EV_CHARGE);
        } else if (isCcs2Vehicle()) {
            return hasFeatureUid(R.string.NCI_NSN_UID_M4K7_bc);
        } else {
            return hasFeatureUid(R.string.NCI_UID_EV_CHARGE);
        }
    }


    public boolean hasFeatureHvac() {
        // The cross-badge part combines the application-level isCrossBadgedCcs flag with this
        // vehicle's own XFK check, and both require an EV. Non-CCS2 vehicles qualify through
        // climate control or through the 98UP, UP and (XF or HL) group.
        if (isEvVehicle() && (NCIApplication.getInstance2().isCrossBadgedCcs() || isCCS2XFKVehicle())) {
            return hasFeatureUid(R.string.NCI_UID_98UP);
        } else if (isCcs2Vehicle()) {
            if (isEvVehicle()) {
                return hasFeatureUid(R.string.NCI_NSN_UID_H1EU);
            } else {
                return hasFeatureUid(R.string.NCI_UID_CLIMATE_CONTROL);
            }
        } else {
            return (hasFeatureUid(R.string.NCI_UID_CLIMATE_CONTROL) ||
                    (hasFeatureUid(R.string.NCI_UID_98UP)
                            && hasFeatureUid(R.string.NCI_UID_UP)
                            && (hasFeatureUid(R.string.NCI_UID_XF)
                            || hasFeatureUid(R.string.NCI_UID_HL))));
        }
    }

    public boolean hasFeatureHvacClimateControlSettings() {
        return isCcs2Vehicle() && hasFeatureUid(R.string.NCI_UID_CLIMATE_CONTROL);
    }

    public boolean hasFeatureHvacForRemoteCommands() {
        // Without extra parentheses this reads as (EV and application cross-badged CCS) or XFK. A
        // cross-badged CCS2 vehicle therefore takes the 98UP branch here whether or not it is an
        // EV, unlike hasFeatureHvac.
        if (isEvVehicle() && NCIApplication.getInstance2().isCrossBadgedCcs() || isCCS2XFKVehicle()) {
            return hasFeatureUid(R.string.NCI_UID_98UP);
        } else if (isCcs2Vehicle()) {
            if (isEvVehicle()) {
                return hasFeatureUid(R.string.NCI_NSN_UID_H1EU);
            } else {
                return hasFeatureUid(R.string.NCI_UID_HNOS);
            }
        } else {
            return (hasFeatureUid(R.string.NCI_UID_98UP)
                    && hasFeatureUid(R.string.NCI_UID_UP)
                    && (hasFeatureUid(R.string.NCI_UID_XF) || hasFeatureUid(R.string.NCI_UID_HL)));
        }
    }

    /**
     * Follows the same branch structure as hasFeatureHvac. The only difference is that a non-EV
     * CCS2 vehicle also qualifies through the HNOS UID.
     */
    public boolean hasFeatureHvacRemoteControl() {
        if (isEvVehicle() && (NCIApplication.getInstance2().isCrossBadgedCcs() || isCCS2XFKVehicle())) {
            return hasFeatureUid(R.string.NCI_UID_98UP);
        } else if (isCcs2Vehicle()) {
            if (isEvVehicle()) {
                return hasFeatureUid(R.string.NCI_NSN_UID_H1EU);
            } else {
                return hasFeatureUid(R.string.NCI_UID_CLIMATE_CONTROL) || hasFeatureUid(R.string.NCI_UID_HNOS);
            }
        } else {
            return (hasFeatureUid(R.string.NCI_UID_CLIMATE_CONTROL)
                    || (hasFeatureUid(R.string.NCI_UID_98UP)
                            && hasFeatureUid(R.string.NCI_UID_UP) && (hasFeatureUid(R.string.NCI_UID_XF) ||
                            hasFeatureUid(R.string.NCI_UID_HL))));
        }
    }

    /**
     * CCS2 vehicles are judged by the M4I2_Y25 UID, and every other vehicle by the HVAC scheduler
     * UID.
     */
    public boolean hasFeatureHvacScheduler() {
        if (isCcs2Vehicle()) {
            return hasFeatureUid(R.string.NCI_NSN_UID_M4I2_Y25);
        } else {
            return hasFeatureUid(R.string.NCI_UID_HVAC_SCHEDULER);
        }
    }

    /**
     * Only an EV that is cross-badged CCS2 can qualify, and only through the HVAC scheduler UID.
     */
    public boolean hasFeatureHvacSchedulerForCCS2XFK() {
        if (isCCS2XFKVehicle() && isEvVehicle()) {
            return hasFeatureUid(R.string.NCI_UID_HVAC_SCHEDULER);
        }
        return false;
    }

    /**
     * The UID depends on both generation and energy type. CCS2 EVs need H1EU and other CCS2
     * vehicles need 886. Non-CCS2 EVs need climate control, and other non-CCS2 vehicles need
     * climate control plus 886.
     */
    public boolean hasFeatureHvacPreSettings() {
        if (isCcs2Vehicle()) {
            if (isEvVehicle()) {
                return hasFeatureUid(R.string.NCI_NSN_UID_H1EU);
            } else {
                return hasFeatureUid(R.string.NCI_NSN_UID_886);
            }
        } else {
            if (isEvVehicle()) {
                return hasFeatureUid(R.string.NCI_UID_CLIMATE_CONTROL);
            } else {
                return hasFeatureUid(R.string.NCI_UID_CLIMATE_CONTROL)
                        && hasFeatureUid(R.string.NCI_NSN_UID_886);
            }
        }
    }

    /**
     * Needs a CCS2 EV (ccsGen "1") with the EV pre-settings UID.
     */
    public boolean hasFeatureHvacPreSettingsCcs2Ev() {
        return isCcs2EvVehicle() && hasFeatureUid(R.string.NCI_NSN_UID_HVAC_PRESETTINGS_EV);
    }

    /**
     * Uses getCcsGen, so a null ccsGen reads as "0" here and the method returns false without
     * throwing.
     */
    public boolean isCcs2EvVehicle() {
        return isEvVehicle() && this.getCcsGen().equals("1");
    }

    /**
     * Needs both the HNOS and the climate-control UIDs, whatever the generation.
     */
    public boolean hasFeatureHvacPresettings() {
        return hasFeatureUid(R.string.NCI_UID_HNOS) && hasFeatureUid(R.string.NCI_UID_CLIMATE_CONTROL);
    }

    /**
     * Needs the OI UID and role "OWNER". Because && short-circuits, role is only read once the UID
     * is present, and from that point it must be non-null.
     */
    public boolean hasFeatureNissanConnectMessage() {
        return hasFeatureUid(R.string.NCI_UID_OI) && role.equals("OWNER");
    }

    /**
     * Branch order matters: an EV with the application-level cross-badged CCS flag is checked
     * first, then cross-badged CCS2, then other CCS2 vehicles. Everything else needs all three of
     * EV charge, EV battery and charge status.
     */
    public boolean hasFeatureBattery() {
        if (isEvVehicle() && NCIApplication.getInstance2().isCrossBadgedCcs()) {
            return (hasFeatureUid(R.string.NCI_UID_EV_CHARGE) &&
                    hasFeatureUid(R.string.NCI_UID_EV_REMOTE_CHARGE)) ||
                    hasFeatureUid(R.string.NCI_UID_EV_BATTERY);
        } else if (isCCS2XFKVehicle()) {
            return hasFeatureUid(R.string.NCI_UID_EV_BATTERY);
        } else if (isCcs2Vehicle()) {
            return hasFeatureUid(R.string.NCI_NSN_UID_BATTERY);
        } else {
            return hasFeatureUid(R.string.NCI_UID_EV_CHARGE)
                    && hasFeatureUid(R.string.NCI_UID_EV_BATTERY) && hasFeatureUid(R.string.NCI_UID_EV_CHARGE_STATUS);
        }
    }

    /**
     * The cross-badge test here is the application-level isCrossBadgedVehicle, not this vehicle's
     * own flag. The outcome therefore depends on the vehicle currently held by NCIApplication.
     */
    public boolean hasFeatureRemoteCharging() {
        if (isCcs2Vehicle()) {
            if (NCIApplication.getInstance2().isCrossBadgedVehicle()) {
                return hasFeatureUid(R.string.NCI_UID_EV_CHARGE);
            } else {
                return hasFeatureUid(R.string.NCI_NSN_UID_M4K7_bc);
            }
        } else {
            if (NCIApplication.getInstance2().isCrossBadgedCcs()) {
                return (hasFeatureUid(R.string.NCI_UID_EV_CHARGE) &&
                        hasFeatureUid(R.string.NCI_UID_EV_REMOTE_CHARGE)) || hasFeatureUid(R.string.NCI_UID_EV_BATTERY);
            } else {
                return hasFeatureUid(R.string.NCI_UID_EV_CHARGE) &&
                        hasFeatureUid(R.string.NCI_UID_EV_BATTERY) && hasFeatureUid(R.string.NCI_UID_EV_CHARGE_STATUS);
            }
        }
    }

    /**
     * A non-cross-badged CCS2 vehicle needs HNOS, remote control or DL. Every other case returns
     * isNotEurCCS2CrossBadge, which is false only for a CCS2 vehicle that is cross-badged in the
     * default region.
     */
    public boolean hasFeatureRemoteControls() {
        if (isCcs2Vehicle() && !NCIApplication.getInstance2().isCrossBadgedVehicle()) {
            return hasFeatureUid(R.string.NCI_UID_HNOS) || hasFeatureUid(R.string.NCI_NSN_UID_REMOTE_CONTROL)
                    || hasFeatureUid(R.string.NCI_UID_DL);
        }
        return isNotEurCCS2CrossBadge();
    }

    public boolean hasFeatureRemoteDataWipe() {
        return hasFeatureUid(R.string.NCI_UID_REMOTE_DATA_WIPE)
                || hasFeatureUid(R.string.NCI_NSN_UID_REMOTE_DATA_WIPE);
    }

    public boolean hasFeatureRemoteStatusCheck() {
        // The trip-history requirement is added only when all four conditions hold: the model code
        // is neither of the two FE0 codes (exact-case compare), the application reports no
        // cross-badged vehicle, and the region is the default one.
        if (!TextUtils.equals(modelCode, MODEL_PZ1A) && !TextUtils.equals(modelCode, MODEL_PZ1A_2ND_EVENT)
                && !NCIApplication.getInstance2().isCrossBadgedVehicle() && BrandRegion.INSTANCE.isDefaultRegion()) {
            return (hasFeatureUid(R.string.NCI_NSN_M42A_1) || hasFeatureUid(R.string.NCI_NSN_UID_886))
                    && (hasFeatureUid(R.string.NCI_UID_TRIP_HISTORY)
                    || hasFeatureUid(R.string.NCI_NSN_UID_TRIP_HISTORY));
        }
        // In every other case either status UID is enough.
        return hasFeatureUid(R.string.NCI_NSN_M42A_1) || hasFeatureUid(R.string.NCI_NSN_UID_886);
    }


    /**
     * Only non-cross-badged CCS2 vehicles are gated, needing any of the BH, minimum-SOC or NR
     * UIDs. All other vehicles return true.
     */
    public boolean hasFeatureBatteryNotification() {
        if (isCcs2Vehicle() && !isCCS2XFKVehicle()) {
            return hasFeatureUid(R.string.NCI_UID_BH) ||
                    hasFeatureUid(R.string.NCI_NSN_UID_MINIMUM_SOC) || hasFeatureUid(R.string.NCI_NSN_NR);
        } else {
            return true;
        }
    }

    public boolean hasFeatureBatteryForCcs2Ev() {
        return hasFeatureUid(R.string.NCI_NSN_UID_M4K7_bc);
    }

    /**
     * Needs one UID from the lock-status pair and one from the remote-lock pair.
     * hasGetFeatureLockUnlock below accepts any single one of the four.
     */
    public boolean hasFeatureLockUnlock() {
        return (hasFeatureUid(R.string.NCI_UID_LOCK_STATUS) || hasFeatureUid(R.string.NCI_NSN_UID_886)) &&
                (hasFeatureUid(R.string.NCI_UID_REMOTE_LOCK) || hasFeatureUid(R.string.NCI_NSN_UID_REMOTE_LOCK));
    }

    public boolean hasFeatureRemoteLockUnlock() {
        return hasFeatureUid(R.string.NCI_UID_REMOTE_LOCK) || hasFeatureUid(R.string.NCI_NSN_UID_REMOTE_LOCK);
    }

    /**
     * A non-cross-badged CCS2 vehicle reads lock status from the 886 UID. Every other vehicle uses
     * the lock-status UID.
     */
    public boolean hasFeatureLockStatus() {
        if (isCcs2Vehicle() && !isCrossBadged()) {
            return hasFeatureUid(R.string.NCI_NSN_UID_886);
        }
        return hasFeatureUid(R.string.NCI_UID_LOCK_STATUS);
    }

    public boolean hasGetFeatureLockUnlock() {
        return hasFeatureUid(R.string.NCI_UID_LOCK_STATUS)
                || hasFeatureUid(R.string.NCI_NSN_UID_886)
                || hasFeatureUid(R.string.NCI_UID_REMOTE_LOCK)
                || hasFeatureUid(R.string.NCI_NSN_UID_REMOTE_LOCK);
    }

    /**
     * A CCS2 vehicle needs both the NSN trip-history and the 886 UIDs. Non-CCS2 EVs branch on the
     * application cross-badge flag and on the current vehicle's generation. Non-CCS2 non-EV
     * vehicles need one UID from each trip-history and status pair.
     */
    public boolean hasFeatureDrivingHistory() {
        if (isCcs2Vehicle()) {
            return (hasFeatureUid(R.string.NCI_NSN_UID_TRIP_HISTORY) && hasFeatureUid(R.string.NCI_NSN_UID_886)
            || hasFeatureUid(R.string.NCI_NSN_UID_TRIP_HISTORY) && hasFeatureUid(R.string.NCI_NSN_UID_886)
                    && hasFeatureUid(R.string.NCI_NSN_UID_MQ_Q4));
        } else {
            if (isEvVehicle()) {
                if (NCIApplication.getInstance2().isCrossBadgedCcs()) {
                    return (hasFeatureUid(R.string.NCI_UID_TRIP_HISTORY) || hasFeatureUid(R.string.NCI_NSN_UID_TRIP_HISTORY)) &&
                            (hasFeatureUid(R.string.NCI_NSN_M42A_1) || hasFeatureUid(R.string.NCI_NSN_UID_886));
                } else {
                    // Looks up the application's current vehicle by VIN. When that stored vehicle
                    // is CCS2, this vehicle is judged by the NSN trip-history and 886 UIDs instead
                    // of the EV driving-data group.
                    if (NCIApplication.getCurrentUserContext() != null && NCIApplication.getCurrentUserContext().getCurrentVehicle() != null &&
                            NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin() != null) {
                        Vehicle vehicle = ((NCIApplication) BaseApplication.getInstance()).findVehicleByVin(NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin());
                        if (vehicle != null && vehicle.getCcsGen()!=null && vehicle.getCcsGen().equals("1")) {
                            return hasFeatureUid(R.string.NCI_NSN_UID_TRIP_HISTORY) && hasFeatureUid(R.string.NCI_NSN_UID_886);
                        }
                    }
                    // This is the fallback when there is no current vehicle, no VIN, or a stored
                    // vehicle that is not CCS2. It needs trip history, M42A_1 and EV driving data
                    // together.
                    return hasFeatureUid(R.string.NCI_UID_TRIP_HISTORY) && hasFeatureUid(R.string.NCI_NSN_M42A_1) &&
                            hasFeatureUid(R.string.NCI_UID_EV_DRIVING_DATA);
                }
            } else {
                return (hasFeatureUid(R.string.NCI_UID_TRIP_HISTORY) || hasFeatureUid(R.string.NCI_NSN_UID_TRIP_HISTORY))
                        && (hasFeatureUid(R.string.NCI_NSN_M42A_1) || hasFeatureUid(R.string.NCI_NSN_UID_886));
            }
        }
    }

    /**
     * Cross-badged vehicles never qualify. Otherwise the answer depends on the user context's
     * current vehicle as well as on this one.
     */
    public boolean hasFeatureHealthStatus() {
        if (isCrossBadged()) {
            return false;
        } else {
            UserContext userContext = NCIApplication.getCurrentUserContext();
            // Stays "" when there is no user context or current vehicle. That skips the lookup and
            // leads to the UP plus M42A_1 fallback.
            String vin = "";
            if (userContext != null) {
                Vehicle currentVehicle = userContext.getCurrentVehicle();
                if (currentVehicle != null) {
                    vin = currentVehicle.vin;
                }
            }
            if (!vin.equals("")) {
                Vehicle vehicle = ((NCIApplication) BaseApplication.getInstance()).findVehicleByVin(vin);
                // The CCS2 test is made on this vehicle, while the XFK test is made on the stored
                // vehicle found by VIN. The two can differ when this is not the current vehicle.
                if (vehicle != null && isCcs2Vehicle()) {

                    if (vehicle.isCCS2XFKVehicle()) {
                        // A cross-badged CCS2 stored vehicle qualifies only for model code FDD or
                        // in the India region, and then only with the M42A_1 UID.
                        if (TextUtils.equals(getModelCode(), MODEL_XDD) || BrandRegion.INSTANCE.isIndia()) {
                            return hasXFKVehicleStatus();
                        }else {
                            return false;
                        }
                    } else {
                        return hasFeatureVehicleStatus();
                    }
                }
            }

            // Reached when there is no VIN, no stored vehicle, or this vehicle is not CCS2.
            return (hasFeatureUid(R.string.NCI_NSN_UID_UP) && hasFeatureUid(R.string.NCI_NSN_M42A_1));
        }
    }

    /**
     * Cross-badged CCS2 vehicles accept only HL. All others accept HL or FL.
     */
    public boolean hasFeatureLanveVik() {
        if (isCCS2XFKVehicle()) {
            return hasFeatureUid(R.string.NCI_UID_HL);
        } else {
            return hasFeatureUid(R.string.NCI_UID_HL) || hasFeatureUid(R.string.NCI_UID_FL);
        }
    }

    /**
     * Only CCS2 vehicles are gated, through the DL UID. Every other generation returns true.
     */
    public boolean hasFeatureLockUnlockBtn() {
        if (isCcs2Vehicle()) {
            return hasFeatureUid(R.string.NCI_UID_DL);
        } else {
            return true;
        }
    }

    public boolean hasFeatureUid886() {
        return hasFeatureUid(R.string.NCI_NSN_UID_886);
    }

    public boolean hasFeatureRemoteStartEngine() {
        return hasFeatureUid(R.string.NCI_UID_LA) || hasFeatureUid(R.string.NCI_UID_HNOS);
    }

    public boolean hasFeatureWeather() {
        return hasFeatureUid(R.string.NCI_UID_LH);
    }

    /**
     * Needs one UID from the SD/SFO pair and one from the NS/DS pair.
     */
    public boolean hasFeatureNavigation() {
        return (hasFeatureUid(R.string.NCI_UID_SD) || hasFeatureUid(R.string.NCI_UID_SFO)) &&
                (hasFeatureUid(R.string.NCI_UID_NS) || hasFeatureUid(R.string.NCI_UID_DS));
    }

    /**
     * Only CCS2 vehicles need the DS UID. All other vehicles return true.
     */
    public boolean hasFeatureNavigationNotification() {
        return isCcs2Vehicle() ? hasFeatureUid(R.string.NCI_UID_DS) : true;
    }

    /**
     * Needs one UID from each of three pairs. For example, FNS plus GL plus NL qualifies, while
     * FNS plus NL without UL or GL does not.
     */
    public boolean hasFeatureRestrictions() {
        return (hasFeatureUid(R.string.NCI_UID_FNS) || hasFeatureUid(R.string.NCI_NSN_UID_FNS))
                && (hasFeatureUid(R.string.NCI_UID_UL) || hasFeatureUid(R.string.NCI_UID_GL))
                && (hasFeatureUid(R.string.NCI_UID_NL) || hasFeatureUid(R.string.NCI_NSN_UID_NL));
    }

    public boolean hasFeatureDoorAjar() {
        // Upper-cases modelCode with the default locale before the exact compare, so "t33" matches
        // MODEL_P33A. A null modelCode returns false before any call on it.
        return modelCode != null && (TextUtils.equals(modelCode.toUpperCase(Locale.getDefault()), MODEL_P33A)
                || TextUtils.equals(modelCode.toUpperCase(Locale.getDefault()), MODEL_P33BMY22)
                || TextUtils.equals(modelCode.toUpperCase(Locale.getDefault()), MODEL_PZ1A)
                || TextUtils.equals(modelCode.toUpperCase(Locale.getDefault()), MODEL_PZ1A_2ND_EVENT)
                || TextUtils.equals(modelCode.toUpperCase(Locale.getDefault()), MODEL_P33A_GSR2)
                || TextUtils.equals(modelCode.toUpperCase(Locale.getDefault()), MODEL_PZ1D)
                || TextUtils.equals(modelCode.toUpperCase(Locale.getDefault()), MODEL_P33B)
                || TextUtils.equals(modelCode.toUpperCase(Locale.getDefault()), MODEL_P1324)
                || TextUtils.equals(modelCode.toUpperCase(Locale.getDefault()), MODEL_R1324));
    }

    /**
     * Needs a cross-badged CCS2 EV with the HVAC scheduler UID. It is the same test as
     * hasFeatureHvacSchedulerForCCS2XFK, with the conditions in a different order.
     */
    public boolean hasFeatureProgram() {
        return isCCS2XFKVehicle() && (hasFeatureUid(R.string.NCI_UID_HVAC_SCHEDULER)) && isEvVehicle();
    }

    /**
     * Cross-badged CCS2 vehicles qualify only as EVs with the XFK charge-schedule UID. Other CCS2
     * vehicles need M4K7_bc.
     */
    public boolean hasFeatureBatteryChargeSchedule() {
        if (isCcs2Vehicle()) {
            if (isCCS2XFKVehicle()) {
                return isEvVehicle() ? hasFeatureUid(R.string.NCI_UID_EV_CHARGE_SCHEDULE_XFK) : false;
            }
            return hasFeatureUid(R.string.NCI_NSN_UID_M4K7_bc);
        }
        // Non-CCS2 vehicles need the EV charge UID plus one of three things: either FE0 model
        // code, or a cross-badged current vehicle in NCIApplication. The null checks let this run
        // before any current vehicle is set.
        return hasFeatureUid(R.string.NCI_UID_EV_CHARGE) &&
            (this.isCurrentVehicle(MODEL_PZ1A_2ND_EVENT)
                || isCurrentVehicle(MODEL_PZ1A) || (NCIApplication.getInstance2() != null &&
                    NCIApplication.getInstance2().getCurrentVehicle2() != null &&
                    NCIApplication.getInstance2().getCurrentVehicle2().isCrossBadged()));
    }

    public boolean hasFeatureMinimumSOCsetting() {
        return hasFeatureUid(R.string.NCI_NSN_UID_MINIMUM_SOC);
    }

    public boolean hasFeatureFirstMileNavigation() {
        return hasFeatureUid(R.string.NCI_UID_SD) || hasFeatureUid(R.string.NCI_UID_SFO);
    }

    public boolean hasFeatureCollision() {
       return hasFeatureUid(R.string.NCI_UID_P6LE);
    }

    /**
     * Any one of the four SVT-related UIDs is enough.
     */
    public boolean hasFeatureSVT() {
        return hasFeatureUid(R.string.NCI_UID_SVT)
                || hasFeatureUid(R.string.NCI_NSN_UID_H4L9)
                || hasFeatureUid(R.string.NCI_UID_SVT_TRACKING)
                || hasFeatureUid(R.string.NCI_NSN_UID_SVT);
    }

    public boolean hasFeaturePreDepartureAirConditioning() {
        return hasFeatureUid(R.string.NCI_UID_CLIMATE_CONTROL) || hasFeatureUid(R.string.NCI_UID_HNOS);
    }

    /**
     * True when either the LZ or the QD UID is enabled.
     */
    public boolean isNaviVariant() {
        return hasFeatureUid(R.string.NCI_UID_LZ)
                || hasFeatureUid(R.string.NCI_UID_QD);
    }

    /**
     * ccsGen "0", "1" and "2" select CCS1, CCS2 and CCS1.5 in these three checks, so at most one
     * is true. A null or any other value makes all three false.
     */
    public boolean isCcs1Vehicle() {
        return ccsGen != null && ccsGen.equals("0");
    }

    public boolean isCcs1Dot5Vehicle() {
        return ccsGen != null && ccsGen.equals("2");
    }

    public boolean isCcs2Vehicle() {
        return ccsGen != null && ccsGen.equals("1");
    }

    /**
     * Returns true unconditionally, whatever the vehicle data.
     */
    public boolean isLaunchSrpInHouseSrp() {
        return true;
    }

    public void setVidInt(int vidInt) {
        this.vidInt = vidInt;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setEnergy(String energy) {
        this.energy = energy;
    }

    public void setFirstRegistrationDate(String firstRegistrationDate) {
        this.firstRegistrationDate = firstRegistrationDate;
    }

    public void setEngine(String engine) {
        this.engine = engine;
    }

    public void setCarGateway(String carGateway) {
        this.carGateway = carGateway;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setRegistrationNumber(String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSvtStatus(SvtStatus svtStatus) {
        this.svtStatus = svtStatus;
    }

    public void setLastSyncDate(String lastSyncDate) {
        this.lastSyncDate = lastSyncDate;
    }

    public void setDisplayedModelName(String displayedModelName) {
        this.displayedModelName = displayedModelName;
    }

    public void setIceEvFlag(String iceEvFlag) {
        this.iceEvFlag = iceEvFlag;
    }

    public void setCanGeneration(String canGeneration) {
        this.canGeneration = canGeneration;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public Ivi getIvi() {
        return ivi;
    }

    public void setIvi(Ivi ivi) {
        this.ivi = ivi;
    }

    public Ivc getIvc() {
        return ivc;
    }

    public void setIvc(Ivc ivc) {
        this.ivc = ivc;
    }

    public void setVinHash(String vinHash) {
        this.vinHash = vinHash;
    }

    public void setVinCrypt(String vinCrypt) {
        this.vinCrypt = vinCrypt;
    }

    public void setVehicleOwnedSince(String vehicleOwnedSince) {
        this.vehicleOwnedSince = vehicleOwnedSince;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setPooStatus(String pooStatus) {
        this.pooStatus = pooStatus;
    }

    public void setVehicleStatus(VehicleStatus vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
    }

    public void setWindowStatus(WindowStatus windowStatus) {
        this.windowStatus = windowStatus;
    }

    public void setPictureURL(String pictureURL) {
        this.pictureURL = pictureURL;
    }

    /**
     * Logs at warn level on every call, and the message includes the new mode value.
     */
    public void setPrivacyMode(String privacyMode) {
        this.privacyMode = privacyMode;
        NciLog.warn(TAG, "Vehicle.setPrivacyMode(" + privacyMode + ") and this=" + this.privacyMode);
    }

    public void setPrivacySettings(List<PrivacySetting> privacySettings) {
        this.privacySettings = privacySettings;
    }

    public void setZalmeRia(boolean zalmeRia) {
        isZalmeRia = zalmeRia;
    }

    public void setCrossBadged(boolean isCrossBadged) {
        this.isCrossBadged = isCrossBadged;
    }


    public void setServices(List<ServiceState> services) {
        this.services = services;
    }

    public boolean hasOneIdMechanicalFunctionUidCheck() {
        return hasFeatureUid(R.string.NCI_NSN_UID_MECHANICAL_FUNCTION);
    }

    public boolean hasStopChargingUidActive() {
        return hasFeatureUid(R.string.NCI_NSN_UID_M4K7_bc) || hasFeatureUid(R.string.NCI_NSN_UID_STOP_CHARGING);
    }

    /**
     * Replaces enabledUIDs with a new list holding the ids of services whose state equals
     * "ACTIVATED", with case and exact spelling both mattering. When services is null the field is
     * left as it was, which keeps it null on a fresh instance.
     */
    private synchronized void onParseEnabledUIDs() {
        if (services != null) {
            // The new list is assigned before the loop, so a reader holding the same lock never
            // sees a half-built list.
            enabledUIDs = new ArrayList<>(services.size());
            ArrayList<String> activeUIDs = new ArrayList<>();
            for (ServiceState status : services) {
                if (TextUtils.equals(status.getState(), "ACTIVATED") && !enabledUIDs.contains(status.getId())) {
                    activeUIDs.add(status.getId());
                }
            }
            enabledUIDs.addAll(activeUIDs);
        }
    }


    /**
     * True only when modelCode is non-null and its default-locale upper-case form equals the
     * argument exactly. The argument is not upper-cased, so callers pass the upper-case constants.
     * For example, modelCode "fe0" with MODEL_PZ1A gives "FE0" and returns true.
     */
    public boolean isCurrentVehicle(String modelCode) {
        return !(getModelCode() == null || getModelCode() != null && !getModelCode().toUpperCase(Locale.getDefault())
                .equals(modelCode));
    }

    /**
     * True for any of the four C1A generation variants.
     */
    public boolean isVehicleC1aType() {
        return isCanGenerationC1a() || isCanGenerationC1aHs() || isCanGenerationC1aHsEvo() || isCanGenerationC1aH2();
    }

    /**
     * Empty or null canGeneration returns false. Otherwise the comparison ignores case, so "c1a"
     * matches "C1A".
     */
    public boolean isCanGenerationC1a() {
        if (!TextUtils.isEmpty(canGeneration)) {
            if (TextUtils.equals(canGeneration.toLowerCase(Locale.ROOT), CAN_GENERATION_TYPE_C1A.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    public boolean isCanGenerationGen5() {
        if (!TextUtils.isEmpty(canGeneration)) {
            if (TextUtils.equals(canGeneration.toLowerCase(Locale.ROOT), CAN_GENERATION_GEN5.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    public boolean isCanGenerationGen3() {
        if (!TextUtils.isEmpty(canGeneration)) {
            if (TextUtils.equals(canGeneration.toLowerCase(Locale.ROOT), CAN_GENERATION_GEN3.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    public boolean isCanGenerationC1aHs() {
        if (!TextUtils.isEmpty(canGeneration)) {
            if (TextUtils.equals(canGeneration.toLowerCase(Locale.ROOT), CAN_GENERATION_TYPE_C1A_HS.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    public boolean isCanGenerationC1aH2() {
        if (!TextUtils.isEmpty(canGeneration)) {
            if (TextUtils.equals(canGeneration.toLowerCase(Locale.ROOT), CAN_GENERATION_TYPE_C1A_H2.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    public boolean isCanGenerationC1aHsEvo() {
        if (!TextUtils.isEmpty(canGeneration)) {
            if (TextUtils.equals(canGeneration.toLowerCase(Locale.ROOT), CAN_GENERATION_TYPE_C1A_HS_EVO.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Needs the default region plus a CCS1 or CCS1.5 vehicle. CCS2 and unknown generations return
     * false.
     */
    public boolean hasAreaAlertLifecycleEnhancement() {
        return BrandRegion.INSTANCE.isDefaultRegion() && (isCcs1Vehicle() || isCcs1Dot5Vehicle());
    }

    /**
     * Needs a cross-badged CCS2 EV with the charging-history UID.
     */
    public boolean hasChargingHistory() {
        return isCCS2XFKVehicle() && hasFeatureUid(R.string.NCI_UID_CHARGING_HISTORY) &&  isEvVehicle();
    }

    public SteeringHeat getSteeringHeat() {
        return steeringHeat;

    }

    public SeatHeater getSeatHeater() {
        return seatHeater;
    }


    public HvacTemperature getHvacTemperature() {
        return hvacTemperature;
    }

    public SunRoof getSunRoof() {
        return sunRoof;
    }

    public SvtStatus getSvtStatus() {
        return svtStatus;
    }

    /**
     * Changes the state only when an SVT status with a non-null state already exists. It writes
     * "ON" or "OFF", which isSVTOn then reads without regard to case.
     */
    public void updateSvtStatus(boolean onState) {
        if (getSvtStatus() != null && getSvtStatus().getState() != null) {
            getSvtStatus().setState(onState ? "ON" : "OFF");
        }
    }

    public boolean getVehicleFeaturePrivacy() {
        // The privacy-settings test is made on NCIApplication's current vehicle, not on this one,
        // while the privacy-mode test is made on this vehicle. When the current vehicle is neither
        // cross-badged CCS2 nor an India cross-badge vehicle, only this vehicle's privacy mode
        // counts.
        Vehicle vehicle = NCIApplication.getInstance2().getCurrentVehicle2();
        if (vehicle != null && (vehicle.isCCS2XFKVehicle() || vehicle.isIndiaCrossBadgeVehicle())) {
            return vehicle != null
                    && isPrivacyOn()
                    && vehicle.isVehicleFeaturesPrivacyOn();
        }
        return isPrivacyOn();
    }

    /**
     * True when privacy mode is on and any setting for a dashboard feature has allowedByUser
     * explicitly false. Settings with a null allowedByUser or a null featureId are skipped.
     * Vehicles other than cross-badged CCS2 always return false.
     */
    public boolean isVehicleFeaturesPrivacyOn() {
        if (isCCS2XFKVehicle() && isPrivacyOn() && getPrivacySettings() != null) {
            List<String> featureList = getDashboardFeatureList();
            for (PrivacySetting item : getPrivacySettings()) {
                if (item.getFeatureId() != null && featureList.contains(item.getFeatureId().toString())) {
                    if (item.getAllowedByUser() != null && !item.getAllowedByUser()) {
                        return true;
                    }

                }
            }
        }
        return false;
    }

    /**
     * Builds a new list of resolved UID strings on each call. It holds seven entries, or ten in
     * the India region, where lock, lock-status and LA UIDs are added.
     */
    private List<String> getDashboardFeatureList() {
        List<String> featureList = new ArrayList<>();
        featureList.add(BaseApplication.getInstance().getString(R.string.NCI_NSN_M42A_1));
        featureList.add(BaseApplication.getInstance().getString(R.string.NCI_UID_HL));
        featureList.add(BaseApplication.getInstance().getString(R.string.NCI_UID_98UP));
        featureList.add(BaseApplication.getInstance().getString(R.string.NCI_UID_HVAC_SCHEDULER));
        featureList.add(BaseApplication.getInstance().getString(R.string.NCI_UID_EV_BATTERY));
        featureList.add(BaseApplication.getInstance().getString(R.string.NCI_UID_EV_CHARGE));
        featureList.add(BaseApplication.getInstance().getString(R.string.NCI_UID_CHARGING_HISTORY));
        if (BrandRegion.INSTANCE.isIndia()) {
            featureList.add(BaseApplication.getInstance().getString(R.string.NCI_UID_REMOTE_LOCK));
            featureList.add(BaseApplication.getInstance().getString(R.string.NCI_UID_LOCK_STATUS));
            featureList.add(BaseApplication.getInstance().getString(R.string.NCI_UID_LA));
        }
        return featureList;
    }

    public boolean isCrossBadged() {
        return isCrossBadged;
    }

    /**
     * Uses getCcsGen, so a null ccsGen counts as "0" and gives false.
     */
    public boolean isCCS2XFKVehicle() {
        return getCcsGen().equals("1") && isCrossBadged();
    }

    /**
     * Reads the cross-badged field directly. It needs both the India region and that flag.
     */
    public boolean isIndiaCrossBadgeVehicle() {
        return BrandRegion.INSTANCE.isIndia()
                && isCrossBadged;
    }

    /**
     * A cross-badged CCS2 vehicle with privacy settings needs privacy mode plus a disallowed
     * dashboard feature plus disallowed location. Every other vehicle depends on privacy mode
     * alone.
     */
    public boolean isGranularPrivacyOn() {
        if (isCCS2XFKVehicle() && getPrivacySettings() != null) {
            return isPrivacyOn()
                    && isVehicleFeaturesPrivacyOn()
                    && isLocationPrivacyOn();
        }
        return isPrivacyOn();
    }

    /**
     * True when privacy mode is on and the setting whose featureId matches the SD UID has
     * allowedByUser explicitly false. The method only applies to cross-badged CCS2 vehicles with
     * settings.
     */
    public boolean isLocationPrivacyOn() {
        if (isCCS2XFKVehicle() && isPrivacyOn() && getPrivacySettings() != null) {
            for (PrivacySetting item : getPrivacySettings()) {
                if (item.getFeatureId() != null && item.getFeatureId().toString().equals(BaseApplication.getInstance().getString(R.string.NCI_UID_SD))) {
                    if (item.getAllowedByUser() != null && !item.getAllowedByUser()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * False only when all three hold: ccsGen is "1", the vehicle is cross-badged, and the region
     * is the default one. Every other combination returns true.
     */
    public boolean isNotEurCCS2CrossBadge() {
        return !Objects.equals(this.getCcsGen(), "1") || !this.isCrossBadged()
                || !BrandRegion.INSTANCE.isDefaultRegion();
    }

    /**
     * Checks NCIApplication's current vehicle, not this one, against the two B12P model codes
     * through isCurrentVehicle.
     */
    public boolean isB12PModelVehicle() {
        Vehicle vehicle = NCIApplication.getInstance2().getCurrentVehicle2();
        return vehicle != null && (vehicle.isCurrentVehicle(Vehicle.MODEL_B12PMY19) || vehicle.isCurrentVehicle(Vehicle.MODEL_B12PMY20));
    }

    public void setCcsGen(String ccsGen) {
        this.ccsGen = ccsGen;
    }

    /**
     * Vehicles other than CCS2 always count as owners. A CCS2 vehicle needs role to be exactly
     * "OWNER", and role must be non-null there.
     */
    public Boolean isOwner() {
        if (isCcs2Vehicle()) {
            return this.role.equals("OWNER");
        } else {
            return true;
        }
    }

    public Boolean isServiceActivationInitiated() {
        return this.isServiceActivationInitiated;
    }

    /**
     * Judges readiness from application state and the current vehicle, not from this object. The
     * application must report a VIN, a false SvtManager default id and stored privacy off. The
     * current vehicle must have a confirmed pooStatus and a non-null VIN.
     */
    public Boolean isVehicleReadyForApiCall() {
        NCIApplication application = NCIApplication.getInstance2();
        boolean pooConfirmed = false;
        if (application != null) {
            Vehicle vehicle = application.getCurrentVehicle2();
            if (vehicle != null) {
                pooConfirmed = vehicle.isPooConfirmed();
            }

            return NCIApplication.hasVehicleVin() &&
                    !SvtManager.Companion.getDefaultId() &&
                    !PrivacyManager.isStoredPrivacyOn() && pooConfirmed && (vehicle.getVin()!=null);
        }

        return false;
    }


    /**
     * A null ccsGen or a null pooStatus counts as confirmed. Otherwise only the exact value
     * "CONFIRMED" does, so "confirmed" in lower case returns false.
     */
    public Boolean isPooConfirmed() {
        if (ccsGen == null) {
            return true;
        } else if (pooStatus == null) {
            return true;
        } else {
            if (!ccsGen.equals("1") && pooStatus == null) {
                return true;
            }
        }
        return pooStatus.equals("CONFIRMED");
    }

    /**
     * A null pooStatus gives false. For an owner, the expression reduces to "not CONFIRMED and
     * activation initiated is TRUE": "PENDING" with TRUE gives true, and with null gives false.
     * For any other role, it is simply "not CONFIRMED".
     */
    public Boolean isPooNotConfirmed() {
        if (pooStatus == null) {
            return false;
        } else {
            if (role.equals("OWNER")) {
                return !(pooStatus.equals("CONFIRMED") ||
                        !Boolean.TRUE.equals(isServiceActivationInitiated));
            } else {
                return !pooStatus.equals("CONFIRMED");
            }
        }
    }

    /**
     * For an owner whose pooStatus is not CONFIRMED, this returns true exactly when
     * isPooNotConfirmed returns false, because the two split on whether activation was initiated.
     * Non-owners and a null pooStatus give false.
     */
    public Boolean isPooNotConfirmedAndServiceNotActivated() {
        if (pooStatus == null) {
            return false;
        } else {
            if (role.equals("OWNER")) {
                return !pooStatus.equals("CONFIRMED") &&
                        !Boolean.TRUE.equals(isServiceActivationInitiated);
            } else {
                return false;
            }
        }
    }

    /**
     * Logs at warn level on every call. It lower-cases with the default locale and accepts "true"
     * or "on", so "ON" and "True" count as on.
     */
    public boolean isPrivacyOn() {
        NciLog.warn(TAG, "isPrivacyOn value of pricayModeStr=" + privacyMode);
        if (privacyMode == null) {
            NciLog.warn(TAG, "Vehicle.getPrivacyMode= false //null case");
            return false;
        }
        if (TextUtils.equals("true", privacyMode.toLowerCase(Locale.getDefault()))
                || TextUtils.equals("on", privacyMode.toLowerCase(Locale.getDefault()))) {
            NciLog.warn(TAG, "Vehicle.getPrivacyMode= true");
            return true;
        } else {
            NciLog.warn(TAG, "Vehicle.getPrivacyMode= false");
        }
        return false;
    }

    /**
     * A null status or a null state gives false. Otherwise the state is compared
     * case-insensitively with "on", which matches the "ON" written by updateSvtStatus.
     */
    public boolean isSVTOn() {
        if (svtStatus == null) {
            NciLog.warn(TAG, "Vehicle.isSVTOn = false //null case");
            return false;
        }
        if (svtStatus.getState() == null) {
            NciLog.warn(TAG, "Vehicle.isSVTOn = false //null case");
            return false;
        } else {
            NciLog.warn(TAG, "isSVTOn value of svt-state=" + svtStatus.getState());
            if (TextUtils.equals("ON".toLowerCase(Locale.getDefault()),
                    svtStatus.getState().toLowerCase(Locale.getDefault()))) {
                NciLog.warn(TAG, "Vehicle.isSVTOn= true");
                return true;

            }
            NciLog.warn(TAG, "Vehicle.isSVTON= false");
            return false;
        }
    }

    /**
     * Needs hasFeatureSRP on a vehicle that is neither CCS2 nor the P02H model in Japan.
     */
    public Boolean isSrpFunctionalitySupported() {
        return hasFeatureSRP() && !isCcs2Vehicle() && !isP02HVehicle();
    }

    /**
     * Despite its name, this checks no region: it tests only whether modelCode equals one of five
     * codes exactly, case included. modelCode must be non-null.
     */
    public boolean isVehicleStatusDisplaySupportedRegion() {
        return modelCode.equals(MODEL_P61R_26MY) ||
                modelCode.equals(MODEL_Y63M3) ||
                modelCode.equals(MODEL_P61Q_26MY) ||
                modelCode.equals(MODEL_F17E1) ||
                modelCode.equals(MODEL_TKY_SA);
    }

    public boolean isEvVehicle() {
        return VEHICLE_TYPE_EV.equals(getIceEvFlag());
    }

    /**
     * Non-CCS2 vehicles always return true. A CCS2 vehicle returns false when its exact model code
     * is in the list; for example "Z63" returns false.
     */
    public Boolean isFiveSeaterVehicle() {
        List<String> supportedModelCode = new ArrayList<String>(
            List.of(MODEL_P42Q, MODEL_P61R, MODEL_P61Q, MODEL_P61R_26MY, MODEL_P61Q_26MY));
        if (isCcs2Vehicle()) {
            return !supportedModelCode.contains(modelCode);
        } else {
            return true;
        }
    }

    /**
     * The cross-badge test reads NCIApplication's current vehicle, which must be non-null. The
     * M42A_1 UID test reads this vehicle.
     */
    public boolean isXFKHasOdometerUid() {
        Vehicle vehicle = NCIApplication.getInstance2().getCurrentVehicle2();
        return vehicle.isCrossBadged() && hasFeatureUid(R.string.NCI_NSN_M42A_1);
    }

    /**
     * Upper-cases modelCode with the default locale, so "j12-1" matches. A null modelCode returns
     * false.
     */
    public boolean isP33B1ModelVehicle() {
        return modelCode != null && TextUtils.equals(modelCode.toUpperCase(Locale.getDefault()), MODEL_P33B1);
    }

    /**
     * Needs a non-EV CCS2 vehicle whose exact model code is none of the three listed.
     */
    public boolean isEnableFuelConsumption() {
        List<String> deniedModelCode = Arrays.asList(MODEL_P33BMY24, MODEL_P61R, MODEL_P61Q);
        return !isEvVehicle() && isCcs2Vehicle() && !deniedModelCode.contains(modelCode);
    }

    /**
     * && short-circuits, so modelCode is only dereferenced in the Japan region, and there it must
     * be non-null.
     */
    public boolean isP02HVehicle() {
        return BrandRegion.INSTANCE.isJapan()
                && modelCode.equals(Vehicle.MODEL_P02H);
    }

    /**
     * Compares the model code ignoring case and also requires the Australia region. A null
     * modelCode returns false.
     */
    public Boolean isAusP33AVehicle() {
        return modelCode != null && modelCode.equalsIgnoreCase(Vehicle.MODEL_P33A_SA)
                && BrandRegion.INSTANCE.isAustralia();
    }

    /**
     * Compares against the three F17E codes, exact case included. modelCode must be non-null.
     */
    public boolean isPZ1HVehicle() {
        return modelCode.equals(MODEL_F17E0) || modelCode.equals(MODEL_F17E1) || modelCode.equals(MODEL_F17E2);
    }

    public boolean hasFeatureOwnershipIndia() {
        return isCrossBadged() && BrandRegion.INSTANCE.isIndia();
    }

    /**
     * Needs a CCS1 or CCS2 vehicle in the European GOM region whose application country code is
     * "SA" or "AE".
     */
    public boolean hasFeatureOwnershipCcs1_2() {
        return (isCcs1Vehicle() || isCcs2Vehicle())  && BrandRegion.INSTANCE.isEuropeanGom()
                && gccCountryList.contains(NCIApplication.getCountryCode());
    }

    /**
     * Returns false unconditionally.
     */
    public boolean hasFeaturePOI() {
        return false;
    }

    /**
     * Only CCS2 vehicles need the GFDP UID. All other vehicles return true.
     */
    public boolean hasFeatureTrafficSettings() {
        return isCcs2Vehicle() ? hasFeatureUid(R.string.NCI_UID_GFDP) : true;
    }

    public boolean hasFeatureStatusReminderCheck() {
        return hasFeatureUid(R.string.NCI_UID_NK5W);
    }

    /**
     * With && binding before ||, this is (remote lock pair and (lock status or DL)) or LA or HNOS.
     * LA alone therefore already qualifies.
     */
    public boolean hasFeatureSRP() {
        return (hasFeatureUid(R.string.NCI_UID_REMOTE_LOCK) || hasFeatureUid(R.string.NCI_NSN_UID_REMOTE_LOCK)) &&
                (hasFeatureUid(R.string.NCI_UID_LOCK_STATUS) || hasFeatureUid(R.string.NCI_UID_DL))
                || hasFeatureUid(R.string.NCI_UID_LA) || hasFeatureUid(R.string.NCI_UID_HNOS);
    }

    public boolean hasFeatureV2l(){
        return hasFeatureUid(R.string.NCI_UID_V2L);
    }

    /**
     * Needs an EV on CCS1 or CCS1.5. UIDs are not consulted.
     */
    public boolean hasFeatureInHouseSrpPreClimate() {
        return isEvVehicle() && (isCcs1Vehicle() || isCcs1Dot5Vehicle());
    }

    public boolean hasUidForHvacStartDate() {
        return hasFeatureUid(R.string.NCI_NSN_UID_H1EU);
    }

    /**
     * Needs a CCS2 EV with the M4I2_Y25 UID.
     */
    public boolean hasFeatureClimateControlRepeatSchedule() {
        return isCcs2Vehicle() && isEvVehicle() && hasFeatureUid(R.string.NCI_NSN_UID_M4I2_Y25);
    }

    /**
     * Tests the same M4K7_bc UID as hasFeatureBatteryForCcs2Ev, so the two always agree.
     */
    public boolean hasFeatureBatteryChargeSchedulePZ1D() {
        return hasFeatureUid(R.string.NCI_NSN_UID_M4K7_bc);
    }
}
