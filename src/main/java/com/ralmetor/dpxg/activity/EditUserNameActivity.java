/*
 * Edits the user's nickname. The name from the starting intent fills the field, and submit checks
 * its length and sends it to the update-user-info URL. On a true result it posts UserChange and
 * hands the new name back as the nickname extra.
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

public class EditUserNameActivity extends BaseActivity {
  @InjectView(R.id.et_user_name)
  EditText etNickName;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_edit_username);
    ButterKnife.inject(this);
    String name = getIntent().getStringExtra("nickname");
    // A missing extra gives null, which leaves the field empty.
    etNickName.setText(name);
  }

  @OnClick(R.id.submit)
  void submit() {
    // When checkInput fails it has already shown its own toast, so nothing more is done here.
    if (checkInput()) {
      final String nameInput = etNickName.getText().toString();
      DpxgOldRequest dpxgRequest = new DpxgOldRequest(RequestUrl.URL_UPDATE_USER_INFO);
      dpxgRequest.setParam("nickname", nameInput);
      dpxgRequest.setListener(new DpxgOldRequest.OldListener() {
        @Override
        public void onResponse(String response) {
          JSONObject object = JSON.parseObject(response);
          if (object.getBooleanValue("result")) {
            UserApplication.getInstance().getEventBus().post(new UserChange());
            Intent data = new Intent();
            data.putExtra("nickname", nameInput);
            setResult(RESULT_OK, data);
            finish();
          } else {
            // A false result is reported with the same network-error toast as a failed request.
            ToastUtil.makeNetworkErrorToast(getApplicationContext());
          }
        }

        @Override
        public void onException(Exception e) {
          ToastUtil.makeNetworkErrorToast(getApplicationContext());
        }
      });
      dpxgRequest.execute();
    }
  }

  private boolean checkInput(){
    boolean result = false;
    String nickname = etNickName.getText().toString();
    // This branch fires only for an empty name; for example "" shows the empty message.
    if (nickname.length() <= 0 && nickname.length() < 64 ){
      ToastUtil.makeToast(this, "昵称不能为空");
    } else if (nickname.length() > 64){
      ToastUtil.makeToast(this, "昵称长度不能超过64");
    } else {
      result = true;
    }
    return result;
  }
}
