/*
 * Shows a pull-to-refresh video list and, when not in search mode, an upload button that starts a
 * three-step flow of select, trim and preview. The "search" flag written by newInstance is read
 * back in onCreate and decides both the upload button's visibility and the adapter's mode.
 * onCreateView inflates and binds the root view once, reuses it on later calls, and builds a fresh
 * adapter each time. onActivityResult chains the steps by request code: a result for 100 (select)
 * opens trim with 101, 101 opens preview with 102, and any return from 102 reloads the list.
 */
package com.jalmenia.briterio.mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseSoundFragment;
import com.jalmenia.briterio.mine.holder.SearchItemHolder;
import com.jalmenia.briterio.video.VideoPreviewActivity;
import com.jalmenia.briterio.video.VideoSelectActivity;
import com.jalmenia.briterio.video.VideoTrimActivity;
import com.jalmenia.briterio.video.bean.VideoBean;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import app.adapter.VideoSpreadAdapter;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class VideoSearchFragment extends BaseSoundFragment implements View.OnClickListener, SearchItemHolder.KeywordListener {

    @BindView(R.id.ptr_frame)
    protected PtrFrameLayout ptrFl;
    @BindView(R.id.video_recycler_view)
    protected SuperRecyclerView recycler;
    @BindView(R.id.video_btn_upload)
    protected TextView btnUpload;

    private VideoSpreadAdapter adapter;

    private View rootView;

    /**
     * Copied from the "search" argument in onCreate, so it is set before onCreateView uses it for
     * button visibility and adapter mode.
     */
    private boolean hasSearch;

    /**
     * The flag goes into the arguments bundle rather than a field because the framework recreates
     * fragments through the no-argument constructor and restores only their arguments.
     */
    public static VideoSearchFragment newInstance(boolean hasSearch) {
        Bundle args = new Bundle();
        args.putBoolean("search", hasSearch);
        VideoSearchFragment fragment = new VideoSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only when the fragment was built through newInstance; the key
        // must match the one written there.
        hasSearch = getArguments().getBoolean("search");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and reused; detach it from any previous parent
        if (rootView == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(R.layout.fragment_video_list, container, false);
            // Binding happens only on first inflation; later calls reuse the same bound fields.
            ButterKnife.bind(this, rootView);
            if (hasSearch) {
                btnUpload.setVisibility(View.GONE);
            } else {
                btnUpload.setVisibility(View.VISIBLE);
            }
        }
        // A reused view can still be attached to the container from an earlier onCreateView, and
        // adding a view that already has a parent throws IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Runs on every onCreateView, so a new adapter replaces the old one even when the root
        // view is reused.
        setupRecyclerView();
        loadData(true);
        return rootView;
    }

    private void setupRecyclerView() {
        // The adapter mode follows hasSearch, and this fragment receives both item clicks (routed
        // to onClick) and keyword searches (routed to onKeywordSearch).
        adapter = new VideoSpreadAdapter(hasSearch);
        adapter.setItemClickListener(this);
        adapter.setSearchCallback(this);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.setAdapter(adapter);
    }


    private void loadData(boolean refresh) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Checked before the result code, so the list reloads after the preview screen returns
        // even if it was cancelled.
        if (requestCode == 102) {
            loadData(true);
        }
        // Only RESULT_OK advances the flow; cancelling at selection or trim ends it there.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                // The selected video comes back under the "video" extra; a null bean ends the flow
                // without opening trim.
                VideoBean videoBean = data.getParcelableExtra("video");
                if (videoBean != null)
                    VideoTrimActivity.launch(this, videoBean, 101);

            } else if (requestCode == 101) {
                // The trimmed video is read from "trim_video" and handed to preview with request
                // code 102, which the reload check above catches on return.
                VideoBean videoBean = data.getParcelableExtra("trim_video");
                VideoPreviewActivity.start(this, 102, videoBean);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @OnClick(R.id.video_btn_upload)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.video_iv_play:
                break;
            case R.id.video_iv_more:
                break;
            case R.id.video_ll_share:
                break;
            case R.id.video_ll_spread:
                break;
            case R.id.video_btn_upload:
                VideoSelectActivity.start(this, 100);
                break;
        }
    }

    @Override
    public void onKeywordSearch(String keyword) {

    }
}
