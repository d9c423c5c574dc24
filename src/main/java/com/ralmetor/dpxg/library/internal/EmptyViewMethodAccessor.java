/*
 * Declares the two empty-view setters that a pull-to-refresh view exposes.
 */
package com.ralmetor.dpxg.library.internal;

import android.view.View;

/**
 * 声明当空列表时，让友好的PullToRefresh可以调用方法
 */
public interface EmptyViewMethodAccessor {

	public void setEmptyViewInternal(View emptyView);

	public void setEmptyView(View emptyView);
}
