/*
 * Lets the user tick up to ten area checkboxes, turns the ticked ones into a comma-separated
 * string of fixed numeric codes, and forwards that string to SelectAvatorActivity. onClick builds
 * the string through getZoneList and append, and an empty string stops the flow with a toast. When
 * the next screen returns RESULT_OK, this screen passes RESULT_OK back to its own caller and
 * closes, so a finished chain unwinds in one step.
 */
package com.ralmetor.dpxg.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.ralmetor.base.activity.BaseActivity;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.constant.RequestCode;

public class SelectShoppingAreaActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The checkbox numbers follow the layout ids, not the order or the codes used in getZoneList.
     */
    private CheckBox tv1;
    private CheckBox tv2;
    private CheckBox tv3;
    private CheckBox tv4;
    private CheckBox tv5;
    private CheckBox tv6;
    private CheckBox tv7;
    private CheckBox tv8;
    private CheckBox tv9;
    private CheckBox tv10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_shopping_area);
        initView();
    }

    private void initView() {
        tv1 = (CheckBox) findViewById(R.id.tv_shop_area_1);
        tv2 = (CheckBox) findViewById(R.id.tv_shop_area_2);
        tv3 = (CheckBox) findViewById(R.id.tv_shop_area_3);
        tv4 = (CheckBox) findViewById(R.id.tv_shop_area_4);
        tv5 = (CheckBox) findViewById(R.id.tv_shop_area_5);
        tv6 = (CheckBox) findViewById(R.id.tv_shop_area_6);
        tv7 = (CheckBox) findViewById(R.id.tv_shop_area_7);
        tv8 = (CheckBox) findViewById(R.id.tv_shop_area_8);
        tv9 = (CheckBox) findViewById(R.id.tv_shop_area_9);
        tv10 = (CheckBox) findViewById(R.id.tv_shop_area_10);
        // Only the finish view gets this listener, so onClick serves that one view and never looks
        // at its argument.
        findViewById(R.id.tv_finish).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        String zoneList = getZoneList();
        if (TextUtils.isEmpty(zoneList)) {
            Toast.makeText(this, "请选择逛街区域", Toast.LENGTH_SHORT).show();
        } else {
            // Reusing the incoming intent keeps whatever extras the caller put on it and adds the
            // zone list on top of them.
            Intent i = getIntent();
            i.setClass(this, SelectAvatorActivity.class);
            // The key "zpne_list" must match the key SelectAvatorActivity reads.
            i.putExtra("zpne_list", zoneList);
            startActivityForResult(i, RequestCode.REQUEST_REGISTER);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, and any other result, such as a back press on the next
        // screen, leaves this screen open so the selection can be changed.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Boxes are checked in ascending code order, not box order, so the string is always sorted by
     * code; ticking tv1 and tv4 gives "310101,310108", and ticking nothing gives an empty string.
     */
    private String getZoneList() {
        String zoneList = "";
        if (tv4.isChecked()) {
            zoneList = append(zoneList, 310101);
        }
        if (tv10.isChecked()) {
            zoneList = append(zoneList, 310104);
        }
        if (tv9.isChecked()) {
            zoneList = append(zoneList, 310105);
        }
        if (tv8.isChecked()) {
            zoneList = append(zoneList, 310106);
        }
        if (tv7.isChecked()) {
            zoneList = append(zoneList, 310107);
        }
        if (tv1.isChecked()) {
            zoneList = append(zoneList, 310108);
        }
        if (tv3.isChecked()) {
            zoneList = append(zoneList, 310109);
        }
        if (tv2.isChecked()) {
            zoneList = append(zoneList, 310110);
        }
        if (tv6.isChecked()) {
            zoneList = append(zoneList, 310112);
        }
        if (tv5.isChecked()) {
            zoneList = append(zoneList, 310115);
        }
        return zoneList;
    }

    /**
     * 添加区域列表
     *
     * @param zoneList 区域列表
     * @param code     添加区域码
     * @return 添加区域码后的区域列表
     */
    private String append(String zoneList, int code) {
        // The first code gets no leading comma and each later one does: "" with 310101 gives
        // "310101", then 310104 gives "310101,310104".
        if (TextUtils.isEmpty(zoneList)) {
            zoneList += code;
        } else {
            zoneList += "," + code;
        }
        return zoneList;
    }
}
