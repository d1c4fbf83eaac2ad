/*
 * Shows the "mine" page: a banner with the account's image, VIP-only activity and coupon entries,
 * and click routing to the coupon page, the wallet and settings. onCreateView inflates and binds
 * the layout once, then reuses the same root view on later calls and detaches it from any earlier
 * parent. It refreshes the banner each time and requests the voucher list only while none has been
 * stored. The voucher list arrives asynchronously and is read later by the coupon click, which
 * picks the voucher id passed to the H5 page.
 */
package com.jalmenia.briterio.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmenia.common.glide.ImageLoader;
import com.jalmenia.common.widget.YTBanner;
import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.bean.VoucherInfo;
import com.jalmenia.service.entity.request.Empty;
import com.jalmenia.service.entity.response.AccountInfo;
import com.jalmenia.service.entity.response.VoucherListResp;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseSoundFragment;
import com.jalmenia.briterio.application.User;
import com.jalmenia.briterio.functional.ToastResponseHandler;
import com.jalmenia.briterio.h5.H5Activity;
import com.jalmenia.briterio.setting.SettingActivity;

import app.clock.AppServices;

import java.util.List;

/**
 * 我的
 */
public class MineFragment extends BaseSoundFragment {

    @BindView(R.id.yt_banner)
    protected YTBanner banner;

    @BindView(R.id.mine_ly_activity)
    protected LinearLayout lyActivity;
    @BindView(R.id.line_activity)
    protected View lineActivity;
    @BindView(R.id.mine_ly_coupons)
    protected LinearLayout lyCoupons;
    @BindView(R.id.line_coupons)
    protected View lineCoupons;
    /**
     * Kept across view recreation so that the layout and the ButterKnife bindings made on the
     * first call stay in use.
     */
    private View rootView;
    /**
     * Null until a response with data arrives; a failed or empty response leaves it null, so the
     * next onCreateView requests the list again.
     */
    private List<VoucherInfo> vouchers;

    public MineFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and binding happen only once; later calls return the same view objects that
        // the bound fields already point to.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mine, container, false);
            ButterKnife.bind(this, rootView);
        }
        // A reused root can still be attached to the container of an earlier view, and a view with
        // a parent cannot be added again, so it is detached here first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        updateUserInfo();
        if (vouchers == null) {
            loadVouchers();
        }
        return rootView;
    }

    private void updateUserInfo() {
        banner.setTitle("个人");
        AccountInfo user = User.getInstance().getAccountInfo();
        // With no account info, the banner keeps its default background and the four entries keep
        // whatever visibility they already have.
        if (user != null) {
            ImageLoader.load(getActivity(), user.getImageUrl(), banner.getBg());
            // Only VIP accounts turn the entries on; nothing here turns them off again for a
            // non-VIP account.
            if (user.isVip()) {
                lyActivity.setVisibility(View.VISIBLE);
                lineActivity.setVisibility(View.VISIBLE);
                lyCoupons.setVisibility(View.VISIBLE);
                lineCoupons.setVisibility(View.VISIBLE);
            }
        }
    }

    private void loadVouchers() {
        // The empty onFinish does nothing, so a failed request leaves vouchers as it was.
        AppServices.getUserApi().getVoucherList(Empty.NULL).a(new ToastResponseHandler<VoucherListResp>(this) {
            @Override
            protected void onFinish() {
            }

            @Override
            protected void onSuccess(ResponseBase<VoucherListResp> response) {
                // A response with data replaces any earlier list, and the coupon entry reads its
                // first item.
                VoucherListResp data = response.getData();
                if (data != null) {
                    vouchers = data.getVoucherList();
                }
            }
        });
    }

    @OnClick({R.id.mine_tv_username, R.id.mine_ly_video, R.id.mine_ly_activity, R.id.mine_ly_wallet, R.id.mine_ly_coupons, R.id.mine_ly_buy, R.id.mine_ly_sell, R.id.mine_ly_setting, R.id.yt_banner})
    protected void onClick(View v) {
        // video, buy, sell and activity entries have no action
        if (v.getId() != R.id.mine_ly_video && v.getId() != R.id.mine_ly_buy && v.getId() != R.id.mine_ly_sell
                && v.getId() != R.id.mine_ly_activity) {
            // The id is the first voucher's id, or an empty string when no list has loaded, the
            // list is empty or its first item is null; e.g. a list [A, B] gives A's id.
            if (v.getId() == R.id.mine_ly_coupons) {
                String voucherId = "";
                if (vouchers != null && !vouchers.isEmpty()) {
                    VoucherInfo voucher = vouchers.get(0);
                    if (voucher != null) {
                        voucherId = voucher.getVoucherId();
                    }
                }
                H5Activity.startAddVoucher(getActivity(), voucherId);
            } else if (v.getId() == R.id.mine_ly_wallet) {
                MoneyActivity.start(getActivity());
            } else if (v.getId() == R.id.mine_ly_setting) {
                SettingActivity.start(getActivity());
            } else if (v.getId() == R.id.yt_banner) {
            }
        }
    }
}
