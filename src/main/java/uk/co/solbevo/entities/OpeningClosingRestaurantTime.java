/*
 * A Gson-mapped record of one day's hours for a restaurant id: opening and closing times plus
 * separate lunch and dinner windows, all as raw strings. The fields are public and annotated, so
 * Gson fills them directly, and the getters and setters read and write those same fields.
 */
package uk.co.solbevo.entities;

import com.google.gson.annotations.SerializedName;

public class OpeningClosingRestaurantTime {
    /**
     * Times are kept as text in whatever format the JSON carries; nothing here parses them or
     * checks that a start comes before its end.
     */
    @SerializedName("ClosingTime")
    public String ClosingTime;
    @SerializedName("Day")
    public String Day;
    @SerializedName("DinnerEnd")
    public String DinnerEnd;
    @SerializedName("DinnerStart")
    public String DinnerStart;
    @SerializedName("LunchEnd")
    public String LunchEnd;
    @SerializedName("LunchStart")
    public String LunchStart;
    @SerializedName("OpeningTime")
    public String OpeningTime;
    /**
     * The annotation uses the spelling ResturantID, so the incoming JSON key must match it exactly
     * for the value to be read.
     */
    @SerializedName("ResturantID")
    public String ResturantID;


    public String getClosingTime() {
        return ClosingTime;
    }

    public void setClosingTime(String ClosingTime) {
        this.ClosingTime = ClosingTime;
    }

    public String getOpeningTime() {
        return OpeningTime;
    }

    /**
     * The parameter name differs from the field, but the setter still assigns OpeningTime.
     */
    public void setOpeningTime(String OpeningTimeTime) {
        this.OpeningTime = OpeningTimeTime;
    }

    public String getResturantID() {
        return ResturantID;
    }

    public void setResturantID(String ResturantID) {
        this.ResturantID = ResturantID;
    }


    public String getLunchStart() {
        return LunchStart;
    }

    public void setLunchStart(String LunchStart) {
        this.LunchStart = LunchStart;
    }

    public String getLunchEnd() {
        return LunchEnd;
    }

    public void setLunchEnd(String LunchEnd) {
        this.LunchEnd = LunchEnd;
    }


    public String getDinnerStart() {
        return DinnerStart;
    }

    public void setDinnerStart(String DinnerStart) {
        this.DinnerStart = DinnerStart;
    }

    public String getDinnerEnd() {
        return DinnerEnd;
    }

    public void setDinnerEnd(String DinnerEnd) {
        this.DinnerEnd = DinnerEnd;
    }


    public String getDay() {
        return Day;
    }

    public void setDay(String Day) {
        this.Day = Day;
    }

}
