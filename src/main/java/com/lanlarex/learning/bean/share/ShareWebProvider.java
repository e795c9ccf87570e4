/*
 * Stores the four share fields behind plain setters and the IShareProvider getters, and implements
 * Parcelable so the object can be passed as an extra. writeToParcel and the Parcel constructor
 * handle title, desc, url and imagePath in the same order, and CREATOR is the factory the
 * framework uses to rebuild it. ShareModel reads these fields unchecked.
 */
package com.lanlarex.learning.bean.share;

import android.os.Parcel;

/**
 * Shares a web page: title, description, link and a local thumbnail.
 */
public class ShareWebProvider implements IShareProvider {
    private String title;
    private String desc;
    private String url;
    private String imagePath;

    /**
     * Every field starts null; set the ones a share needs before handing the object over.
     */
    public ShareWebProvider() {
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getImagePath() {
        return imagePath;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must stay title, desc, url, imagePath to match the Parcel constructor. A null
        // string is written and read back as null.
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.url);
        dest.writeString(this.imagePath);
    }

    protected ShareWebProvider(Parcel in) {
        this.title = in.readString();
        this.desc = in.readString();
        this.url = in.readString();
        this.imagePath = in.readString();
    }

    /**
     * newArray returns an array of null slots for the framework to fill.
     */
    public static final Creator<ShareWebProvider> CREATOR = new Creator<ShareWebProvider>() {
        @Override
        public ShareWebProvider createFromParcel(Parcel source) {
            return new ShareWebProvider(source);
        }

        @Override
        public ShareWebProvider[] newArray(int size) {
            return new ShareWebProvider[size];
        }
    };
}
