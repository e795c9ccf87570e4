/*
 * A Parcelable id and name pair, changeable through setters.
 */
package com.lanlarex.learning.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Column implements Parcelable {
    private String id;
    private String name;
    public Column() {
    }
    public String getId() {
        return id;
    }
    public String getName() {
        return name;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is id first, then name, the same order Column(Parcel) reads them.
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    protected Column(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    /**
     * Android needs this static CREATOR to turn a Parcel back into a Column.
     */
    public static final Parcelable.Creator<Column> CREATOR = new Parcelable.Creator<Column>() {
        @Override
        public Column createFromParcel(Parcel source) {
            return new Column(source);
        }

        @Override
        public Column[] newArray(int size) {
            return new Column[size];
        }
    };
}
