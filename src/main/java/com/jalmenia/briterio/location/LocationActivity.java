/*
 * Searches points of interest in a city through the Baidu map SDK and returns the chosen PoiInfo
 * to the caller. At start it shows the city from LocationManager and, if a location exists,
 * reverse-geocodes it to fill the list with nearby points. Pressing search on the keyboard runs a
 * keyword search in the city whose results replace or extend the same adapter. Tapping the city
 * label opens CityListActivity with request code 10, and the returned city is shown and then used
 * by later searches, since searchPoi reads the label text. onDestroy releases both SDK searchers
 * and the location listener.
 */
package com.jalmenia.briterio.location;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import app.model.LocationInfo;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseActivity;
import com.jalmenia.briterio.location.adapter.PoiAdapter;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class LocationActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.location_tv_city)
    protected TextView tvCity;
    @BindView(R.id.location_ed_search)
    protected EditText edSearch;
    @BindView(R.id.location_iv_clear)
    protected ImageView ivClear;
    @BindView(R.id.empty_iv)
    protected ImageView emptyIv;
    @BindView(R.id.empty_tv)
    protected TextView emptyTv;
    @BindView(R.id.location_recycler_view)
    protected SuperRecyclerView recycler;

    private PoiAdapter adapter;
    private PoiSearch poiSearch;
    private GeoCoder geoCoder;
    private LocationInfo cityInfo;
    /**
     * Page that searchPoi requests; reset to 0 when the keyword changes, and page 0 results
     * replace the list rather than append.
     */
    private int pageIndex = 0;
    /**
     * Starts empty, so the first non-empty keyword always counts as new and resets paging.
     */
    private String lastKeyword = "";

    /**
     * Built from cityInfo and sent to the reverse geocoder.
     */
    private LatLng location;

    private LocationManager.LocationListener locationListener;

    /**
     * On a pick, the result intent carries the PoiInfo under the "poi" extra.
     */
    public static void startForResult(Activity context, int requestCode) {
        context.startActivityForResult(new Intent(context, LocationActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);

        ButterKnife.bind(this);

        LocationManager.getInstance().addListener(locationListener = new LocationManager.LocationListener() {
            @Override
            public void onLocationSuccess(LocationInfo locationInfo) {
                cityInfo = locationInfo;

                // Updates the label only; later keyword searches pick up the new city because they
                // read tvCity.
                tvCity.setText(cityInfo.getCity());
            }

            @Override
            public void onLocationError(int i, String s) {

            }
        });

        // When no location is stored, setupViews skips the reverse geocode and the list waits for
        // a keyword search.
        cityInfo = LocationManager.getInstance().getLocation();

        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocationManager.getInstance().removeListener(locationListener);

        // geoCoder exists only when cityInfo was non-null at setup, so both searchers are checked
        // before destroy.
        if (poiSearch != null) {
            poiSearch.destroy();
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10 matches the request code passed to CityListActivity.start in onClick; the returned
        // city replaces the label and becomes the city for later searches.
        if (resultCode == Activity.RESULT_OK && requestCode == 10) {
            String city = data.getStringExtra("city");
            tvCity.setText(city);
        }
    }

    private void setupViews(){
        adapter = new PoiAdapter();
        adapter.setClickListener(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);

        emptyTv.setText("请输入要搜索的位置");
        // Without a location, no GeoCoder is created and geoCoder stays null.
        if(cityInfo != null){
            tvCity.setText(cityInfo.getCity());
            location = new LatLng(cityInfo.getLatitude(), cityInfo.getLongitude());

            geoCoder = GeoCoder.newInstance();
            geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                @Override
                public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                    // A null result or a not-found error clears the list and changes the empty
                    // text; any other error code falls through to the POI list below.
                    if(reverseGeoCodeResult==null || reverseGeoCodeResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND){
                        if(adapter != null){
                            adapter.setPois(null);
                        }
                        emptyTv.setText("未找到结果");
                        return;
                    }

                    if (adapter != null) {
                        adapter.setPois(reverseGeoCodeResult.getPoiList());
                    }
                }
            });
            // Starts the asynchronous reverse geocode; the answer arrives in the listener above.
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(location));
        }

        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                if(poiResult==null || poiResult.error==SearchResult.ERRORNO.RESULT_NOT_FOUND){
                    if(adapter != null){
                        adapter.setPois(null);
                    }
                    emptyTv.setText("未找到结果");
                    return;
                }
                if (adapter != null) {
                    // Page 0 replaces the list and later pages append to it.
                    if(pageIndex == 0){
                        adapter.setPois(poiResult.getAllPoi());
                    }
                    else{
                        adapter.addPois(poiResult.getAllPoi());
                    }
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        });

        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Untrimmed text decides the clear button, so spaces alone still show it.
                if (!TextUtils.isEmpty(s.toString())) {
                    ivClear.setVisibility(View.VISIBLE);
                    ivClear.setOnClickListener(LocationActivity.this);
                } else {
                    ivClear.setVisibility(View.GONE);
                }

            }
        });

        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action is consumed even when the trimmed key is empty and nothing is
                // searched; other actions return false for default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = edSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(key)) {
                        // The label text is the search city, whether it came from the location or
                        // from CityListActivity.
                        searchPoi(tvCity.getText().toString(), key);
                    }
                    return true;
                }
                return false;
            }
        });

    }

    @OnClick({R.id.location_tv_back, R.id.location_tv_city, R.id.location_iv_clear})
    @Override
    public void onClick(View v) {

        // Ids are checked first; any other view reaching here is a list item tagged with a
        // PoiInfo.
        if (v.getId() == R.id.location_tv_city) {
            CityListActivity.start(this, 10);
            return;
        } else if (v.getId() == R.id.location_iv_clear) {
            // Setting empty text fires afterTextChanged, which hides the clear button; the list
            // keeps its contents.
            edSearch.setText("");
            return;
        } else if (v.getId() == R.id.location_tv_back) {
            finish();
            return;
        }

        if (v.getTag() instanceof PoiInfo) {
            Intent data = new Intent();
            data.putExtra("poi", (PoiInfo) v.getTag());
            setResult(Activity.RESULT_OK, data);
            finish();
            return;
        }
    }

    private void searchPoi(String city, String key) {
        // A new keyword starts again from the first page
        if (!lastKeyword.equals(key)) {
            lastKeyword = key;
            pageIndex = 0;
        }
        // Asks for up to 20 POIs of the given page for this city and keyword; results arrive in
        // onGetPoiResult.
        PoiCitySearchOption option = new PoiCitySearchOption().city(city).keyword(key).pageNum(pageIndex).pageCapacity(20);
        poiSearch.searchInCity(option);
    }
}
