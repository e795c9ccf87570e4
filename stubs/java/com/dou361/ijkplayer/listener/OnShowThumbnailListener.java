// Stand-in for the jjdxm-ijkplayer library (com.dou361.ijkplayer) that cannot be had here, written from this app's callers.
package com.dou361.ijkplayer.listener;

import android.widget.ImageView;

public interface OnShowThumbnailListener {
    void onShowThumbnail(ImageView ivThumbnail);
}
