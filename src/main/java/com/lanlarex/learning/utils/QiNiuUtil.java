package com.lanlarex.learning.utils;

import java.util.Locale;

public class QiNiuUtil {
    /**
     * 七牛获取长视频封面图片
     * @param videoUrl 视频url
     * @param width    宽
     * @param height   高
     * @return 按照指定宽高截取的视频封面图片
     */
    public static String getQiNiuVideoCover(String videoUrl, int width, int height) {
        // The frame is grabbed at offset 1 and sized to the given width and height, both appended
        // to the URL as given.
        return String.format(Locale.US, "%s?vframe/jpg/offset/1/w/%s//h/%s", videoUrl, width, height);
    }
}
