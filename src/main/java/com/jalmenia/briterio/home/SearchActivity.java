/*
 * Runs a keyword search screen. The search action on the keyboard sends the trimmed text through
 * SearchApi and hides the keyboard, and a successful reply goes to SearchResultAdapter with the
 * list scrolled back to the top. The adapter uses this activity as its click listener, so taps on
 * result items come into onClick with the bound clear and back views. onClick sorts views by id,
 * then by the type of their tag, and opens topic details or the video player with on-screen
 * positions for the card transition. setupViews must run after binding, and onDestroy unregisters
 * the adapter.
 */
package com.jalmenia.briterio.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.bean.TopicInfo;
import com.jalmenia.service.entity.bean.VideoInfo;
import com.jalmenia.service.entity.response.SearchResp;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseActivity;
import com.jalmenia.briterio.topic.TopicDetailsActivity;
import com.jalmenia.briterio.video.VideoPlayActivity;
import com.jalmenia.briterio.video.bean.PositionBean;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import app.home.adapter.SearchResultAdapter;
import app.clock.AppServices;
import app.api.SearchApi;
import app.service.ServiceCall;
import app.service.ServiceCallback;
import app.service.ServiceResponse;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

@BindView(R.id.search_ll_edit)
protected LinearLayout llEdit;
@BindView(R.id.search_ed)
protected EditText edSearch;
@BindView(R.id.search_iv_clear)
protected ImageView ivClear;
@BindView(R.id.search_recycler_view)
protected SuperRecyclerView recycler;

private SearchResultAdapter searchAdapter;
private LinearLayoutManager layoutManager;

/**
 * Holds the trimmed keyword of the latest request; it is set before the call goes out, so it keeps
 * the keyword even when that request fails.
 */
private String lastKeyword;


/**
 * Sends no extras; the screen always opens empty.
 */
public static void start(Activity activity) {

    Intent intent = new Intent(activity, SearchActivity.class);
    activity.startActivity(intent);
}

@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search);
    // Binding needs the content view already set, and setupViews needs the bound fields, so these
    // three calls must stay in this order.
    ButterKnife.bind(this);
    setupViews();
}


@Override
protected void onDestroy() {
    super.onDestroy();
    // The adapter is only created in setupViews, so the null check covers a destroy that happens
    // before setup finished.
    if (searchAdapter != null) {
        searchAdapter.unregister();
    }
}

/**
 * Bound views are matched by id; result items are recognised by id for topics and otherwise only
 * by a VideoInfo tag, so a view with neither falls through and does nothing.
 */
@OnClick({R.id.search_iv_clear, R.id.search_tv_back})
@Override
public void onClick(View v) {
    if (v.getId() == R.id.search_iv_clear) {
        // Emptying the text fires afterTextChanged, which hides the clear icon.
        edSearch.setText("");
    }else if(v.getId() == R.id.search_tv_back){
        finish();
    } else if (v.getId() == R.id.topic_rl_item) {
        if(v.getTag() instanceof TopicInfo){
            TopicInfo topic = (TopicInfo) v.getTag();
            // The topic card's top and its subscribe button's top are both reduced by the
            // inherited statusBarHeight; for example a card at top 300 with a bar height of 75 is
            // passed as 225.
            PositionBean pb = new PositionBean(v);
            pb.top -= statusBarHeight;
            PositionBean pbBtn = new PositionBean(v.findViewById(R.id.topic_iv_subscribe));
            pbBtn.top -= statusBarHeight;
            TopicDetailsActivity.startFromCard(this,topic.getTopicId(),topic.getTopicCoverUrl(), pb,pbBtn,topic.isFollowed(),topic.getUuid());
        }
    } else
        if (v.getTag() instanceof VideoInfo) {
            if (v.getTag() instanceof VideoInfo) {
                VideoInfo video = (VideoInfo) v.getTag();
                View cover = v.findViewById(R.id.video_iv_cover);
                // pb stays null when the item has no cover view, and startFromCard then receives
                // null for the position.
                PositionBean pb = null;
                if (cover != null) {
                    pb = new PositionBean(cover);
                    pb.top -= statusBarHeight;
                }
                VideoPlayActivity.startFromCard(this, video.getTopicId(), video.getVideoId(), video.getVideoPlayUrl(), pb, video.getVideoCoverUrl());
            }

        }
}

private void setupViews() {
    searchAdapter = new SearchResultAdapter();
    searchAdapter.setClickListener(this);
    layoutManager = new LinearLayoutManager(this);
    recycler.setLayoutManager(layoutManager);
    recycler.setAdapter(searchAdapter);

    edSearch.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The text is not trimmed here, so whitespace alone still shows the clear icon, even
            // though search ignores it.
            if (!TextUtils.isEmpty(s.toString())) {
                ivClear.setVisibility(View.VISIBLE);
                ivClear.setOnClickListener(SearchActivity.this);
            } else {
                ivClear.setVisibility(View.GONE);
            }

        }
    });
    edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean consumed = false;
            // Only the search action is handled. It returns true even for blank input, so the
            // action is used up and nothing is sent; other actions return false.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String key = edSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(key)) {
                    search(key);
                    // The keyboard is hidden only when a search was actually sent.
                    hideKeyboard();
                }
                consumed = true;
            }
            return consumed;
        }
    });
}

private void search(String key) {
    this.lastKeyword = key;
    SearchApi service = AppServices.getSearchApi();
    ServiceCall<ResponseBase<SearchResp>> call = service.search(key);
    call.enqueue(new ServiceCallback<ResponseBase<SearchResp>>() {
        @Override
        public void onResponse(ServiceCall<ResponseBase<SearchResp>> call, ServiceResponse<ResponseBase<SearchResp>> response) {
            // Both the HTTP status and the service-level status must be OK; otherwise, and on
            // failure, the previous results stay on screen.
            if (response.isSuccessful() && response.body().isServiceOK()) {
                searchAdapter.setSearchResult(response.body().getData());
                // A zero offset on position 0 puts the first new result at the very top instead of
                // keeping the old scroll position.
                layoutManager.scrollToPositionWithOffset(0, 0);
            }
        }

        @Override
        public void onFailure(ServiceCall<ResponseBase<SearchResp>> call, Throwable t) {

        }
    });
}

private void hideKeyboard() {
    InputMethodManager inputManager =
            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    // HIDE_NOT_ALWAYS leaves the keyboard open if it was forced open with SHOW_FORCED.
    inputManager.hideSoftInputFromWindow(edSearch.getWindowToken(),
            InputMethodManager.HIDE_NOT_ALWAYS);

}
}
