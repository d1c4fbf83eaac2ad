/*
 * Shows one place passed in the intent extras. The name goes to the navigation bar and title and
 * the address to its text view. A marker is placed at the parsed latitude and longitude, with the
 * camera animated to zoom 18 on it. The MapView's lifecycle is forwarded from the activity's own
 * callbacks.
 */
package com.jalmenia.briterio.location;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseNavigationActivity;

import com.jalmenia.briterio.util.LogUtil;

/**
 * @overview 地图
 */
public class MapActivity extends BaseNavigationActivity {
    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that.
     */
    @BindView(R.id.map_view)
    protected MapView mapView;
    @BindView(R.id.map_tv_title)
    protected TextView tvTitle;
    @BindView(R.id.map_tv_address)
    protected TextView tvAddress;

    /**
     * These keep the raw extra strings; the coordinates stay as text until showPlace parses them.
     */
    private String placeName;
    private String address;
    private String latitudeText;
    private String longitudeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        // Must follow setContentView so the ids resolve, and must precede showPlace, which uses
        // the bound views.
        ButterKnife.bind(this);

        showPlace();
    }

    /**
     * 显示地点
     */
    private void showPlace() {
        // A missing extra yields null here. The title and address views accept it, while a null
        // coordinate is caught below.
        placeName = getIntent().getStringExtra("place");
        address = getIntent().getStringExtra("address");
        latitudeText = getIntent().getStringExtra("latitude");
        longitudeText = getIntent().getStringExtra("longitude");

        navigationBar.setTitle(placeName);
        tvTitle.setText(placeName);
        tvAddress.setText(address);

        BaiduMap map = mapView.getMap();
        map.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        double latitude = 0.0;
        double longitude = 0.0;
        // Double.valueOf throws NullPointerException for a missing extra and NumberFormatException
        // for non-numeric text. Either way the method returns with the texts set but no marker
        // placed.
        try {
            latitude = Double.valueOf(latitudeText);
            longitude = Double.valueOf(longitudeText);
        } catch (NumberFormatException | NullPointerException e) {
            /** 转换经纬度出错 */
            LogUtil.error("MapActivity", e.toString());
            return;
        }

        /** 显示标注 */
        LatLng point = new LatLng(latitude, longitude);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_location_map);
        OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
        map.addOverlay(option);

        /** 设置地图放大级数(缩放) */
        MapStatus.Builder builder = new MapStatus.Builder();
        // Centres on the marker at zoom 18.0.
        builder.target(point).zoom(18.0f);
        map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView needs these calls to pause, resume and release its rendering along with the
        // activity.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
