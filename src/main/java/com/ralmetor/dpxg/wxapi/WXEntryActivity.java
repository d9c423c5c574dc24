/*
 * Empty subclass of WXCallbackActivity, so every WeChat callback is handled by the inherited code.
 */
package com.ralmetor.dpxg.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
