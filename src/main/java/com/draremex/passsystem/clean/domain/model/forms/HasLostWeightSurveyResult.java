/*
 * Three-way survey answer that carries a display value and a score; Gson reads and writes it by
 * the annotated names, and Android parcels carry it by constant name.
 */
package com.draremex.passsystem.clean.domain.model.forms;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public enum HasLostWeightSurveyResult implements Parcelable {
    @SerializedName("0. YES")
    YES("Yes"),
    @SerializedName("0. NO")
    NO("No"),
    @SerializedName("2. Unsure")
    UNSURE("Unsure");

    private String value ;

    HasLostWeightSurveyResult(String value){
        this.value = value ;
    }

    public String getValue() {
        return value;
    }

    public int getScore(){
        switch (this){
            // Only UNSURE scores 2; YES and NO both score 0.
            case UNSURE: return 2 ;
            default:     return 0 ;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // With no toString override this writes the constant name, which valueOf below needs; an
        // unknown or null string there throws.
        dest.writeString(this.toString());
    }

    public static final Parcelable.Creator<HasLostWeightSurveyResult> CREATOR = new Parcelable.Creator<HasLostWeightSurveyResult>() {
        public HasLostWeightSurveyResult createFromParcel(Parcel in) {
            return HasLostWeightSurveyResult.valueOf(in.readString());
        }

        public HasLostWeightSurveyResult[] newArray(int size) {
            return new HasLostWeightSurveyResult[size];
        }
    };
}
