/*
 * Shows a searchable list of cities read from a bundled property-list resource and returns the
 * picked city name to the caller. onCreate registers a listener with the LocationManager singleton
 * and sets up two recycler views. It then starts a background thread that parses the resource and
 * hands the list to the main adapter on the UI thread, and keyword searches reuse that list.
 * Typing a keyword swaps the full list and letter bar for the search list, and clearing it swaps
 * them back. Tapping an item whose tag is a LocalizedName sets the result and finishes.
 */
package com.jalmenia.briterio.location;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;
import com.dd.plist.PropertyListFormatException;
import com.dd.plist.PropertyListParser;
import app.model.LocalizedName;
import app.model.LocationInfo;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseNavigationActivity;
import com.jalmenia.briterio.location.adapter.CityAdapter;
import com.jalmenia.briterio.location.adapter.CityItemAdapter;
import com.jalmenia.briterio.location.view.SideLetterBar;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Implements View.OnClickListener so one onClick handles the clear button and item taps from both
 * adapters.
 */
public class CityListActivity extends BaseNavigationActivity implements View.OnClickListener{

    @BindView(R.id.city_recycler_view)
    protected SuperRecyclerView recycler;
    @BindView(R.id.city_search_recycler_view)
    protected SuperRecyclerView recyclerSearch;
    @BindView(R.id.ed_city)
    protected EditText edSearch;
    @BindView(R.id.city_iv_clear)
    protected ImageView ivClear;
    @BindView(R.id.city_side_bar)
    protected SideLetterBar sideBar;
    @BindView(R.id.tv_letter_overlay)
    protected TextView tvLetter;
    @BindView(R.id.empty_tv)
    protected TextView tvEmpty;


    private CityAdapter cityAdapter;
    private CityItemAdapter searchAdapter;
    private LinearLayoutManager layoutManager;

    /**
     * Full parsed city list; null until loadCityData posts its result to the UI thread.
     */
    private List<LocalizedName> allCities;
    /**
     * Latest matches shown by searchAdapter; set only when a finished search still matches the
     * current text.
     */
    private List<LocalizedName> searchResults;

    /**
     * Last known location, taken from LocationManager in onCreate and replaced on each successful
     * callback; its city is shown by cityAdapter as the located city.
     */
    private LocationInfo cityInfo;

    /**
     * Kept in a field so onDestroy can remove the same instance it registered.
     */
    private LocationManager.LocationListener locationListener;

    /**
     * On a pick, the result intent carries the city name under the "city" extra.
     */
    public static void start(Activity context, int requestCode) {
        context.startActivityForResult(new Intent(context, CityListActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_city);
        ButterKnife.bind(this);

        // The listener is registered before setupViews, so a callback can arrive while cityAdapter
        // is still null; the check below covers that, and setupViews applies the stored cityInfo
        // afterwards.
        LocationManager.getInstance().addListener(locationListener = new LocationManager.LocationListener() {
            @Override
            public void onLocationSuccess(LocationInfo locationInfo) {
                cityInfo = locationInfo;
                if (cityAdapter != null && cityInfo != null) {
                    cityAdapter.setLocatedCity(cityInfo.getCity());
                }
            }

            @Override
            public void onLocationError(int code, String msg) {

            }
        });

        // Reads any location the manager already holds, so the located city shows without waiting
        // for a callback.
        cityInfo = LocationManager.getInstance().getLocation();

        setupViews();

        // Must follow setupViews, because the parsing thread's UI-thread step writes into
        // cityAdapter.
        loadCityData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener so the singleton no longer calls into a destroyed activity.
        LocationManager.getInstance().removeListener(locationListener);
    }

    @OnClick(R.id.city_iv_clear)
    @Override
    public void onClick(View v) {
        // Besides switching back to the full list and letter bar, setting empty text also fires
        // afterTextChanged with an empty keyword.
        if (v.getId() == R.id.city_iv_clear) {
            edSearch.setText("");
            ivClear.setVisibility(View.GONE);
            recyclerSearch.setVisibility(View.GONE);
            recycler.setVisibility(View.VISIBLE);
            sideBar.setVisibility(View.VISIBLE);
            return;
        }

        // Item views from both adapters carry their LocalizedName as the tag; any other view falls
        // through with no effect.
        if (v.getTag() instanceof LocalizedName) {
            setResultCity((LocalizedName) v.getTag());
            finish();
            return;
        }
    }

    private void setupViews(){
        navigationBar.setTitle("城市选择");
        cityAdapter = new CityAdapter();
        // Passing this routes item taps from the full list into onClick.
        cityAdapter.setItemClickListener(this);

        layoutManager = new LinearLayoutManager(this);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(cityAdapter);

        if(cityInfo !=null){
            cityAdapter.setLocatedCity(cityInfo.getCity());
        }

        searchAdapter = new CityItemAdapter();
        searchAdapter.setClickListener(this);
        recyclerSearch.setLayoutManager(new LinearLayoutManager(this));
        recyclerSearch.setAdapter(searchAdapter);

        tvEmpty.setText("未找到结果");

        sideBar.setOverlay(tvLetter);
        sideBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // Scrolls so the first city for the touched letter sits at the top, with offset 0.
                int pos = cityAdapter.getPositionForLetter(letter);
                layoutManager.scrollToPositionWithOffset(pos,0);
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
                // Trimming makes input of only spaces count as empty, which restores the full
                // list.
                String keyword = s.toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    ivClear.setVisibility(View.GONE);
                    recyclerSearch.setVisibility(View.GONE);
                    recycler.setVisibility(View.VISIBLE);
                    sideBar.setVisibility(View.VISIBLE);
                    // searchResults stays null until a first search has been published, so before
                    // that only the views are switched.
                    if(searchResults != null) {
                        searchResults.clear();
                        searchAdapter.setCities(allCities);
                    }
                } else {
                    recycler.setVisibility(View.GONE);
                    sideBar.setVisibility(View.GONE);
                    ivClear.setVisibility(View.VISIBLE);
                    recyclerSearch.setVisibility(View.VISIBLE);
                    // Each edit with a non-empty keyword starts its own search thread.
                    searchCities(keyword);
                }
            }
        });

    }

    private void loadCityData(){
        new Thread(){
            @Override
            public void run() {
                // Declared outside the try so the finally block can close it whether or not
                // parsing succeeds.
                InputStream is = null;
                try {
                    // Entries are collected in a local list and published to allCities only once
                    // parsing finishes. If parsing fails, allCities stays null and searchCities returns.
                    final List<LocalizedName> cities = new ArrayList<>();
                    is = getResources().openRawResource(R.raw.city_data);

                    // The plist root is an array of groups, each holding its cities under "citys"
                    NSArray rootArray = (NSArray) PropertyListParser.parse(is);

                    // Each group's cities are flattened into one list in resource order. The casts
                    // assume every group is a dictionary with a citys array and every entry a
                    // dictionary holding all four keys.
                    for (NSObject item : rootArray.getArray()) {
                        NSDictionary children = (NSDictionary) item;
                        NSArray citysArray = (NSArray) children.objectForKey("citys");
                        for (NSObject item2 : citysArray.getArray()) {
                            NSDictionary dict = (NSDictionary) item2;
                            LocalizedName bean = new LocalizedName();
                            bean.setName(dict.objectForKey("city_name").toString());
                            bean.setShortName(dict.objectForKey("short_name").toString());
                            bean.setPinyin(dict.objectForKey("pinyin").toString());
                            bean.setInitials(dict.objectForKey("initials").toString());
                            cities.add(bean);
                        }
                    }
                    // allCities is assigned on the UI thread, where the text watcher and the
                    // search step that starts threads also read it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            allCities = cities;
                            cityAdapter.setCities(allCities);
                        }
                    });
                } catch (IOException e) {
                    // Each failure is only logged; allCities then stays null, the full list stays
                    // empty and searches return at once.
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

    private void searchCities(final String keyword){
        if(TextUtils.isEmpty(keyword)){
            return;
        }
        // Typing before loading finishes shows no results until the text changes again after the
        // list is in place.
        if(allCities == null || allCities.isEmpty()){
            return;
        }
        new Thread(){
            @Override
            public void run() {
                // Each search fills its own list, which is then given to searchAdapter on the UI
                // thread.
                final List<LocalizedName> results = new ArrayList<>();
                // Matching is a case-sensitive substring test on name, initials and short name,
                // and pinyin is not checked; the keyword "bj" does not match initials "BJ".
                for(LocalizedName bean : allCities){
                    if(bean.getName().contains(keyword)
                            || bean.getInitials().contains(keyword)
                            || bean.getShortName().contains(keyword)){
                        results.add(bean);
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Threads can finish out of order, so a result is dropped unless its
                        // keyword still equals the current trimmed text; a slower earlier search
                        // cannot overwrite a newer one.
                        if (!keyword.equals(edSearch.getText().toString().trim())) {
                            return;
                        }
                        searchResults = results;
                        searchAdapter.setCities(searchResults);
                    }
                });
            }
        }.start();
    }

    private void setResultCity(LocalizedName city) {
        // With a null city no result is set, so finish delivers RESULT_CANCELED with no data.
        if (city != null) {
            Intent intent = new Intent();
            intent.putExtra("city", city.getName());
            setResult(Activity.RESULT_OK, intent);
        }
    }

}
