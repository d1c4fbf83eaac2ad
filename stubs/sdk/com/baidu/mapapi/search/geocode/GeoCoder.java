// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.geocode.GeoCoder): reverse geocoding
// over the stand-in's place table. The places within RADIUS_M of the point, nearest first, are
// posted to the listener on the main thread; none gives RESULT_NOT_FOUND.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.PoiTable;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GeoCoder {
    private static final double RADIUS_M = 30000;
    private static final int MAX_RESULTS = 10;

    private OnGetGeoCoderResultListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        if (option == null || option.location == null) {
            return false;
        }
        List<PoiInfo> near = new ArrayList<>();
        for (PoiInfo poi : PoiTable.all()) {
            if (DistanceUtil.getDistance(option.location, poi.location) <= RADIUS_M) {
                near.add(poi);
            }
        }
        Collections.sort(near, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(DistanceUtil.getDistance(option.location, a.location),
                        DistanceUtil.getDistance(option.location, b.location));
            }
        });
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        if (near.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            // Only the list of nearby places is filled in here; the SDK's reverse geocode also
            // answers with the address of the asked point itself.
            result.setPoiList(near.subList(0, Math.min(MAX_RESULTS, near.size())));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
