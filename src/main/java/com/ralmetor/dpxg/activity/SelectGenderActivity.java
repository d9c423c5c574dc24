/*
 * One step of a registration chain. A tap on either gender row adds the gender to the intent this
 * screen was started with and starts the shopping-area step for a result. An OK from that step is
 * passed back, so the screens of the chain close in turn.
 */
package com.ralmetor.dpxg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralmetor.base.activity.BaseActivity;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.constant.RequestCode;

import timber.log.Timber;

/**
 * Registration step after the age: a tap on 男 (1) or 女 (0) adds "gender" and goes on to the
 * shopping areas. An OK result from there closes this step with OK too.
 */
public class SelectGenderActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_gender);
        findViewById(R.id.ll_user_gender_man).setOnClickListener(this);
        findViewById(R.id.ll_user_gender_woman).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int gender;
        switch (view.getId()) {
            case R.id.ll_user_gender_man:
                gender = 1;
                break;
            // Any click other than the man row counts as 0, which includes the woman row.
            default:
                gender = 0;
                break;
        }
        Timber.d("gender %d", gender);
        // Reusing the incoming intent carries every earlier registration extra forward; only the
        // target class and the gender change.
        Intent i = getIntent();
        i.setClass(this, SelectShoppingAreaActivity.class);
        i.putExtra("gender", gender);
        startActivityForResult(i, RequestCode.REQUEST_REGISTER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
