/*
 * Lets the user pick topic categories from a three-row horizontal grid, requiring at least a
 * server-supplied minimum before following them and moving to the home screen. loadCategories
 * fills the adapter and seeds selectedTopicIds with the categories the server marks as default.
 * Item clicks toggle both the CategoryInfo flag and that list, and updateGoButton recolours the go
 * button after each change. The login button opens LoginActivity with request code 10, and a
 * successful result skips following and goes straight home.
 */
package com.jalmenia.briterio.topic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.bean.CategoryInfo;
import com.jalmenia.service.entity.request.TopicFollowReq;
import com.jalmenia.service.entity.response.CategoryListResp;
import com.jalmenia.briterio.ApiClient;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.TopicCategoryAdapter;
import com.jalmenia.briterio.util.ToastUtil;
import com.jalmenia.briterio.TopicService;
import com.jalmenia.briterio.application.BaseActivity;
import com.jalmenia.briterio.functional.ApiCallback;
import com.jalmenia.briterio.home.HomeActivity;
import com.jalmenia.briterio.login.LoginActivity;
import com.jalmenia.briterio.topic.holder.TopicRecHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class RecommendActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.recommend_recycler)
    protected RecyclerView recycler;
    @BindView(R.id.topic_recommend_login)
    protected TextView login;
    @BindView(R.id.topic_recommend_go)
    protected TextView goView;

    private TopicService topicService;
    private TopicCategoryAdapter categoryAdapter;
    /**
     * Category ids currently chosen, kept in step with each CategoryInfo's isDefault flag; that
     * flag is what stops an id from being added twice.
     */
    private List<String> selectedTopicIds = new ArrayList<>();
    /**
     * Minimum number of selections; it stays 0 until the category list arrives, so before then any
     * selection, even none, passes the go button check.
     */
    private int enforceCount;
    private int goButtonColor;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, RecommendActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_topics);
        ButterKnife.bind(this);
        topicService = ApiClient.getTopicService();
        initRecycler();
        loadCategories();
        goButtonColor = getResources().getColor(R.color.yt_color_black);
        MobclickAgent.onEvent(getApplicationContext(), "category_launch");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10 matches the request code passed to LoginActivity.startForResult in onClick.
        if (resultCode == RESULT_OK && requestCode == 10) {
            MobclickAgent.onEvent(getApplicationContext(), "category_register");
            goHome();
        }
    }

    /**
     * Handles the two bound buttons and also grid items, since the adapter gets this activity as
     * its item click listener and item views carry their TopicRecHolder as tag.
     */
    @OnClick({R.id.topic_recommend_login, R.id.topic_recommend_go})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.topic_recommend_login) {
            LoginActivity.startForResult(RecommendActivity.this, 10);
        } else if (v.getId() == R.id.topic_recommend_go) {
            if (selectedTopicIds.size() < enforceCount) {
                ToastUtil.show(this, "请至少选择" + enforceCount + "种分类");
            } else {
                followSelectedTopics();
            }
        } else if (v.getTag() instanceof TopicRecHolder) {
            TopicRecHolder holder = (TopicRecHolder) v.getTag();
            CategoryInfo info = holder.getCategoryInfo();
            if (info != null) {
                // isDefault 1 means selected; a click flips the flag, the id list and the holder's
                // check mark together so the three stay in agreement.
                if (info.getIsDefault() == 1) {
                    info.setIsDefault(0);
                    selectedTopicIds.remove(info.getCategoryId());
                    holder.setChecked(false);
                } else {
                    info.setIsDefault(1);
                    selectedTopicIds.add(info.getCategoryId());
                    holder.setChecked(true);
                }
            }
            updateGoButton();
        }
    }

    private void initRecycler() {
        categoryAdapter = new TopicCategoryAdapter();
        categoryAdapter.setOnItemClickListener(this);
        // Three rows that scroll sideways, with items filling each column top to bottom before the
        // next column.
        recycler.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.HORIZONTAL, false));
        recycler.setAdapter(categoryAdapter);
    }

    private void loadCategories() {
        topicService
                .getCategoryList(1)
                .execute(new ApiCallback<CategoryListResp>(this) {
                    @Override
                    protected void onSuccess(ResponseBase<CategoryListResp> response) {
                        if (response.getData() != null) {
                            if (response.getData().getCategoryList() != null) {
                                for (CategoryInfo categoryInfo : response.getData().getCategoryList()) {
                                    // Null entries are skipped here but are still handed to the
                                    // adapter below.
                                    if (categoryInfo != null && categoryInfo.getIsDefault() == 1) {
                                        selectedTopicIds.add(categoryInfo.getCategoryId());
                                    }
                                }
                            }
                            // The minimum and the adapter data are set only when the response
                            // carries data, and the button is then recoloured against the new
                            // minimum.
                            enforceCount = response.getData().getEnforceCount();
                            categoryAdapter.setData(response.getData().getCategoryList());
                            updateGoButton();
                        }
                    }

                    @Override
                    protected void onFinish() {
                        hideLoading();
                    }
                });
    }

    private void goHome() {
        HomeActivity.start(RecommendActivity.this);
        finish();
    }

    private void updateGoButton() {
        if (selectedTopicIds.size() < enforceCount) {
            // Only the colour changes; the button stays clickable, and onClick repeats the minimum
            // check and shows a toast.
            goView.setTextColor(disabledColor);
        } else {
            goView.setTextColor(goButtonColor);
        }
    }

    private void followSelectedTopics() {
        TopicFollowReq topicFollowReq = new TopicFollowReq();
        topicFollowReq.setTopicIds(selectedTopicIds);
        // The response is ignored; onFinish moves to the home screen once the request completes.
        topicService.followTopics(topicFollowReq).execute(new ApiCallback(this) {
            @Override
            protected void onSuccess(ResponseBase response) {
            }

            @Override
            protected void onFinish() {
                goHome();
            }
        });
        // This analytics event is sent as soon as the request is started, not when it finishes.
        MobclickAgent.onEvent(getApplicationContext(), "category_register");
    }
}
