// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.poi.PoiSearch): keyword search in a city
// over the stand-in's place table. A place matches when its city and the asked city contain one
// another (an empty city matches all) and its name or address contains the keyword. The asked
// page is posted to the listener on the main thread; an empty page gives RESULT_NOT_FOUND.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.PoiTable;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (option == null || option.keyword == null || option.keyword.isEmpty()) {
            return false;
        }
        String city = option.city == null ? "" : option.city.trim();
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo poi : PoiTable.all()) {
            boolean inCity = city.isEmpty() || city.contains(poi.city) || poi.city.contains(city);
            if (inCity && (poi.name.contains(option.keyword) || poi.address.contains(option.keyword))) {
                found.add(poi);
            }
        }
        int capacity = Math.max(1, option.pageCapacity);
        int from = Math.max(0, option.pageNum) * capacity;
        final PoiResult result = new PoiResult();
        if (from >= found.size()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.setAllPoi(new ArrayList<>(found.subList(from, Math.min(found.size(), from + capacity))));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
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
