/*
 * Holds one position fix as latitude, longitude, accuracy and timestamp. The fix can be set
 * directly, copied from an Android Location, or left all null by the no-argument constructor. Only
 * accuracy and timestamp can change after construction. isValidForMapping gates toMap, which turns
 * a fix that has both coordinates into a map keyed by the JSON_KEY constants. equals requires all
 * four fields to be set on both sides, while hashCode accepts nulls.
 */
package com.draremex.passsystem.shared.location;

import android.location.Location;

import androidx.annotation.NonNull;

import com.draremex.passsystem.clean.data.component.network.Exclude;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class LocationModel implements Serializable {

    /**
     * Changing this value makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = -2490525350157282484L;
    public static final String JSON_KEY_ACCURACY = "accuracy";
    public static final String JSON_KEY_LATITUDE = "latitude";
    public static final String JSON_KEY_LONGITUDE = "longitude";
    public static final String JSON_KEY_TIMESTAMP = "timestamp";

    private Float accuracy;
    private Double latitude;
    private Double longitude;

    @Exclude
    private Long timestamp;

    public LocationModel(Double latitude, Double longitude, Float accuracy,
                         Long timestamp) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.timestamp = timestamp;
    }

    /**
     * Copies getTime, which is epoch milliseconds, and getAccuracy from the fix; a null loc throws
     * NullPointerException.
     */
    public LocationModel(Location loc) {
        this.latitude = loc.getLatitude();
        this.longitude = loc.getLongitude();
        this.accuracy = loc.getAccuracy();
        this.timestamp = loc.getTime();
    }

    public LocationModel() {
    }

    @Override
    public boolean equals (Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LocationModel that = (LocationModel) o;
        // Any null field on either side gives false, so two empty instances are unequal unless
        // they are the same object.
        if (that.latitude == null || that.longitude == null ||
                this.latitude == null || this.longitude == null ||
                that.accuracy == null || accuracy == null ||
                that.timestamp == null || timestamp == null) {
            return false;
        }

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which keeps
        // equal objects consistent with the boxed hashes used by hashCode.
        return Double.compare(that.latitude, latitude) == 0 &&
                Double.compare(that.longitude, longitude) == 0 &&
                Float.compare(that.accuracy, accuracy) == 0 &&
                Objects.equals(timestamp, that.timestamp);
    }

    public Float getAccuracy() {
        return accuracy;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    @Override
    public int hashCode() {
        return Objects.hash(latitude, longitude, accuracy, timestamp);
    }

    /**
     * Checks only the two coordinates, so a fix with null accuracy or timestamp still counts as
     * valid.
     */
    public boolean isValidForMapping() {
        return this.latitude != null && this.longitude != null;
    }

    public void setAccuracy(Float accuracy) {
        this.accuracy = accuracy;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public Map<String, Object> toMap() {
        // Returns null rather than an empty map when a coordinate is missing; accuracy and
        // timestamp may still be stored as null values.
        if (!isValidForMapping()) return null;
        Map<String, Object> map = new HashMap<>();
        map.put(JSON_KEY_LATITUDE, latitude);
        map.put(JSON_KEY_LONGITUDE, longitude);
        map.put(JSON_KEY_ACCURACY, accuracy);
        map.put(JSON_KEY_TIMESTAMP, timestamp);
        return map;
    }

    @NonNull
    @Override
    public String toString() {
        return "Location: [lat: " + latitude + ", long: " + longitude
                + ", acc: " + accuracy + ", time: " + timestamp + "]";
    }

}
