/*
 * A Parcelable data object for an article, read-only apart from the selected flag.
 */
package com.lanlarex.learning.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An article or video. time_post is in seconds; selected is client-side only.
 */
public class Article implements Parcelable {
    private String id;
    private String title;
    private String summary;
    private String cover;
    private String url;
    private String body;
    private String count_read;
    private long time_post;
    /**
     * Only this field has a setter.
     */
    private boolean selected;
    public Article() {
    }
    public String getId() {
        return id;
    }
    public String getTitle() {
        return title;
    }
    public String getSummary() {
        return summary;
    }
    public String getCover() {
        return cover;
    }
    public String getUrl() {
        return url;
    }
    public String getBody() {
        return body;
    }
    public String getCount_read() {
        return count_read;
    }
    public long getTime_post() {
        return time_post;
    }
    public boolean isSelected() {
        return selected;
    }
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        // The object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in Article(Parcel), field for field, or values
        // land in the wrong fields.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.summary);
        dest.writeString(this.cover);
        dest.writeString(this.url);
        dest.writeString(this.body);
        dest.writeString(this.count_read);
        dest.writeLong(this.time_post);
        // A Parcel has no boolean write here, so selected is stored as 1 or 0 and read back as
        // nonzero.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    protected Article(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.summary = in.readString();
        this.cover = in.readString();
        this.url = in.readString();
        this.body = in.readString();
        this.count_read = in.readString();
        this.time_post = in.readLong();
        this.selected = in.readByte() != 0;
    }

    /**
     * Android looks up this static field by name to rebuild Articles from a Parcel.
     */
    public static final Parcelable.Creator<Article> CREATOR = new Parcelable.Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel source) {
            return new Article(source);
        }

        @Override
        public Article[] newArray(int size) {
            // Array slots start as null, to be filled by the caller.
            return new Article[size];
        }
    };
}
