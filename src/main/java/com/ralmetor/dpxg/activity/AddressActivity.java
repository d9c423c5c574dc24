/*
 * Lets the user create a new delivery address or edit one passed in through the intent. Area
 * values come from a cascade of three list dialogs: province, then city, then county. The province
 * tree is fetched once and cached in provinceList. On submit, checkData validates the form and
 * copies it into address, and a create or update request is sent. The server's copy is returned to
 * the caller through setResult. A newly created address is also stored as the default in
 * DefaultPref.
 */
package com.ralmetor.dpxg.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
import com.ralmetor.base.model2.Address;
import com.ralmetor.base.util.ToastUtil;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.http.DpxgOldRequest;
import com.ralmetor.dpxg.http.DpxgRequest;
import com.ralmetor.dpxg.preference.DefaultPref;

import java.util.ArrayList;
import java.util.List;

public class AddressActivity extends BaseActivity {
    @InjectView(R.id.name)
    EditText name;

    @InjectView(R.id.street)
    EditText street;

    @InjectView(R.id.phone)
    EditText phone;

    @InjectView(R.id.province)
    TextView province;

    @InjectView(R.id.city)
    TextView city;

    @InjectView(R.id.county)
    TextView county;

    @InjectView(R.id.male)
    TextView male;

    @InjectView(R.id.female)
    TextView female;

    /**
     * Only written after a successful create, never after an update.
     */
    DefaultPref defaultPref = new DefaultPref();

    /**
     * Holds 1 for male and 0 for female. selectMale and selectFemale set it, and checkData copies
     * it into the address.
     */
    private int title = 0;
    /**
     * Replaced in onCreate by the intent extra, which may be null; checkData then builds a fresh
     * one.
     */
    private Address address = new Address();
    /**
     * Stays null until the first area tap fetches the tree; after that it is reused without a
     * network call.
     */
    private List<Province> provinceList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ButterKnife.inject(this);

        // An id of -1 means the address has not been saved yet, so only a non-null address with a
        // real id switches the screen into edit mode and pre-fills the form.
        address = (Address) getIntent().getSerializableExtra("address");
        if (address != null && address.getId() != -1) {
            toolbar.setTitle("修改地址");
            // A title of 1 selects male; any other value falls through to female.
            if (address.getTitle() == 1) {
                selectMale();
            } else {
                selectFemale();
            }
            name.setText(address.getName());
            street.setText(address.getAddress());
            province.setText(address.getProvince());
            phone.setText(address.getPhone());
            city.setText(address.getCity());
            county.setText(address.getCounty());
        }
    }

    @OnClick(R.id.submit)
    void submit() {
        // checkData both validates and writes the form into address, so it must run before address
        // is read for the request.
        if (checkData()) {
            showProgressDialog();
            String url;
            // An id of -1 picks the create endpoint; any other id picks update, and only the
            // update request carries the id parameter.
            if (address.getId() == -1) {
                url = RequestUrl.URL_CREATE_ADDRESS;
            } else {
                url = RequestUrl.URL_UPDATE_ADDRESS;
            }

            DpxgRequest request = new DpxgRequest(url);
            if (address.getId() != -1) {
                request.setParam("id", String.valueOf(address.getId()));
            }
            request.setParam("title", String.valueOf(address.getTitle()));
            request.setParam("name", String.valueOf(address.getName()));
            request.setParam("phone", String.valueOf(address.getPhone()));
            request.setParam("province", String.valueOf(address.getProvince()));
            request.setParam("city", String.valueOf(address.getCity()));
            request.setParam("county", String.valueOf(address.getCounty()));
            request.setParam("address", String.valueOf(address.getAddress()));
            request.setListener(new Listener() {
                @Override
                public void onResponse(HttpResponse response) {
                    dismissProgressDialog();
                    if (response.isResult()) {
                        // saveDefault is decided before address is overwritten with the server's
                        // copy. For example, creating (id -1) saves the returned address as the
                        // default, while editing leaves the default alone. An empty list keeps the
                        // local address as the result.
                        List<Address> addressList = JSONObject.parseArray(response.getData(), Address.class);
                        boolean saveDefault = false;
                        if (address.getId() == -1)
                            saveDefault = true;
                        if (addressList.size() > 0)
                            address = addressList.get(0);
                        if (saveDefault) {
                            defaultPref.setDefaultAddressString(JSONObject.toJSONString(address));
                        }
                        // The caller reads the saved address back under the "address" key.
                        Intent data = new Intent();
                        data.putExtra("address", address);
                        setResult(RESULT_OK, data);
                        finish();
                    } else {
                        // A failed result and an exception are handled alike. The dialog is
                        // dismissed and a toast is shown, and the activity stays open so the user
                        // can resubmit.
                        ToastUtil.makeNetworkErrorToast(getApplicationContext());
                    }
                }

                @Override
                public void onException(Exception e) {
                    dismissProgressDialog();
                    ToastUtil.makeNetworkErrorToast(getApplicationContext());
                }
            }
            );
            request.execute();
        }
    }

    /**
     * Checks run in a fixed order: province, city, county, name, phone, street. The first empty
     * one shows its prompt and returns false, and address is left untouched until every check has
     * passed.
     */
    private boolean checkData() {
        if (TextUtils.isEmpty(province.getText())) {
            ToastUtil.makeToast(this, "请选择省");
            return false;
        }
        if (TextUtils.isEmpty(city.getText())) {
            ToastUtil.makeToast(this, "请选择市");
            return false;
        }
        if (TextUtils.isEmpty(county.getText())) {
            ToastUtil.makeToast(this, "请选择区");
            return false;
        }
        // The editable inputs are read through getEditableText, and the area TextViews through
        // getText.
        if (TextUtils.isEmpty(name.getEditableText().toString())) {
            ToastUtil.makeToast(this, "请填写姓名");
            return false;
        }
        if (TextUtils.isEmpty(phone.getEditableText().toString())) {
            ToastUtil.makeToast(this, "请填写手机号码");
            return false;
        }
        if (TextUtils.isEmpty(street.getEditableText().toString())) {
            ToastUtil.makeToast(this, "请填写详细街道地址");
            return false;
        } else {
            // address is null when the screen was opened without an "address" extra.
            if (address == null)
                address = new Address();
            address.setName(name.getEditableText().toString());
            address.setProvince(province.getText().toString());
            address.setCity(city.getText().toString());
            address.setCounty(county.getText().toString());
            address.setAddress(street.getEditableText().toString());
            address.setTitle(title);
            address.setPhone(phone.getEditableText().toString());
            return true;
        }
    }

    /**
     * Also called from onCreate to mirror a stored title. The selected marker moves to this view
     * and the other is cleared.
     */
    @OnClick(R.id.male)
    void selectMale() {
        title = 1;
        male.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_brand_selected, 0, 0, 0);
        female.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_brand_unselected, 0, 0, 0);
    }

    @OnClick(R.id.female)
    void selectFemale() {
        title = 0;
        male.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_brand_unselected, 0, 0, 0);
        female.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_brand_selected, 0, 0, 0);
    }

    /**
     * All three area views restart the full cascade from province, whichever one was tapped.
     */
    @OnClick({R.id.province, R.id.city, R.id.county})
    void selectArea() {
        if (provinceList != null) {
            showProvinceDialog(provinceList);
        } else {
            showProgressDialog();
            DpxgOldRequest request = new DpxgOldRequest("http://cdn.example/config/city.txt");
            request.setListener(new DpxgOldRequest.OldListener() {
                @Override
                public void onResponse(String data) {
                    dismissProgressDialog();
                    // The list is cached before the dialog is shown, so every later tap skips the
                    // request.
                    provinceList = JSONObject.parseArray(data, Province.class);
                    showProvinceDialog(provinceList);
                }

                @Override
                public void onException(Exception e) {
                    dismissProgressDialog();
                    ToastUtil.makeNetworkErrorToast(getApplicationContext());
                }
            });
            request.execute();
        }
    }

    /**
     * Names are added in list order, so the dialog's index which maps straight back to
     * provinceList.
     */
    private void showProvinceDialog(final List<Province> provinceList) {
        List<String> provinceNames = new ArrayList<>();
        for (Province p : provinceList) {
            provinceNames.add(p.areaName);
        }
        // With cancelable false, Back does not close the dialog; choosing an item closes it and
        // moves the cascade on.
        new AlertDialog.Builder(this, R.style.DpxgTheme_AlertDialog)
                .setTitle("选择省")
                .setCancelable(false)
                .setItems(provinceNames.toArray(new String[provinceList.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String provinceName = provinceList.get(which).areaName;
                        province.setText(provinceName);
                        // Every tap restarts the cascade here, so the earlier city and county go.
                        city.setText("");
                        county.setText("");
                        // A province with no cities ends the cascade with city empty, so checkData
                        // rejects the form until a complete path is chosen.
                        if (provinceList.get(which).cities.size() > 0) {
                            showCityDialog(provinceList.get(which).cities);
                        }
                    }
                }).show();
    }

    /**
     * County is not cleared here because this dialog is reached only from the province dialog,
     * which has already cleared it.
     */
    private void showCityDialog(final List<City> cityList) {
        List<String> cityNames = new ArrayList<>();
        for (City c : cityList) {
            cityNames.add(c.areaName);
        }
        new AlertDialog.Builder(this, R.style.DpxgTheme_AlertDialog)
                .setTitle("选择市")
                .setCancelable(false)
                .setItems(cityNames.toArray(new String[cityList.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String cityName = cityList.get(which).areaName;
                        city.setText(cityName);
                        // A city with no counties leaves county empty, and checkData then blocks
                        // the submit.
                        if (cityList.get(which).counties.size() > 0) {
                            showCountyDialog(cityList.get(which).counties);
                        }
                    }
                }).show();
    }

    private void showCountyDialog(final List<County> countyList) {
        List<String> countyNames = new ArrayList<>();
        for (County c : countyList) {
            countyNames.add(c.areaName);
        }
        new AlertDialog.Builder(this, R.style.DpxgTheme_AlertDialog)
                .setTitle("选择区")
                .setCancelable(false)
                .setItems(countyNames.toArray(new String[countyList.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String countyName = countyList.get(which).areaName;
                        county.setText(countyName);
                    }
                }).show();
    }

    /**
     * fastjson fills these public fields by name from the fetched JSON, nesting County lists
     * inside City lists inside Province lists.
     */
    public static class Province {
        public String areaName;
        public List<City> cities;
    }

    public static class City {
        public String areaName;
        public List<County> counties;
    }

    public static class County {
        public String areaName;
    }
}
