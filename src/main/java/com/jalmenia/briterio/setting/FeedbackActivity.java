/*
 * Lets the user type feedback and submit it to the misc API. onCreate binds the views, then
 * initView picks the title and hint from the TYPE extra, adds a submit action to the navigation
 * bar and keeps a live character count. Tapping submit checks that the text is non-empty and at
 * most 200 characters before sending it. A successful response shows a thank-you toast and closes
 * the page. On destroy, LaunchActivity is started if hasHomeActivity returns false.
 */
package com.jalmenia.briterio.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.clock.AppServices;

import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.request.FeedbackReq;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseNavigationActivity;
import com.jalmenia.briterio.functional.ToastResponseHandler;
import com.jalmenia.briterio.login.LaunchActivity;

import com.jalmenia.briterio.util.ToastUtil;

/**
 * 意见反馈页面
 */
public class FeedbackActivity extends BaseNavigationActivity implements View.OnClickListener {

    @BindView(R.id.feedback_ed)
    protected EditText edContent;
    @BindView(R.id.feedback_tv_count)
    protected TextView tvCount;

    /**
     * Sends no TYPE extra, so initView reads the default 0 and shows the feedback title and hint.
     */
    public static void start(Activity source) {
        Intent intent = new Intent(source, FeedbackActivity.class);
        source.startActivity(intent);
    }

    /**
     * Any type other than 0 makes initView show the alternate title and leave the hint unset.
     */
    public static void startForResult(Activity source, int requestCode, int type) {
        Intent intent = new Intent(source, FeedbackActivity.class);
        intent.putExtra("TYPE", type);
        source.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        // Binding must come before initView, which dereferences edContent and tvCount.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!hasHomeActivity()) {
            LaunchActivity.start(this);
        }
    }

    @Override
    @OnClick({R.id.navigation_tv_right})
    public void onClick(View view) {
        if (view.getId() == R.id.navigation_tv_right) {
            submitFeedback();
        }
    }

    private void initView() {
        if (getIntent().getIntExtra("TYPE", 0) == 0) {
            navigationBar.setTitle("意见反馈");
            edContent.setHint("请输入意见反馈，我们将不断优化体验！");
        } else {
            navigationBar.setTitle("映兔找片儿");
        }
        // This activity is passed as the listener for the right-hand button, so its presses lead
        // through onClick to submitFeedback.
        navigationBar.setTvRight("提交", this);
        edContent.setHorizontallyScrolling(false);
        edContent.setMaxLines(8);
        edContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes the counter after every edit, using the current length and the same
                // 200 limit that submitFeedback enforces; for example, 37 typed characters give
                // updateCountText a length of 37.
                updateCountText(tvCount, s.length(), 200);
            }
        });
    }

    private void submitFeedback() {
        FeedbackReq feedbackReq = new FeedbackReq();
        String message = edContent.getText().toString();
        // isEmpty catches only zero-length text, so a message of nothing but spaces passes and is
        // sent.
        if (TextUtils.isEmpty(message)) {
            ToastUtil.show(this, "反馈内容为空");
        } else if (message.length() > 200) {
            ToastUtil.show(this, "反馈内容超过最大长度");
        } else {
            feedbackReq.setMessage(message);
            // Error responses are left to ToastResponseHandler; only success is handled here, and
            // onFinish does nothing.
            AppServices.getMiscApi().submitFeedback(feedbackReq).enqueue(new ToastResponseHandler(this) {
                @Override
                protected void onSuccess(ResponseBase responseBase) {
                    ToastUtil.show(FeedbackActivity.this, "反馈已收到, 谢谢");
                    FeedbackActivity.this.finish();
                }

                @Override
                protected void onFinish() {
                }
            });
        }
    }
}
