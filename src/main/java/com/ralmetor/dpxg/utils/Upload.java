/*
 * Uploads one local file to a URL as the form field "file" with an async HTTP POST and reports
 * through UploadListener callbacks. Start and progress are passed straight on to the listener. A
 * successful HTTP response is parsed as JSON: result true calls onSuccess with the "msg" value,
 * and anything else calls onFailure. A missing or empty file, or any exception while setting up,
 * calls onFailure and then onFinish at once, before any request is sent.
 */
package com.ralmetor.dpxg.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

public class Upload {
	/**
	 * 上传文件
	 */
	public static void uploadByPath(String url, String path,
			final UploadListener listener) {
		try {
			File file = new File(path);
			// A zero-length file is rejected the same way as one that does not exist.
			if (file != null && file.exists() && file.length() > 0) {
				AsyncHttpClient client = new AsyncHttpClient();
				client.addHeader("contentType",
						"application/x-www-form-urlencoded");
				RequestParams params = new RequestParams();
				params.put("file", file);
				client.post(url, params, new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						// On the HTTP paths onFinish is never called; only the local failure paths
						// call it.
						listener.onFailure("上传失败");
						Log.e("onFailure", statusCode + "");
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {

						JSONObject object = JSON
								.parseObject(responseString);
						if (object.getBooleanValue("result")) {
							listener.onSuccess(object.getString("msg"));
						} else {
							listener.onFailure("上传失败");
						}
					}

					@Override
					public void onStart() {
						super.onStart();
						listener.onStart();
					}

					@Override
					public void onProgress(long bytesWritten, long totalSize) {
						super.onProgress(bytesWritten, totalSize);
						listener.onProgress(bytesWritten, totalSize);
					}
				});
			} else {
				listener.onFailure("文件不存在");
				listener.onFinish();
			}
		} catch (Exception e) {
			// Any exception before the request is sent, such as from a null path, gets the same
			// message as a missing file.
			listener.onFailure("文件不存在");
			listener.onFinish();
		}
	}

	/**
	 * Every callback is empty by default, so callers override only the ones they need.
	 */
	public static class UploadListener {
		public void onStart() {
		}

		public void onProgress(long bytesWritten, long totalSize) {
		}

		public void onSuccess(String picPath) {
		}

		public void onFinish() {
		}

		public void onFailure(String err) {
		}

	}
}
