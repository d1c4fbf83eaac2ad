/*
 * Keeps a single shared record of the device location. It asks the AMap client for a fix and
 * converts the coordinates with Baidu's converter. The result is cached as JSON in the "cache"
 * preferences and pushed to the service context as text. Listeners are one-shot. Adding a listener
 * starts a location request, and after any callback outcome the whole listener list is cleared. A
 * listener must therefore be added again to hear a later fix. On construction the last cached fix
 * is restored, so getLocation can answer before any new request finishes.
 */
package com.jalmenia.briterio.location;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.jalmenia.briterio.application.YTApplication;

import app.model.LocationInfo;
import app.clock.AppServices;
import com.jalmenia.briterio.util.AppInitializer;
import app.json.JsonUtils;
import com.jalmenia.briterio.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @overview 定位
 */
public class LocationManager {
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static LocationManager instance;
    /**
     * 定位
     */
    private AMapLocationClient locationClient;
    /**
     * 定位到的位置
     */
    private LocationInfo location;
    /**
     * 定位监听
     */
    private LocationReceiver locationReceiver;
    /**
     * 监听列表
     */
    private List<LocationListener> listeners = new ArrayList<>();

    /**
     * Restores the cached location first, so getLocation returns the last saved fix before any new
     * one arrives. That fix is also pushed to the service context.
     */
    private LocationManager() {
        // This must run before the null check below, because that check reads the location
        // restored from preferences.
        loadLocation();
        locationReceiver = new LocationReceiver();
        if (location != null) AppServices.getServiceContext().setLocation(location.getLatitudeText(), location.getLongitudeText());
    }

    /**
     * Synchronized so that two threads calling this for the first time still create only one
     * manager.
     */
    public static synchronized LocationManager getInstance() {
        if (instance == null) instance = new LocationManager();
        return instance;
    }

    /**
     * 开始定位
     */
    public void startLocation() {
        // The client is created once and then reused, so the option and receiver are attached only
        // on the first call.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(YTApplication.getInstance());
            locationClient.setLocationOption(createClientOption());
            locationClient.setLocationListener(locationReceiver);
        }
        // Runs on every call, including every addListener, even while an earlier request is still
        // pending.
        locationClient.startLocation();
    }

    /**
     * 添加定位监听
     *
     * @param listener 定位监听
     */
    public void addListener(LocationListener listener) {
        // A listener added twice is called twice for the next result. Either way it is dropped
        // after that result, because the receiver clears the list.
        listeners.add(listener);
        startLocation();
    }

    /**
     * 移除定位监听
     *
     * @param listener 定位监听
     */
    public void removeListener(LocationListener listener) {
        // List.remove drops only the first matching entry.
        listeners.remove(listener);
    }

    /**
     * @return 定位到的位置
     */
    public LocationInfo getLocation() {
        // Returns null only when nothing was cached and no fix has arrived yet. Otherwise it may
        // be a stale cached fix.
        return location;
    }

    /**
     * 定位客户端设置
     */
    private AMapLocationClientOption createClientOption() {
        AMapLocationClientOption clientOption = new AMapLocationClientOption();
        /** 高精度模式 */
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        /** 可选，设置是否gps优先 */
        clientOption.setGpsFirst(false);
        /** 可选，设置网络请求超时时间 */
        clientOption.setHttpTimeOut(30000);
        /** 可选，设置定位间隔 */
        clientOption.setInterval(2000);
        /** 可选，设置是否返回逆地理地址信息 */
        clientOption.setNeedAddress(true);
        /** 可选，设置是否单次定位 */
        clientOption.setOnceLocation(false);
        /** 可选，设置是否等待wifi刷新 */
        clientOption.setOnceLocationLatest(false);
        /** 可选，设置是否使用传感器 */
        clientOption.setSensorEnable(false);
        /** 可选，设置协议 */
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);

        // This later call overrides the earlier setOnceLocation(false), so the client is set to
        // deliver a single fix for each start.
        clientOption.setOnceLocation(true);
        return clientOption;
    }

    /**
     * 保存定位信息
     */
    private void saveLocation() {
        // Writes only when a fix exists and serialises to non-empty JSON. commit writes
        // synchronously on the calling thread.
        if (location != null) {
            String json = JsonUtils.toJson(location);
            if (!TextUtils.isEmpty(json)) AppInitializer.editPreferences("cache").putString("location", json).commit();
        }
    }

    /**
     * 读取定位信息
     */
    private void loadLocation() {
        // The empty default means nothing is cached. A parse that yields null leaves the location
        // field unchanged.
        String json = AppInitializer.getPreferences("cache").getString("location", "");
        if (!TextUtils.isEmpty(json)) {
            LocationInfo location = JsonUtils.fromJson(json, LocationInfo.class);
            if (location != null) {
                this.location = location;
                LogUtil.info("LocationManager", "loadLocation latitude = "
                        + this.location.getLatitudeText() + " , longitude = "
                        + this.location.getLongitudeText() + " , address = "
                        + this.location.getAddress());
            }
        }
    }

    /**
     * 转换坐标
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    private LatLng convertCoordinate(double latitude, double longitude) {
        // Converts from the converter's COMMON input type into its output system. The receiver
        // falls back to the raw values if this returns null.
        CoordinateConverter converter = new CoordinateConverter();
        LatLng source = new LatLng(latitude, longitude);
        return converter.coord(source).from(CoordinateConverter.CoordType.COMMON).convert();
    }

    /**
     * @overview 定位监听
     * @path com.jalmenia.briterio.location.LocationManager.LocationReceiver
     */
    public class LocationReceiver implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // Three outcomes are handled: a fix with error code 0, a fix carrying an error code,
            // and a null result.
            if (location != null) {
                /** 定位成功 */
                if (location.getErrorCode() == 0) {
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();

                    // The converted point replaces the raw AMap coordinates that are stored and
                    // logged. When the result is null, the raw values are kept.
                    LatLng convertedLatLng = convertCoordinate(latitude, longitude);
                    if (convertedLatLng != null) {
                        latitude = convertedLatLng.latitude;
                        longitude = convertedLatLng.longitude;
                    }

                    String address = location.getAddress();
                    // Replaces the shared record outright, so later getLocation calls and the
                    // cache both see this fix.
                    LocationManager.this.location = new LocationInfo(address, latitude, longitude);
                    LocationManager.this.location.setProvince(location.getProvince());
                    LocationManager.this.location.setCity(location.getCity());
                    LocationManager.this.location.setDistrict(location.getDistrict());
                    LocationManager.this.location.setStreet(location.getStreet());

                    /** 保存定位信息 */
                    saveLocation();

                    /** 发布定位结果 */
                    for (LocationListener listener : listeners) {
                        // Null entries in the list are skipped rather than throwing.
                        if (listener != null) listener.onLocationSuccess(LocationManager.this.location);
                    }

                    // This push to the service context happens after the listeners have run.
                    if (LocationManager.this.location != null)
                        AppServices.getServiceContext().setLocation(LocationManager.this.location.getLatitudeText(), LocationManager.this.location.getLongitudeText());
                    LogUtil.info("LocationManager", "onReceiveLocation success latitude = "
                            + latitude + " , longitude = " + longitude + " , address = " + address);
                } else {
                    /** 定位失败 */
                    /** 发布定位错误 */
                    for (LocationListener listener : listeners) {
                        // Each listener receives AMap's own error code and message.
                        if (listener != null)
                            listener.onLocationError(location.getErrorCode(), location.getErrorInfo());
                    }
                    LogUtil.error("LocationManager", "onReceiveLocation code:" + location.getErrorCode() + ", error:" + location.getErrorInfo());
                }
            } else {
                /** 定位错误 */
                for (LocationListener listener : listeners) {
                    // A null result is reported with code -1 so listeners can tell it apart from
                    // AMap's error codes.
                    if (listener != null) listener.onLocationError(-1, "unknown error");
                }
                LogUtil.error("LocationManager", "onReceiveLocation unknown error");
            }
            // Runs after every outcome, so each registered listener hears exactly one result.
            listeners.clear();
        }
    }

    /**
     * 定位监听
     */
    public interface LocationListener {
        /**
         * 定位成功
         *
         * @param location
         */
        void onLocationSuccess(LocationInfo location);

        /**
         * 定位错误
         *
         * @param errorCode
         * @param errorMsg
         */
        void onLocationError(int errorCode, String errorMsg);
    }
}
