/*
 * A Parcelable row of the city table: a province, a city name, a number and three pinyin forms.
 */
package com.lanlarex.learning.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A row of the local city.db.
 */
public class City implements Parcelable {
    private String province;
    private String city;
    private String number;
    private String firstPY;
    private String allPY;
    private String allFirstPY;
    /**
     * The arguments follow the field order, and all six are strings, so the compiler cannot catch
     * a swapped pair.
     */
    public City(String province, String city, String number, String firstPY, String allPY, String allFirstPY) {
        this.province = province;
        this.city = city;
        this.number = number;
        this.firstPY = firstPY;
        this.allPY = allPY;
        this.allFirstPY = allFirstPY;
    }
    /**
     * number and firstPY have no getter, but they still go through the parcel.
     */
    public String getProvince() {
        return province;
    }
    public String getCity() {
        return city;
    }
    public String getAllPY() {
        return allPY;
    }
    public String getAllFirstPY() {
        return allFirstPY;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These six writes must stay in the same order as the reads in City(Parcel).
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.number);
        dest.writeString(this.firstPY);
        dest.writeString(this.allPY);
        dest.writeString(this.allFirstPY);
    }

    protected City(Parcel in) {
        this.province = in.readString();
        this.city = in.readString();
        this.number = in.readString();
        this.firstPY = in.readString();
        this.allPY = in.readString();
        this.allFirstPY = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild City objects when unparcelling.
     */
    public static final Parcelable.Creator<City> CREATOR = new Parcelable.Creator<City>() {
        @Override
        public City createFromParcel(Parcel source) {
            return new City(source);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };
}
