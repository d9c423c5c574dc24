/*
 * Callback contract for a load that reports start, failure and success, each flagged as the first
 * load or a later one.
 */
package com.ralmetor.base.adapter;

import java.util.List;

public interface LoadListener {
    void onLoadingStart(boolean isFirstTime);
    void onLoadingFailed(boolean isFirstTime);
    void onLoadingSuccess(boolean isFirstTime, List<Object> data);
}
