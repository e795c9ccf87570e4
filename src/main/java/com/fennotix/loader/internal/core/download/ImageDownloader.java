package com.fennotix.loader.internal.core.download;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Opens an image stream for a URI.
 */
public interface ImageDownloader {

    InputStream getStream(String uri, Object extra) throws IOException;

    /**
     * URI schemes the loader understands, e.g. "http://host/a.jpg", "file:///sdcard/a.jpg",
     * "drawable://2131230987".
     */
    enum Scheme {
        HTTP("http"), HTTPS("https"), FILE("file"), CONTENT("content"), DRAWABLE("drawable"), UNKNOWN("");

        private final String prefix;

        Scheme(String scheme) {
            prefix = scheme + "://";
        }

        /**
         * The scheme of uri, or UNKNOWN (for null or a plain path).
         */
        public static Scheme ofUri(String uri) {
            if (uri != null) {
                String lower = uri.toLowerCase(Locale.US);
                for (Scheme s : values()) {
                    if (s != UNKNOWN && lower.startsWith(s.prefix)) {
                        return s;
                    }
                }
            }
            return UNKNOWN;
        }

        /**
         * Adds this scheme to a path.
         */
        public String wrap(String path) {
            return prefix + path;
        }

        /**
         * Removes this scheme from a uri.
         */
        public String crop(String uri) {
            return uri.substring(prefix.length());
        }
    }
}
