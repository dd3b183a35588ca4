package org.valmedex.service.nci.vhistory.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.Objects;

import app.util.DateTimeUtils;

/**
 * Handles trip details.
 */
public class TripHistory implements Parcelable {

    /**
     * Period type values. Nothing in this class reads them.
     */
    public static final String TYPE_DAY = "day";
    public static final String TYPE_MONTH = "month";
    public static final String TYPE_YEAR = "year";

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel. It
     * must stay public, static and named CREATOR.
     */
    public static final Creator<TripHistory> CREATOR = new Creator<TripHistory>() {
        @Override
        public TripHistory createFromParcel(Parcel in) {
            return new TripHistory(in);
        }

        @Override
        public TripHistory[] newArray(int size) {
            // The returned array has size null slots, which Android fills with the rebuilt
            // instances.
            return new TripHistory[size];
        }
    };

    private String day;
    /**
     * Still parcelled, compared in equals and hashed, although deprecated.
     */
    @Deprecated
    private String week;
    private String month;
    private String year;
    @Deprecated
    private String quarter;
    private Integer tripsNumber;
    private Float distance;
    private Float consumedFuel;
    private Float consumedElectricity;
    private Float savedElectricity;
    private Float electricityCost;
    private Float fuelCost;
    private Integer duration;
    private Float averageSpeed;
    private Float co2Saving;
    private Integer ecoLevel;
    private String firstTripStart;
    private String lastTripEnd;
    private String user;

    /** Deprecated */
    @Deprecated
    private Integer ecoScore;
    @Deprecated
    private Integer nbOfTrips;
    @Deprecated
    private Float averageDistance;
    @Deprecated
    private Float averageConsumption;
    @Deprecated
    private Float totalFuelCost;
    @Deprecated
    private Float totalElectricityCost;
    @Deprecated
    private Float averageCost;

    /**
     * Default constructor
     */
    public TripHistory() {
        // A new instance starts these numeric fields at 0 rather than null, so the TripHistories
        // totals add 0 for them. tripsNumber, all strings, and the deprecated fields other than
        // ecoScore stay null.
        consumedFuel = consumedElectricity = savedElectricity = electricityCost = fuelCost = distance = 0f;
        duration = ecoLevel = ecoScore = 0;
        averageSpeed = co2Saving = 0f;
    }

    /**
     * Parcelable constructor
     *
     * @param in in parcel
     */
    protected TripHistory(Parcel in) {
        // Every field set here is read again below, so the result depends only on the Parcel. A
        // null written by writeToParcel comes back as null, not as 0.
        consumedFuel = consumedElectricity = savedElectricity = electricityCost = fuelCost = distance = 0f;
        duration = ecoLevel = ecoScore = 0;
        averageSpeed = co2Saving = 0f;

        // The reads must match writeToParcel exactly in order and in type. A Parcel stores no
        // field names, so one swapped, added or skipped read shifts every later value into the
        // wrong field.
        day = in.readString();
        week = in.readString();
        month = in.readString();
        year = in.readString();
        quarter = in.readString();
        // The readValue result is cast straight to Integer. A value of another type in this slot
        // throws ClassCastException.
        tripsNumber = (Integer) in.readValue(Integer.class.getClassLoader());
        distance = (Float) in.readValue(Float.class.getClassLoader());
        consumedFuel = (Float) in.readValue(Float.class.getClassLoader());
        consumedElectricity = (Float) in.readValue(Float.class.getClassLoader());
        savedElectricity = (Float) in.readValue(Float.class.getClassLoader());
        electricityCost = (Float) in.readValue(Float.class.getClassLoader());
        fuelCost = (Float) in.readValue(Float.class.getClassLoader());
        duration = (Integer) in.readValue(Integer.class.getClassLoader());
        averageSpeed = (Float) in.readValue(Float.class.getClassLoader());
        co2Saving = (Float) in.readValue(Float.class.getClassLoader());
        ecoLevel = (Integer) in.readValue(Integer.class.getClassLoader());
        firstTripStart = in.readString();
        lastTripEnd = in.readString();
        user = in.readString();
        ecoScore = (Integer) in.readValue(Integer.class.getClassLoader());
        nbOfTrips = (Integer) in.readValue(Integer.class.getClassLoader());
        averageDistance = (Float) in.readValue(Float.class.getClassLoader());
        averageConsumption = (Float) in.readValue(Float.class.getClassLoader());
        totalFuelCost = (Float) in.readValue(Float.class.getClassLoader());
        totalElectricityCost = (Float) in.readValue(Float.class.getClassLoader());
        averageCost = (Float) in.readValue(Float.class.getClassLoader());
    }

    /** {@inheritDoc} */
    @Override
    public int describeContents() {
        // Zero means the flattened form contains no file descriptors.
        return 0;
    }

    /** {@inheritDoc} */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor field for field. The deprecated fields
        // keep their slots, so dropping one on this side without dropping its read there misaligns
        // every field after it.
        dest.writeString(day);
        dest.writeString(week);
        dest.writeString(month);
        dest.writeString(year);
        dest.writeString(quarter);
        // writeValue tags each value with its type and accepts null, so a null boxed number
        // survives the round trip. writeInt or writeFloat would need a non-null value and would
        // lose the null.
        dest.writeValue(tripsNumber);
        dest.writeValue(distance);
        dest.writeValue(consumedFuel);
        dest.writeValue(consumedElectricity);
        dest.writeValue(savedElectricity);
        dest.writeValue(electricityCost);
        dest.writeValue(fuelCost);
        dest.writeValue(duration);
        dest.writeValue(averageSpeed);
        dest.writeValue(co2Saving);
        dest.writeValue(ecoLevel);
        dest.writeString(firstTripStart);
        dest.writeString(lastTripEnd);
        dest.writeString(user);
        dest.writeValue(ecoScore);
        dest.writeValue(nbOfTrips);
        dest.writeValue(averageDistance);
        dest.writeValue(averageConsumption);
        dest.writeValue(totalFuelCost);
        dest.writeValue(totalElectricityCost);
        dest.writeValue(averageCost);
    }

    /** {@inheritDoc} */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain TripHistory. This keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        TripHistory that = (TripHistory) o;

        // Every field takes part, the deprecated ones included. Float.equals compares bit
        // patterns, so NaN equals NaN and 0.0f differs from -0.0f.
        if (!Objects.equals(day, that.day)) return false;
        if (!Objects.equals(week, that.week)) return false;
        if (!Objects.equals(month, that.month)) return false;
        if (!Objects.equals(year, that.year)) return false;
        if (!Objects.equals(quarter, that.quarter)) return false;
        if (!Objects.equals(tripsNumber, that.tripsNumber)) return false;
        if (!Objects.equals(distance, that.distance)) return false;
        if (!Objects.equals(consumedFuel, that.consumedFuel)) return false;
        if (!Objects.equals(consumedElectricity, that.consumedElectricity))
            return false;
        if (!Objects.equals(savedElectricity, that.savedElectricity)) return false;
        if (!Objects.equals(electricityCost, that.electricityCost)) return false;
        if (!Objects.equals(fuelCost, that.fuelCost)) return false;
        if (!Objects.equals(duration, that.duration)) return false;
        if (!Objects.equals(averageSpeed, that.averageSpeed)) return false;
        if (!Objects.equals(co2Saving, that.co2Saving)) return false;
        if (!Objects.equals(ecoLevel, that.ecoLevel)) return false;
        if (!Objects.equals(firstTripStart, that.firstTripStart)) return false;
        if (!Objects.equals(lastTripEnd, that.lastTripEnd)) return false;
        if (!Objects.equals(user, that.user)) return false;
        if (!Objects.equals(ecoScore, that.ecoScore)) return false;
        if (!Objects.equals(nbOfTrips, that.nbOfTrips)) return false;
        if (!Objects.equals(averageDistance, that.averageDistance)) return false;
        if (!Objects.equals(averageConsumption, that.averageConsumption))
            return false;
        if (!Objects.equals(totalFuelCost, that.totalFuelCost)) return false;
        if (!Objects.equals(totalElectricityCost, that.totalElectricityCost))
            return false;
        return Objects.equals(averageCost, that.averageCost);
    }

    /**
     * Gets the average consumption
     *
     * @return the average consumption
     */
    public Float getAverageConsumption() {
        return averageConsumption;
    }

    /**
     * Gets the average cost
     *
     * @return the average cost
     */
    public Float getAverageCost() {
        return averageCost;
    }

    /**
     * Gets the average distance
     *
     * @return the average distance
     */
    public Float getAverageDistance() {
        return averageDistance;
    }

    /**
     * Gets the average speed during trip
     *
     * @return the average speed during trip
     */
    public Float getAverageSpeed() {
        return averageSpeed;
    }

    /**
     * Gets the co2 savings
     *
     * @return the co2 savings
     */
    public Float getCo2Saving() {
        return co2Saving;
    }

    /**
     * Gets consumed electricity during the trip
     *
     * @return consumed electricity
     */
    public Float getConsumedElectricity() {
        return consumedElectricity;
    }

    /**
     * Gets consumed fuel during the trip
     *
     * @return consumed fuel
     */
    public Float getConsumedFuel() {
        return consumedFuel;
    }

    /**
     * Gets the day
     *
     * @return the day
     */
    public String getDay() {
        return day;
    }

    /**
     * Gets the trip distance
     *
     * @return the trip distance
     */
    public Float getDistance() {
        return distance;
    }

    /**
     * Gets the duration
     *
     * @return the duration
     */
    public Integer getDuration() {
        return duration;
    }

    /**
     * Gets the eco level of the trip
     *
     * @return the eco level of the trip
     */
    public Integer getEcoLevel() {
        return ecoLevel;
    }

    /**
     * Gets the eco score. Deprecated.
     *
     * @return the eco score
     */
    public Integer getEcoScore() {
        return ecoScore;
    }

    /**
     * Gets the electricity cost
     *
     * @return the electricity cost
     */
    public Float getElectricityCost() {
        return electricityCost;
    }

    /**
     * Gets the first trip start time
     *
     * @return the first trip start time
     */
    public String getFirstTripStart() {
        return firstTripStart;
    }

    /**
     * Gets the fuel cost
     *
     * @return the fuel cost
     */
    public Float getFuelCost() {
        return fuelCost;
    }

    /**
     * Gets the last trip end time
     *
     * @return the last trip end time
     */
    public String getLastTripEnd() {
        return lastTripEnd;
    }

    /**
     * Gets the last trip end date
     *
     * @return last trip end date
     */
    public Date getLastTripEndDate() {
        // The quoted 'Z' is matched as a literal character, not parsed as a zone offset.
        // lastTripEnd must therefore have the shape yyyy-MM-ddTHH:mm:ssZ.
        // TripHistories.getLatestSummary sorts on this result.
        return DateTimeUtils.parseDate(lastTripEnd, "yyyy-MM-dd'T'HH:mm:ss'Z'");
    }

    /**
     * Gets the month
     *
     * @return the month trip was made of
     */
    public String getMonth() {
        return month;
    }

    /**
     * Gets the number of trips. Deprecated.
     *
     * @return the number of trips
     */
    public Integer getNbOfTrips() {
        return nbOfTrips;
    }

    /**
     * Gets the quarter trip was made of.
     *
     * @return the quarter trip was made of.
     */
    public String getQuarter() {
        return quarter;
    }

    /**
     * Gets the saved electricity during the trip.
     *
     * @return the saved electricity during the trip.
     */
    public Float getSavedElectricity() {
        return savedElectricity;
    }

    /**
     * Gets the total electricity cost. Deprecated.
     *
     * @return the total electricity cost
     */
    public Float getTotalElectricityCost() {
        return totalElectricityCost;
    }

    /**
     * Gets the total fuel cost. Deprecated.
     *
     * @return the total fuel cost
     */
    public Float getTotalFuelCost() {
        return totalFuelCost;
    }

    /**
     * Gets trips number
     *
     * @return trips number
     */
    public Integer getTripsNumber() {
        return tripsNumber;
    }

    /**
     * Gets user
     *
     * @return user
     */
    public String getUser() {
        return user;
    }

    /**
     * Gets the week when trip was made.
     *
     * @return the week when trip was made.
     */
    public String getWeek() {
        return week;
    }

    /**
     * Gets the year when trip was made.
     *
     * @return the year when trip was made.
     */
    public String getYear() {
        return year;
    }


    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        // This must cover exactly the fields compared in equals, so that equal objects hash alike.
        // A null field contributes 0, and each step multiplies the running value by 31 before
        // adding the next field.
        int result = day != null ? day.hashCode() : 0;
        result = 31 * result + (week != null ? week.hashCode() : 0);
        result = 31 * result + (month != null ? month.hashCode() : 0);
        result = 31 * result + (year != null ? year.hashCode() : 0);
        result = 31 * result + (quarter != null ? quarter.hashCode() : 0);
        result = 31 * result + (tripsNumber != null ? tripsNumber.hashCode() : 0);
        result = 31 * result + (distance != null ? distance.hashCode() : 0);
        result = 31 * result + (consumedFuel != null ? consumedFuel.hashCode() : 0);
        result = 31 * result + (consumedElectricity != null ? consumedElectricity.hashCode() : 0);
        result = 31 * result + (savedElectricity != null ? savedElectricity.hashCode() : 0);
        result = 31 * result + (electricityCost != null ? electricityCost.hashCode() : 0);
        result = 31 * result + (fuelCost != null ? fuelCost.hashCode() : 0);
        result = 31 * result + (duration != null ? duration.hashCode() : 0);
        result = 31 * result + (averageSpeed != null ? averageSpeed.hashCode() : 0);
        result = 31 * result + (co2Saving != null ? co2Saving.hashCode() : 0);
        result = 31 * result + (ecoLevel != null ? ecoLevel.hashCode() : 0);
        result = 31 * result + (firstTripStart != null ? firstTripStart.hashCode() : 0);
        result = 31 * result + (lastTripEnd != null ? lastTripEnd.hashCode() : 0);
        result = 31 * result + (user != null ? user.hashCode() : 0);
        result = 31 * result + (ecoScore != null ? ecoScore.hashCode() : 0);
        result = 31 * result + (nbOfTrips != null ? nbOfTrips.hashCode() : 0);
        result = 31 * result + (averageDistance != null ? averageDistance.hashCode() : 0);
        result = 31 * result + (averageConsumption != null ? averageConsumption.hashCode() : 0);
        result = 31 * result + (totalFuelCost != null ? totalFuelCost.hashCode() : 0);
        result = 31 * result + (totalElectricityCost != null ? totalElectricityCost.hashCode() : 0);
        result = 31 * result + (averageCost != null ? averageCost.hashCode() : 0);
        return result;
    }

    /**
     * Sets the average consumption.
     *
     * @param averageConsumption the average consumption
     */
    public void setAverageConsumption(Float averageConsumption) {
        this.averageConsumption = averageConsumption;
    }

    /**
     * Sets the average cost.
     *
     * @param averageCost the average cost
     */
    public void setAverageCost(Float averageCost) {
        this.averageCost = averageCost;
    }

    /**
     * Sets the average distance.
     *
     * @param averageDistance the average distance
     */
    public void setAverageDistance(Float averageDistance) {
        this.averageDistance = averageDistance;
    }

    /**
     * Sets the average speed.
     *
     * @param averageSpeed the average speed
     */
    public void setAverageSpeed(Float averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    /**
     * Sets the co2 saved.
     *
     * @param co2Saving co2 saved
     */
    public void setCo2Saving(Float co2Saving) {
        this.co2Saving = co2Saving;
    }

    /**
     * Sets consumed electricity
     *
     * @param consumedElectricity consumed electricity
     */
    public void setConsumedElectricity(Float consumedElectricity) {
        this.consumedElectricity = consumedElectricity;
    }

    /**
     * Sets consumed fuel.
     *
     * @param consumedFuel consumed fuel
     */
    public void setConsumedFuel(Float consumedFuel) {
        this.consumedFuel = consumedFuel;
    }

    /**
     * Sets day.
     *
     * @param day day
     */
    public void setDay(String day) {
        this.day = day;
    }

    /**
     * Sets distance.
     *
     * @param distance distance
     */
    public void setDistance(Float distance) {
        this.distance = distance;
    }

    /**
     * Sets duration.
     *
     * @param duration duration
     */
    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    /**
     * Sets eco level.
     *
     * @param ecoLevel eco level
     */
    public void setEcoLevel(Integer ecoLevel) {
        this.ecoLevel = ecoLevel;
    }

    /**
     * Sets eco score. Deprecated
     *
     * @param ecoScore eco score
     */
    public void setEcoScore(Integer ecoScore) {
        this.ecoScore = ecoScore;
    }

    /**
     * Sets electricity cost.
     *
     * @param electricityCost electricity cost.
     */
    public void setElectricityCost(Float electricityCost) {
        this.electricityCost = electricityCost;
    }

    /**
     * Sets first trip start.
     *
     * @param firstTripStart first trip start.
     */
    public void setFirstTripStart(String firstTripStart) {
        this.firstTripStart = firstTripStart;
    }

    /**
     * Sets fuel cost.
     *
     * @param fuelCost fuel cost.
     */
    public void setFuelCost(Float fuelCost) {
        this.fuelCost = fuelCost;
    }

    /**
     * Sets last trip end.
     *
     * @param lastTripEnd last trip end.
     */
    public void setLastTripEnd(String lastTripEnd) {
        this.lastTripEnd = lastTripEnd;
    }

    /**
     * Sets month when trip was made.
     *
     * @param month month when trip was made.
     */
    public void setMonth(String month) {
        this.month = month;
    }

    /**
     * Sets number of trips. Deprecated.
     *
     * @param nbOfTrips number of trips
     */
    public void setNbOfTrips(Integer nbOfTrips) {
        this.nbOfTrips = nbOfTrips;
    }

    /**
     * Sets quarter during which trip was made.
     *
     * @param quarter quarter during which trip was made.
     */
    public void setQuarter(String quarter) {
        this.quarter = quarter;
    }

    /**
     * Sets saved electricity.
     *
     * @param savedElectricity saved electricity.
     */
    public void setSavedElectricity(Float savedElectricity) {
        this.savedElectricity = savedElectricity;
    }

    /**
     * Sets total electricity cost. Deprecated.
     *
     * @param totalElectricityCost total electricity cost
     */
    public void setTotalElectricityCost(Float totalElectricityCost) {
        this.totalElectricityCost = totalElectricityCost;
    }

    /**
     * Sets total fuel cost. Deprecated.
     *
     * @param totalFuelCost total fuel cost
     */
    public void setTotalFuelCost(Float totalFuelCost) {
        this.totalFuelCost = totalFuelCost;
    }

    /**
     * Sets trips number.
     *
     * @param tripsNumber trips number
     */
    public void setTripsNumber(Integer tripsNumber) {
        this.tripsNumber = tripsNumber;
    }

    /**
     * Sets user
     *
     * @param user user
     */
    public void setUser(String user) {
        this.user = user;
    }

    /**
     * Sets week trip was made.
     *
     * @param week week trip was made
     */
    public void setWeek(String week) {
        this.week = week;
    }

    /**
     * Sets year trip was made.
     *
     * @param year year trip was made.
     */
    public void setYear(String year) {
        this.year = year;
    }
}
