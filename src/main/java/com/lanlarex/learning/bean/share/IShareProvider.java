package com.lanlarex.learning.bean.share;

import android.os.Parcelable;

/**
 * What the share sheet (WXEntryActivity) shares. Passed to it as a Parcelable extra.
 */
public interface IShareProvider extends Parcelable {
    String getTitle();

    String getDesc();

    String getUrl();

    /**
     * Local path of the thumbnail image.
     */
    String getImagePath();
}
