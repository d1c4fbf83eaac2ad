/*
 * Shows the profile page: a cover sized to the screen width, either a login prompt or the
 * account's avatar and nickname, watch and like counts from the server, and entries that open
 * other screens. The account is read from the User singleton in onCreate and again on each
 * onResume. onResume then redraws the profile, requests the counts and starts the "page_mine"
 * record, which onPause ends. onCreateView inflates once and reuses the root view, detaching it
 * from any old parent. Click handling reads the same account field that onResume refreshes.
 */
package com.jalmenia.briterio.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmenia.common.glide.ImageLoader;
import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.request.Empty;
import com.jalmenia.service.entity.response.AccountInfo;
import com.jalmenia.service.entity.response.UserCountInfo;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseSoundFragment;
import com.jalmenia.briterio.application.User;
import com.jalmenia.briterio.functional.ToastResponseHandler;
import com.jalmenia.briterio.login.LoginNewActivity;
import com.jalmenia.briterio.setting.FeedbackActivity;
import com.jalmenia.briterio.setting.SettingActivity;

import com.jalmenia.briterio.util.ScreenUtils;

import app.clock.AppServices;

public class MineNewFragment extends BaseSoundFragment implements View.OnClickListener {

    @BindView(R.id.mine_rl_cover)
    protected RelativeLayout rlCover;
    @BindView(R.id.mine_iv_cover)
    protected ImageView ivCover;
    @BindView(R.id.mine_tv_edit)
    protected TextView tvEdit;
    @BindView(R.id.mine_tv_login)
    protected TextView tvLogin;
    @BindView(R.id.mine_tv_name)
    protected TextView tvNickname;
    @BindView(R.id.mine_tv_title)
    protected TextView tvtitle;
    @BindView(R.id.mine_tv_watch)
    protected TextView tvWatch;
    @BindView(R.id.mine_tv_like)
    protected TextView tvLike;
    private View rootView;

    /**
     * Read in onCreate and again in onResume; refreshProfile and the login click call isLogin on
     * it with no null check, so getAccountInfo must return an object.
     */
    private AccountInfo user;

    public MineNewFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = User.getInstance().getAccountInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and binding run once; later calls hand back the same views, detached from any
        // previous parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mine_new, container, false);
            ButterKnife.bind(this, rootView);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so that a login or logout done in another screen shows when the
        // user comes back.
        user = User.getInstance().getAccountInfo();
        // refreshProfile resets both counts to 0 before loadUserCounts asks for the real numbers,
        // so old values are not left showing while the request runs.
        refreshProfile();
        loadUserCounts();
        // Paired with the recordEnd in onPause, so each visible period of the page is recorded
        // once.
        logger.recordStart("page_mine", null);
    }

    @Override
    public void onPause() {
        super.onPause();
        logger.recordEnd("page_mine", null);
    }

    @Override
    @OnClick({R.id.mine_tv_edit, R.id.mine_ly_history, R.id.mine_ly_notify, R.id.mine_ly_collection, R.id.mine_ly_focus, R.id.mine_ly_setting, R.id.mine_tv_login, R.id.feed_back_tv})
    public void onClick(View v) {
        if (v.getId() == R.id.mine_tv_edit) {
            AccountMgrActivity.start(getActivity());
        } else if (v.getId() == R.id.mine_ly_notify) {
            // This entry and the feed_back entry both open FeedbackActivity with request code 1;
            // they differ only in the third argument (0 here, 1 there) and in the counter name
            // they record.
            FeedbackActivity.startForResult(getActivity(), 1, 0);
            logger.recordCounter("mine_feedback", null);
        } else if (v.getId() == R.id.feed_back_tv) {
            FeedbackActivity.startForResult(getActivity(), 1, 1);
            logger.recordCounter("mine_mail", null);
        } else if (v.getId() == R.id.mine_ly_setting) {
            SettingActivity.start(getActivity());
            logger.recordCounter("mine_setting", null);
        } else if (v.getId() == R.id.mine_ly_history) {
            WatchTheHistoryActivity.start(getActivity());
            logger.recordCounter("mine_history", null);
        } else if (v.getId() == R.id.mine_ly_collection) {
            MyLikeActivity.start(getActivity());
            logger.recordCounter("mine_like", null);
        } else if (v.getId() == R.id.mine_ly_focus) {
            MyFocusActivity.start(getActivity());
            logger.recordCounter("mine_follow", null);
        } else if (v.getId() == R.id.mine_tv_login) {
            // Acts only when logged out; when logged in, refreshProfile hides this label.
            if (!user.isLogin()) {
                LoginNewActivity.start(getActivity());
                logger.recordCounter("mine_login", null);
            }
        }
    }

    private void refreshProfile() {
        //设置封面宽高比为1.6
        ViewGroup.LayoutParams lp = rlCover.getLayoutParams();
        // The height is the screen width divided by 1.6 and truncated, e.g. 1080 wide gives 675.
        lp.height = (int) (ScreenUtils.getScreenWidth(getActivity()) / 1.6F);
        rlCover.setLayoutParams(lp);
        // Zero is shown until the count request succeeds, and it stays if the request fails.
        tvWatch.setText(0 + "");
        tvLike.setText(0+"");
        // Logged out: the title and login prompt are shown, the name and edit button are hidden,
        // and the default cover is used; logged in it is the reverse, with the avatar and nickname
        // loaded.
        if (!user.isLogin()) {
            tvEdit.setVisibility(View.GONE);
            tvtitle.setVisibility(View.VISIBLE);
            tvLogin.setVisibility(View.VISIBLE);
            tvNickname.setVisibility(View.GONE);
            ivCover.setImageResource(R.drawable.mine_default);
        } else {
            tvEdit.setVisibility(View.VISIBLE);
            tvtitle.setVisibility(View.GONE);
            tvLogin.setVisibility(View.GONE);
            tvNickname.setVisibility(View.VISIBLE);
            // mine_default is used both while the avatar loads and when loading fails.
            ImageLoader.loadWithPlaceholderAndError(getActivity(), user.getImageUrl(), ivCover, R.drawable.mine_default, R.drawable.mine_default);
            tvNickname.setText(user.getNickname());
        }
    }

    private void loadUserCounts() {
        AppServices.getUserApi().getUserCount(Empty.NULL).enqueue(new ToastResponseHandler<UserCountInfo>(this) {
            @Override
            protected void onFinish() {
                // The fragment's runPending is called whenever onFinish fires.
                MineNewFragment.this.runPending();
            }

            @Override
            protected void onSuccess(ResponseBase<UserCountInfo> response) {
                // Counts above 9999 are capped in the text: 12345 shows "9999+", and 9999 shows
                // "9999"; getData must be non-null here.
                tvWatch.setText(response.getData().getVideoWatchCount() > 9999 ? "9999+" : "" + response.getData().getVideoWatchCount());
                tvLike.setText(response.getData().getVideoFavorCount() > 9999 ? "9999+" : "" + response.getData().getVideoFavorCount());
            }

            // This override and the onServiceError override are empty, so on either outcome the
            // labels keep the zeros set by refreshProfile.
            @Override
            protected void onFailure() {

            }

            @Override
            protected void onServiceError(ResponseBase.ServiceError serviceError) {

            }
        });
    }
}
