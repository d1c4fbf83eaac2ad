/*
 * Edits one shipping address (recipient name, an 11-character phone, a region chosen from a
 * picker, and a street line), saves it through the user API and returns the saved address to the
 * caller as the activity result. onCreate takes an optional AddressInfo from the "address" extra
 * to fill in the form, then loads the region tree on a background thread. The region picker will
 * not open until that load has set dataLoaded. Tapping the navigation bar's right button runs
 * collectInput and then, only if every check passes, saveAddress, which adds the address when it
 * has no id and modifies it otherwise.
 */
package com.jalmenia.briterio.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.clock.AppServices;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;
import com.dd.plist.PropertyListFormatException;
import com.dd.plist.PropertyListParser;
import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.bean.AddressInfo;
import com.jalmenia.service.entity.response.AddressAddResp;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseNavigationActivity;
import com.jalmenia.briterio.functional.ToastResponseHandler;

import com.bigkoo.pickerview.OptionsPickerView;

import com.jalmenia.briterio.util.ToastUtil;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class AddressAddActivity extends BaseNavigationActivity implements View.OnClickListener {

    @BindView(R.id.address_ed_name)
    protected EditText edName;
    @BindView(R.id.address_ed_phone)
    protected EditText edPhone;
    @BindView(R.id.address_tv_city)
    protected TextView tvCity;
    @BindView(R.id.address_ed_address)
    protected EditText edAddress;

    /**
     * The address being edited. It is null until collectInput creates one for a new entry, and
     * this same object is sent to the API and returned as the result.
     */
    private AddressInfo addressInfo;
    private OptionsPickerView<String> cityPicker;
    /**
     * Parallel picker columns filled by loadAreaData. cities.get(i) holds the second column for
     * provinces.get(i), and districts.get(i).get(j) holds the third column for
     * cities.get(i).get(j), so the three indexes the picker reports point straight into these
     * lists.
     */
    private ArrayList<String> provinces;
    private ArrayList<ArrayList<String>> cities;
    private ArrayList<ArrayList<ArrayList<String>>> districts;
    /**
     * Set on the UI thread only after all three lists are fully built. If parsing throws, it stays
     * false and the picker keeps showing the loading toast.
     */
    private boolean dataLoaded;

    /**
     * Opens the editor for a result; pass null to add a new address. The saved address comes back
     * with RESULT_OK in the "address" extra.
     */
    public static void start(Activity activity, AddressInfo info, int requestCode) {
        Intent intent = new Intent(activity, AddressAddActivity.class);
        intent.putExtra("address", info);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_add);
        ButterKnife.bind(this);

        addressInfo = getIntent().getParcelableExtra("address");
        initViews();
        loadAreaData();
    }

    @Override
    @OnClick(R.id.address_ly_city)
    public void onClick(View v) {
        if (v.getId() == R.id.navigation_tv_right) {
            if (collectInput()) {
                saveAddress(addressInfo);
            }
        } else if (v.getId() == R.id.address_ly_city) {
            showCityPicker();
        }
    }

    private void initViews() {
        navigationBar.setTitle("编辑地址");
        navigationBar.setTvRight("保存", this);

        // Fields are filled in only when editing; for a new address they start empty.
        if (addressInfo != null) {
            edName.setText(addressInfo.getName());
            edPhone.setText(addressInfo.getPhone());
            if (!TextUtils.isEmpty(addressInfo.getAddress())) {
                // The stored address is "region,street", as written by collectInput. The street is
                // everything after the first comma, and a value with no comma leaves both fields
                // blank.
                String[] addr = addressInfo.getAddress().split(",", 2);
                if (addr != null && addr.length >= 2) {
                    tvCity.setText(addr[0]);
                    edAddress.setText(addr[1]);
                }
            }
        }
        // Lets a long street line wrap onto up to four lines instead of scrolling sideways.
        edAddress.setHorizontallyScrolling(false);
        edAddress.setMaxLines(4);
    }

    /**
     * Checks the fields in the order name, phone, region, street. It shows a toast for the first
     * one that fails and returns false, and returns true only after all of them are written into
     * addressInfo. Fields that passed are already set on addressInfo even when a later check
     * fails. The phone must be exactly 11 characters, so "1380013800" (10 characters) is rejected.
     */
    private boolean collectInput() {
        boolean result = false;
        if (addressInfo == null) {
            addressInfo = new AddressInfo();
        }
        String name = edName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(this, "收件人未填写");
        } else {
            addressInfo.setName(name);
            String phone = edPhone.getText().toString();
            if (TextUtils.isEmpty(name) || phone.length() != 11) {
                ToastUtil.show(this, "手机未填写或格式不正确");
            } else {
                addressInfo.setPhone(phone);
                String city = tvCity.getText().toString();
                if (TextUtils.isEmpty(city)) {
                    ToastUtil.show(this, "未选择省市区");
                } else {
                    String address = edAddress.getText().toString();
                    if (TextUtils.isEmpty(address)) {
                        ToastUtil.show(this, "街道地址未填写");
                    } else {
                        // Stored as "region,street". The region's own parts are joined with spaces
                        // (see showCityPicker), so the first comma is the separator that initViews
                        // splits on. For example, region "A B C" and street "No. 5" become "A B
                        // C,No. 5".
                        addressInfo.setAddress(city + "," + address);
                        result = true;
                    }
                }
            }
        }

        return result;
    }

    private void showCityPicker() {
        if (!dataLoaded) {
            ToastUtil.show(this, "正在加载地区数据");
        } else {
            // Built only on first use after loading, when the lists exist, and the same picker is
            // shown again on later taps.
            if (cityPicker == null) {
                cityPicker = new OptionsPickerView<>(this);
                cityPicker.setPicker(provinces, cities, districts, true);
                cityPicker.setCyclic(false);
                cityPicker.setSelectOptions(0, 0, 0);
                cityPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

                    // The three indexes point into the parallel lists. With 0, 1, 2 the label
                    // becomes provinces[0] + " " + cities[0][1] + " " + districts[0][1][2].
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        StringBuilder builder = new StringBuilder();
                        builder.append(provinces.get(options1))
                                .append(" ")
                                .append(cities.get(options1).get(option2))
                                .append(" ")
                                .append(districts.get(options1).get(option2).get(options3));
                        tvCity.setText(builder.toString());
                    }
                });
            }
            cityPicker.show();
        }
    }

    /**
     * Builds the three picker columns on a worker thread from the raw area_data property list. The
     * lists are created fresh here, and the picker reads them only after dataLoaded is set through
     * runOnUiThread, once the whole tree has been walked.
     */
    private void loadAreaData() {
        new Thread() {
            @Override
            public void run() {
                InputStream is = null;
                try {
                    provinces = new ArrayList<>();
                    cities = new ArrayList<>();
                    districts = new ArrayList<>();
                    is = getResources().openRawResource(R.raw.area_data);
                    // Nested plist dictionaries: province -> city -> district list
                    NSDictionary rootDict = (NSDictionary) PropertyListParser.parse(is);
                    for (String province : rootDict.keySet()) {
                        NSDictionary provinceDict = (NSDictionary) rootDict.objectForKey(province);
                        // Each key of a second-level dictionary becomes one first-column entry.
                        // The keys of every dictionary inside its child dictionary are appended
                        // into one second-column list, and the string values of the array under
                        // each such key form a third-column list.
                        for (String city : provinceDict.keySet()) {
                            provinces.add(city);
                            ArrayList<String> cityArray = new ArrayList<>();
                            ArrayList<ArrayList<String>> districtArrayList = new ArrayList<>();
                            NSDictionary cityDict = (NSDictionary) provinceDict.objectForKey(city);

                            for (String district : cityDict.keySet()) {
                                NSDictionary districtDict = (NSDictionary) cityDict.objectForKey(district);
                                for (String area : districtDict.keySet()) {
                                    cityArray.add(area);

                                    ArrayList<String> areaArray = new ArrayList<>();
                                    NSArray childArray = (NSArray) districtDict.objectForKey(area);
                                    for (NSObject obj : childArray.getArray()) {
                                        areaArray.add(obj.toString());
                                    }
                                    districtArrayList.add(areaArray);
                                }
                            }
                            // Added in the same step as the provinces entry above, so index i
                            // lines up across all three lists.
                            districts.add(districtArrayList);
                            cities.add(cityArray);
                        }
                    }

                    // Setting the flag on the UI thread only after the lists are complete keeps
                    // showCityPicker from reading half-built lists.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dataLoaded = true;
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (SAXException e) {
                    e.printStackTrace();
                } catch (PropertyListFormatException e) {
                    e.printStackTrace();
                } catch (ParserConfigurationException e) {
                    e.printStackTrace();
                } finally {
                    // Closes the raw resource stream whether or not parsing succeeded.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }.start();

    }

    /**
     * Chooses the call by addressId: a null or empty id means a new address and goes to
     * addAddress, otherwise modifyAddress updates it. Both success paths show a toast, put the
     * address into the activity result and finish.
     */
    private void saveAddress(AddressInfo address) {
        if (address != null) {
            if (TextUtils.isEmpty(address.getAddressId())) {
                AppServices.getUserApi().addAddress(address).enqueue(new ToastResponseHandler<AddressAddResp>(this) {
                    @Override
                    protected void onSuccess(ResponseBase<AddressAddResp> response) {
                        ToastUtil.show(AddressAddActivity.this, "添加成功");
                        // The id assigned by the server is stored on the address before it is
                        // returned, so a later edit of it goes through the modify path.
                        addressInfo.setAddressId(response.getData().getAddressId());
                        setResultAddress(addressInfo);
                        finish();
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
            } else {
                AppServices.getUserApi().modifyAddress(address).enqueue(new ToastResponseHandler(this) {
                    @Override
                    protected void onSuccess(ResponseBase response) {
                        ToastUtil.show(AddressAddActivity.this, "修改成功");
                        setResultAddress(addressInfo);
                        finish();
                    }

                    @Override
                    protected void onFinish() {
                    }
                });
            }
        }
    }

    /**
     * Returns RESULT_OK with the address under "address", the key that
     * AddressMgrActivity.onActivityResult reads.
     */
    private void setResultAddress(AddressInfo addressInfo) {
        if (addressInfo != null) {
            Intent data = new Intent();
            data.putExtra("address", addressInfo);
            setResult(Activity.RESULT_OK, data);
        }
    }
}
