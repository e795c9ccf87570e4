/*
 * Tag is filled from JSON by TagListParser. It can be written to a Parcel and rebuilt from one,
 * together with its nested child tags. writeToParcel and the Parcel constructor move the fields in
 * the same order, and CREATOR rebuilds a Tag, or allocates an array of them, from a parcel.
 */
package com.lanlarex.learning.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * A circle (interest tag). Groups carry their circles in child; favorite is 1 for a followed circle.
 * selected is client-side only.
 */
public class Tag implements Parcelable {
    private String id;
    private String pid;
    private String name;
    private String logo;
    private String description;
    private int favorite;
    private List<Tag> child;
    private boolean selected;
    /**
     * Leaves every field null, 0 or false. Setters exist only for id, name, favorite and selected.
     */
    public Tag() {
    }
    public String getId() {
        return id;
    }
    public String getPid() {
        return pid;
    }
    public String getName() {
        return name;
    }
    public String getLogo() {
        return logo;
    }
    public String getDescription() {
        return description;
    }
    public int getFavorite() {
        return favorite;
    }
    public List<Tag> getChild() {
        return child;
    }
    public boolean isSelected() {
        return selected;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor exactly, because a parcel stores values
        // without names; swapping two writes would shift every later read.
        dest.writeString(this.id);
        dest.writeString(this.pid);
        dest.writeString(this.name);
        dest.writeString(this.logo);
        dest.writeString(this.description);
        dest.writeInt(this.favorite);
        // Writes each child through its own writeToParcel, so the whole tree of tags is copied. A
        // null list is written as a marker and read back as null.
        dest.writeTypedList(this.child);
        // selected is stored as one byte, 1 for true and 0 for false; the read side treats any
        // nonzero byte as true.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    protected Tag(Parcel in) {
        this.id = in.readString();
        this.pid = in.readString();
        this.name = in.readString();
        this.logo = in.readString();
        this.description = in.readString();
        this.favorite = in.readInt();
        // Reads the children recursively through CREATOR, which calls this constructor once for
        // each child.
        this.child = in.createTypedArrayList(Tag.CREATOR);
        this.selected = in.readByte() != 0;
    }

    /**
     * Parcelable needs this static factory to rebuild tags. newArray only allocates, leaving every
     * slot null.
     */
    public static final Parcelable.Creator<Tag> CREATOR = new Parcelable.Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel source) {
            return new Tag(source);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };
}
