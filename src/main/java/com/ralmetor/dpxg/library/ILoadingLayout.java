package com.ralmetor.dpxg.library;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * ILoadingLayout表示在浏览中显示的一个布局
 */
public interface ILoadingLayout {

	/** 设置从上面弹出时显示的文字 */
	public void setPullLabel(CharSequence pullLabel);

	/** 设置松开时显示的文字 */
	public void setReleaseLabel(CharSequence releaseLabel);

	/** 设置加载时的显示文字 */
	public void setRefreshingLabel(CharSequence refreshingLabel);

	/** 设置上次更新的显示文字 */
	public void setLastUpdatedLabel(CharSequence label);

	/** 设置字体 */
	public void setTextTypeface(Typeface tf);

	/** 设置Loading显示的drawable */
	public void setLoadingDrawable(Drawable drawable);
}
