/*
 * Edits the user's age. The value passed in the starting intent is shown, checked as a whole
 * number and sent to the update-user-info URL. On a true result an event is posted and the new age
 * is returned to the caller.
 */
package com.ralmetor.dpxg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralmetor.base.BaseActivity;
import com.ralmetor.base.contact.RequestUrl;
import com.ralmetor.base.eventbus.UserChange;
import com.ralmetor.base.util.ToastUtil;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.UserApplication;
import com.ralmetor.dpxg.http.DpxgOldRequest;

public class EditUserAgeActivity extends BaseActivity {
  @InjectView(R.id.et_user_age)
  EditText etUserAge;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_edit_user_age);
    ButterKnife.inject(this);
    // Without an age extra the field shows -1, which checkInput rejects until the user changes it.
    int age = getIntent().getIntExtra("age", -1);
    etUserAge.setText(String.valueOf(age));
  }

  @OnClick(R.id.submit)
  void submit() {
    if (checkInput()) {
      final String ageInput = etUserAge.getText().toString();
      DpxgOldRequest dpxgRequest = new DpxgOldRequest(RequestUrl.URL_UPDATE_USER_INFO);
      dpxgRequest.setParam("age", ageInput);
      dpxgRequest.setListener(new DpxgOldRequest.OldListener() {
        @Override
        public void onResponse(String response) {
          JSONObject object = JSON.parseObject(response);
          if (object.getBooleanValue("result")) {
            // Posted before finishing so subscribers to UserChange learn of the update.
            UserApplication.getInstance().getEventBus().post(new UserChange());
            Intent data = new Intent();
            // Put as the typed String rather than an int, so the caller must read it as a string
            // extra.
            data.putExtra("age", ageInput);
            setResult(RESULT_OK, data);
            finish();
          } else {
            ToastUtil.makeNetworkErrorToast(getApplicationContext());
          }
        }

        @Override
        public void onException(Exception e) {
          ToastUtil.makeNetworkErrorToast(getApplicationContext());
        }
      });
      dpxgRequest.execute();

    } else {
      ToastUtil.makeToast(this, "请输入合法的年龄");
    }
  }

  private boolean checkInput() {
    try {
      // Non-numeric, empty or out-of-int-range text throws here and is rejected; otherwise only 1
      // to 99 pass, so 0 and 100 fail.
      int age = Integer.parseInt(etUserAge.getText().toString());
      if (age > 0 && age < 100) {
        return true;
      }
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
    return false;
  }
}
