// Stand-in for the jjdxm-ijkplayer library (com.dou361.ijkplayer) that cannot be had here, written from this app's callers.
package com.dou361.ijkplayer.bean;

/** One stream of a video: its label (e.g. 标清) and its URL. */
public class VideoijkBean {

    private String stream;
    private String url;

    public void setStream(String stream) {
        this.stream = stream;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
