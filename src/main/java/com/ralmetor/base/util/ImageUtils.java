/*
 * Appends a Qiniu imageView2 resize suffix to image URLs hosted on qiniucdn.com, and leaves other
 * URLs, and URLs that already carry a query, unchanged.
 */
package com.ralmetor.base.util;

public class ImageUtils {
    public static String generateThumbnailUrlForQiniu(String url, int width, int height) {
        if (url == null) {
            return null;
        }
        // A dimension that is zero or negative is left out of the suffix; for example, width 200
        // and height 0 give url + "?imageView2/2/w/200".
        if (width == 0 && height == 0) {
            return url;
        } else if (url.contains("qiniucdn.com") && !url.contains("?") && !url.contains("&")) {
            String postfix = "?imageView2/2";
            if (width > 0) {
                postfix+=("/w/"+width);
            }
            if (height > 0) {
                postfix+=("/h/"+height);
            }
            return url + postfix;
        }
        return url;
    }

}
