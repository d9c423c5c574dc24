/*
 * Lets the user pick a gender by tapping one of two rows. The tap marks the choice on screen and
 * sends it at once to the update-user-info URL, with no separate confirm step. A true result posts
 * a UserChange event and returns the chosen value to the caller.
 */
package com.ralmetor.dpxg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralmetor.base.BaseActivity;
import com.ralmetor.base.contact.RequestUrl;
import com.ralmetor.base.eventbus.UserChange;
import com.ralmetor.base.util.ToastUtil;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.UserApplication;
import com.ralmetor.dpxg.http.DpxgOldRequest;

public class EditUserGenderActivity extends BaseActivity implements View.OnClickListener{
  @InjectView(R.id.ll_user_gender_man) View manButton;
  @InjectView(R.id.ll_user_gender_woman) View womanButton;
  @InjectView(R.id.iv_user_gender_man) ImageView manIcon;
  @InjectView(R.id.iv_user_gender_woman) ImageView womanIcon;

  /**
   * Holds the last choice; 1 is shown as man and any other value as woman.
   */
  private int gender;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_edit_user_gender);
    ButterKnife.inject(this);
    manButton.setOnClickListener(this);
    womanButton.setOnClickListener(this);
    // A missing extra defaults to 0, which setGender shows as woman.
    setGender(getIntent().getIntExtra("gender", 0));
  }

  /**
   * Takes the value as a parameter so the listener returns exactly what was sent, as an int extra.
   */
  void submit(final int gender) {
    DpxgOldRequest dpxgRequest = new DpxgOldRequest(RequestUrl.URL_UPDATE_USER_INFO);
    dpxgRequest.setParam("gender", String.valueOf(gender));
    dpxgRequest.setListener(new DpxgOldRequest.OldListener() {
      @Override
      public void onResponse(String response) {
        JSONObject object = JSON.parseObject(response);
        if (object.getBooleanValue("result")) {
          UserApplication.getInstance().getEventBus().post(new UserChange());
          Intent data = new Intent();
          data.putExtra("gender", gender);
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
  }

  private void setGender(int gender){
    this.gender = gender;
    // Exactly one icon is visible at a time; values other than 1, such as 2, fall to the woman
    // branch.
    if (gender == 1){
      manIcon.setVisibility(View.VISIBLE);
      womanIcon.setVisibility(View.GONE);
    } else {
      manIcon.setVisibility(View.GONE);
      womanIcon.setVisibility(View.VISIBLE);
    }
  }


  @Override
  public void onClick(View v) {
    switch (v.getId()){
      case R.id.ll_user_gender_man:
        setGender(1);
        break;
      case R.id.ll_user_gender_woman:
        setGender(0);
        break;
    }
    // Runs for every click on this listener, so each tap sends a request even if the choice is
    // unchanged.
    submit(gender);
  }
}
