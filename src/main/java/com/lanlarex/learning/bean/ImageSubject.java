/*
 * Holds a question stem, a list of option strings and an analysis, and can be written to and
 * rebuilt from an Android Parcel. writeToParcel writes the stem, then the analysis, then the
 * option list. The Parcel constructor reads them back in that same order, and CREATOR uses that
 * constructor to recreate single instances and to allocate arrays.
 */
package com.lanlarex.learning.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ImageSubject implements Parcelable{
    private String stem;
    private List<String> option;
    private String analy;
    public ImageSubject() {
        super();
    }
    public String getAnaly() {
        return analy;
    }
    public List<String> getOption() {
        return option;
    }

    public String getStem() {
        return stem;
    }

    public void setAnaly(String analy) {
        this.analy = analy;
    }

    public void setOption(List<String> option) {
        this.option = option;
    }

    public void setStem(String stem) {
        this.stem = stem;
    }



    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the reads in the Parcel constructor. Swapping two string
        // writes would give those fields each other's values.
        dest.writeString(this.stem);
        dest.writeString(this.analy);
        dest.writeStringList(this.option);
    }

    protected ImageSubject(Parcel in) {
        this.stem = in.readString();
        this.analy = in.readString();
        // A null option list written with writeStringList comes back as null here, not as an empty
        // list.
        this.option = in.createStringArrayList();
    }

    public static final Parcelable.Creator<ImageSubject> CREATOR = new Parcelable.Creator<ImageSubject>() {
        @Override
        public ImageSubject createFromParcel(Parcel source) {
            return new ImageSubject(source);
        }

        @Override
        public ImageSubject[] newArray(int size) {
            return new ImageSubject[size];
        }
    };
}
