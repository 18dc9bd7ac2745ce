/*
 * Lists the Waterlow form's pickers, each paired with its label text. The type is Parcelable so a
 * picker type can be passed between components. A value is written to a parcel as its constant
 * name and read back with valueOf.
 */
package com.draremex.passsystem.clean.presentation.ui.forms.waterlow;

import android.os.Parcel;
import android.os.Parcelable;

public enum WaterlowPickerType implements Parcelable {

    BMI("Build / Weight for Height:"),
    MUST("MUST:"),
    SKIN_TYPE_VISUAL_RISK_AREAS("Skin Type Visual Risk Areas:"),
    CONTINENCE("Continence:"),
    SPECIAL_RISKS_NEUROLOGICAL_DEFICIT_DIABETES("Diabetes, MS, CVA:"),
    SPECIAL_RISKS_NEUROLOGICAL_DEFICIT_MOTOR_OR_SENSORY("Motor/Sensory:"),
    SPECIAL_RISKS_NEUROLOGICAL_DEFICIT_PARAPLEGIC("Paraplegic (Max 6):"),
    SPECIAL_RISKS_MAJOR_SURGERY_OR_TRAUMA("Major Surgery or Trauma:"),
    SPECIAL_RISKS_TISSUE_MALNUTRITION("Tissue Malnutrition:"),
    SEX("Sex:"),
    AGE("Age:"),
    MOBILITY("Mobility:");

    /**
     * Label text such as "MUST:", set once by the constructor and returned by getValue.
     */
    private String value;

    WaterlowPickerType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Parcelable
     */
    public static final Creator<WaterlowPickerType> CREATOR = new Creator<WaterlowPickerType>() {
        @Override
        public WaterlowPickerType createFromParcel(Parcel in) {
            // valueOf needs the exact constant name, such as "MOBILITY" rather than the label
            // "Mobility:". Any other string throws IllegalArgumentException.
            return WaterlowPickerType.valueOf(in.readString());
        }

        @Override
        public WaterlowPickerType[] newArray(int size) {
            return new WaterlowPickerType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // toString is not overridden here, so it yields the constant name that createFromParcel
        // expects.
        parcel.writeString(toString());
    }

}
