/*
 * Edits an invoice-title Receipt passed in the receipt extra, or creates one when none is given,
 * and posts the entered title to the create or update URL chosen by the receipt id. A successful
 * response returns the entered text under the voucher extra and finishes the screen. A newly
 * created receipt also becomes the default in DefaultPref.
 */
package com.ralmetor.dpxg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.ralmetor.base.BaseActivity;
import com.ralmetor.base.contact.RequestUrl;
import com.ralmetor.base.http.HttpResponse;
import com.ralmetor.base.http.Listener;
import com.ralmetor.base.model2.Receipt;
import com.ralmetor.base.util.ToastUtil;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.http.DpxgRequest;
import com.ralmetor.dpxg.preference.DefaultPref;

import java.util.List;

public class VoucherTitleActivity extends BaseActivity{

	@InjectView(R.id.title)
	EditText title;
	@InjectView(R.id.submit)
	TextView submit;

	private Receipt receipt;

	DefaultPref defaultPref = new DefaultPref();

	private boolean needUpdateDefault = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voucher_title);
		ButterKnife.inject(this);
		receipt = (Receipt) getIntent().getSerializableExtra("receipt");
		if (receipt != null) {
			toolbar.setTitle("修改发票抬头");
			title.setText(receipt.getTitle());
		} else {
			receipt = new Receipt();
		}
	}

	@OnClick(R.id.submit)
	void submit() {
		if (checkData()) {
			showProgressDialog();
			// An id of -1L means the receipt has no server copy yet, so the create URL is used and
			// no id parameter is sent.
			String url = (receipt.getId() == -1L ? RequestUrl.URL_CREATE_RECEIPT : RequestUrl
					.URL_UPDATE_RECEIPT);
			DpxgRequest dpxgRequest = new DpxgRequest(url);
			if (receipt.getId() != -1L) {
				dpxgRequest.setParam("id", String.valueOf(receipt.getId()));
			}
			dpxgRequest.setParam("title", title.getEditableText().toString());
			dpxgRequest.setListener(new Listener() {
				@Override
				public void onResponse(HttpResponse response) {
					dismissProgressDialog();
					if (response.isResult()) {
						List<Receipt> receiptList = JSONObject.parseArray(response.getData(),
								Receipt.class);
						// This check must run before receipt is replaced by the server's copy,
						// because afterwards the id would no longer be -1L; only a create sets the
						// default.
						if (receipt.getId() == -1L) {
							needUpdateDefault = true;
						}
						// If the server returns no receipts, the local receipt is kept.
						if (receiptList.size() > 0) {
							receipt = receiptList.get(0);
						}
						if (needUpdateDefault) {
							defaultPref.setDefaultReceiptID(receipt.getId());
							defaultPref.setDefaultReceiptString(receipt.getTitle());
						}
						Intent intent = new Intent();
						intent.putExtra("voucher", title.getEditableText().toString());
						setResult(RESULT_OK, intent);
						finish();
					} else {
						ToastUtil.makeNetworkErrorToast(getApplicationContext());
					}
				}

				@Override
				public void onException(Exception e) {
					dismissProgressDialog();
					ToastUtil.makeNetworkErrorToast(getApplicationContext());
				}
			});
			dpxgRequest.execute();
		}
	}

	private boolean checkData() {
		String voucherTitle = title.getEditableText().toString();
		if (TextUtils.isEmpty(voucherTitle)) {
			ToastUtil.makeToast(this, "发票抬头不能为空");
			return false;
		}
		// A 30-character title passes, and one of 31 characters is rejected.
		if (voucherTitle.length() > 30) {
			ToastUtil.makeToast(this, "发票抬头长度不能超过30");
			return false;
		}
		return true;
	}
}
