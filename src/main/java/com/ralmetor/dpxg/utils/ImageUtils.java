package com.ralmetor.dpxg.utils;

public class ImageUtils {

    /**
     * generate thumbnail url
     * support qiniu only
     * @param width downscale to width except width == 0
     * @param height downscale to height except height == 0
     */
    public static String generateThumbnailUrlForQiniu(String originalUrl, int width, int height) {
        // When both sizes are zero, the URL is returned unchanged.
        if(width == 0 && height ==  0) {
            return originalUrl;
        }
        // Only qiniucdn URLs without a query get the suffix, e.g. width 200 and height 0 give
        // "?imageView2/2/w/200". Negative sizes are skipped like zero.
        if(originalUrl.contains("qiniucdn.com") && !originalUrl.contains("?") && !originalUrl.contains("&")) {
            String postfix = "?imageView2/2";
            if(width > 0) {
                postfix += "/w/" + width;
            }
            if(height > 0) {
                postfix += "/h/" + height;
            }
            originalUrl += postfix;
        }
        return originalUrl;
    }
}
