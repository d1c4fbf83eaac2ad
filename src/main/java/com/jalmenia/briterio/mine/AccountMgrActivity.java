/*
 * Runs the account screen for the signed-in user: it shows the avatar, the nickname and whether a
 * phone, WeChat, QQ or Weibo login is bound, and lets the user change each of them. Clicks start a
 * camera, gallery, editor or third-party SDK flow. The results come back through onActivityResult,
 * the SDK listeners or a WeChat event, and end in User calls that bind, unbind or modify the
 * profile. accountInfo and profileRequest are shared state, and both are reloaded or recreated by
 * refreshAccountView. Request codes tie the steps together: 10 phone binding, 11 camera, 12
 * gallery, 13 crop, 14 name edit.
 */
package com.jalmenia.briterio.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmenia.common.glide.ImageLoader;
import com.jalmenia.common.widget.CustomDialog;
import com.jalmenia.common.widget.Listeners;
import com.jalmenia.common.widget.YTActionSheet;
import com.jalmenia.service.entity.request.LoginRequest;
import com.jalmenia.service.entity.request.ProfileModifyReq;
import com.jalmenia.service.entity.response.AccountInfo;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseNavigationActivity;
import com.jalmenia.briterio.application.User;
import com.jalmenia.briterio.application.SdkManager;
import com.jalmenia.briterio.event.WechatLoginEvent;
import com.jalmenia.briterio.setting.BindPhoneActivity;
import com.jalmenia.briterio.util.CaptureHelper;
import com.jalmenia.briterio.video.ImageSelectActivity;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import app.upload.OssUploader;
import app.upload.UploadCallback;

import com.jalmenia.briterio.util.FileIoUtil;
import com.jalmenia.briterio.util.ToastUtil;

import com.sina.weibo.sdk.auth.AuthInfo;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Screen for viewing and changing account bindings and profile data, started through the static
 * start method.
 */
public class AccountMgrActivity extends BaseNavigationActivity {

    //微博登入相關
    /**
     * SSO 授权认证实例
     */
    private SsoHandler ssoHandler;

    /**
     * QQ 登录相关
     */
    private Tencent tencentApi;

    /**
     * Account snapshot read from the User singleton on each refresh; click handlers use it to
     * choose between binding and unbinding, and result handlers write edits into it.
     */
    private AccountInfo accountInfo;
    /**
     * Holds the most recently built confirmation dialog; each confirmable click replaces it.
     */
    private CustomDialog dialog;
    @BindView(R.id.acc_mgr_icon_2)
    ImageView ivAccMgrIcon;
    @BindView(R.id.acc_mgr_name_2)
    TextView txAccMgrName;
    @BindView(R.id.acc_mgr_phone_2)
    TextView txAccMgrPhone;
    @BindView(R.id.acc_mgr_weixin_2)
    TextView txAccMgrWeixin;
    @BindView(R.id.acc_mgr_qq_2)
    TextView txAccMgrQQ;
    @BindView(R.id.acc_mgr_weibo_2)
    TextView txAccMgrWeibo;

    /**
     * These views show only a left compound icon, which is switched between a plain drawable and
     * its "_ed" variant depending on whether that login is bound.
     */
    @BindView(R.id.acc_mgr_phone_icon)
    TextView txAccMgrPhoneIcon;
    @BindView(R.id.acc_mgr_weixin_icon)
    TextView txAccMgrWeixinIcon;
    @BindView(R.id.acc_mgr_qq_icon)
    TextView txAccMgrQQIcon;
    @BindView(R.id.acc_mgr_weibo_icon)
    TextView txAccMgrWeiboIcon;

    /**
     * Profile change sent by updateProfile; refreshAccountView replaces it with an empty request,
     * so fields set before a refresh are not sent afterwards.
     */
    private ProfileModifyReq profileRequest;
    /**
     * Local path of the scaled cropped avatar; uploadIcon reads it, so it must be set before that
     * call.
     */
    private String iconPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_management);
        // Binding must happen before refreshAccountView, which writes into the bound views.
        ButterKnife.bind(this);
        navigationBar.setTitle("账号管理");
        refreshAccountView();

    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    /**
     * Rereads the account from User and fills the four rows; when the user is not logged in
     * nothing is updated and the views keep their layout contents.
     */
    private void refreshAccountView() {
        accountInfo = User.getInstance().getAccountInfo();
        // A fresh request here drops any nickname or image URL set earlier.
        profileRequest = new ProfileModifyReq();
        Drawable drawable;
        // Each row follows one rule: an empty value shows "未绑定" with the plain icon, and a
        // non-empty value shows the value itself with the "_ed" icon.
        if (accountInfo.isLogin()) {
            ImageLoader.loadWithTransformation(this, accountInfo.getImageUrl(), ivAccMgrIcon, new CropCircleTransformation(this));
            txAccMgrName.setText(accountInfo.getNickname());
            if (TextUtils.isEmpty(accountInfo.getPhone())) {
                txAccMgrPhone.setText("未绑定");
                drawable = getResources().getDrawable(R.drawable.acc_mgr_phone);
                // setCompoundDrawables uses the drawable's own bounds, so bounds are set to the
                // minimum size first; without them the icon would not be drawn at a usable size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                txAccMgrPhoneIcon.setCompoundDrawables(drawable, null, null, null);
            } else {
                txAccMgrPhone.setText(accountInfo.getPhone());
                drawable = getResources().getDrawable(R.drawable.acc_mgr_phone_ed);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                txAccMgrPhoneIcon.setCompoundDrawables(drawable, null, null, null);
            }

            if (TextUtils.isEmpty(accountInfo.getWechat())) {
                txAccMgrWeixin.setText("未绑定");
                drawable = getResources().getDrawable(R.drawable.acc_mgr_weixin);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                txAccMgrWeixinIcon.setCompoundDrawables(drawable, null, null, null);
            } else {
                txAccMgrWeixin.setText(accountInfo.getWechat());
                drawable = getResources().getDrawable(R.drawable.acc_mgr_weixin_ed);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                txAccMgrWeixinIcon.setCompoundDrawables(drawable, null, null, null);
            }

            if (TextUtils.isEmpty(accountInfo.getQq())) {
                txAccMgrQQ.setText("未绑定");
                drawable = getResources().getDrawable(R.drawable.acc_mgr_qq);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                txAccMgrQQIcon.setCompoundDrawables(drawable, null, null, null);
            } else {
                txAccMgrQQ.setText(accountInfo.getQq());
                drawable = getResources().getDrawable(R.drawable.acc_mgr_qq_ed);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                txAccMgrQQIcon.setCompoundDrawables(drawable, null, null, null);
            }

            if (TextUtils.isEmpty(accountInfo.getWeibo())) {
                txAccMgrWeibo.setText("未绑定");
                drawable = getResources().getDrawable(R.drawable.acc_mgr_weibo);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                txAccMgrWeiboIcon.setCompoundDrawables(drawable, null, null, null);
            } else {
                txAccMgrWeibo.setText(accountInfo.getWeibo());
                drawable = getResources().getDrawable(R.drawable.acc_mgr_weibo_ed);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                txAccMgrWeiboIcon.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }

    /**
     * Dispatches row clicks by view id; bind actions start external flows, and unbind actions
     * require another login method to remain.
     */
    @OnClick({R.id.acc_mgr_name,
        R.id.acc_mgr_phone,
        R.id.acc_mgr_weibo,
        R.id.acc_mgr_weixin,
        R.id.acc_mgr_qq,
        R.id.acc_mgr_icon})
    protected void onClick(View v) {
        if (v.getId() == R.id.acc_mgr_icon) {
            final YTActionSheet actionSheet = new YTActionSheet(this);
            // Action index 0 opens the camera with request 11 and index 1 opens the gallery with
            // request 12; both continue to the crop step in onActivityResult.
            actionSheet.setActions(new String[]{"拍照", "相册"}, new Listeners.ButtonListener() {
                @Override
                public void onButtonClick(int which, boolean isCheck) {
                    if (which == 0) {
                        CaptureHelper.startCapture(AccountMgrActivity.this, 11);
                    } else if (which == 1) {
                        ImageSelectActivity.start(AccountMgrActivity.this, 12);
                    }
                }
            });
            actionSheet.show();
        } else if (v.getId() == R.id.acc_mgr_name) {
            // The editor is given the name currently shown and returns the new one under request
            // 14.
            NameEditAcivity.startForResult(this, 14, txAccMgrName.getText().toString());
        } else if (v.getId() == R.id.acc_mgr_phone) {
            // With no phone bound, binding starts directly; with a phone bound, replacing it is
            // allowed only if at least one of WeChat, QQ or Weibo is also bound.
            if (TextUtils.isEmpty(accountInfo.getPhone())) {
                BindPhoneActivity.startForResult(this, 10);
            } else if (TextUtils.isEmpty(accountInfo.getWechat()) && TextUtils.isEmpty(accountInfo.getQq()) && TextUtils.isEmpty(accountInfo.getWeibo()
            )) {
                // Example: phone bound and WeChat, QQ and Weibo all empty means a single login
                // method, so the change is refused.
                ToastUtil.show(this, "至少有两种账号,才能更换手机号");
            } else {
                dialog = new CustomDialog.Builder(this)
                            .setTitle(R.string.acc_title_ph)
                            .setMessage(R.string.acc_message_ph)
                            .setLeftButton("取消", null)
                            .setRightButton("确定", new Listeners.ButtonListener() {
                        @Override
                        public void onButtonClick(int which, boolean isCheck) {
                            // Login is checked again because the dialog button runs later, after
                            // the click handler has returned.
                            if (accountInfo.isLogin()) {
                                BindPhoneActivity.startForResult(AccountMgrActivity.this, 10);
                            }
                        }
                    })
                    .create();
                dialog.show();
            }

        } else if (v.getId() == R.id.acc_mgr_weixin) {
            // An unbound WeChat starts WeChat authorization; the resulting code comes back later
            // as a WechatLoginEvent, not through onActivityResult.
            if (TextUtils.isEmpty(accountInfo.getWechat())) {
                IWXAPI api = SdkManager.getWxApi();
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "";
                // sendReq reports only whether the request could be handed to WeChat, not whether
                // the user authorized.
                boolean res = api.sendReq(req);
                if (res) {
                    ToastUtil.show(AccountMgrActivity.this, "正在请求微信");
                } else {
                    ToastUtil.show(AccountMgrActivity.this, "无法请求微信");
                }
            } else if (TextUtils.isEmpty(accountInfo.getPhone()) && TextUtils.isEmpty(accountInfo.getQq()) && TextUtils.isEmpty(accountInfo.getWeibo()
            )) {
                // Unbinding WeChat needs a phone, QQ or Weibo binding to remain, so the account
                // keeps a way to log in.
                ToastUtil.show(this, "至少有两种账号,才能解绑微信");
            } else {
                dialog = new CustomDialog.Builder(this)
                        .setTitle(R.string.acc_title)
                        .setMessage(R.string.acc_message_wx)
                        .setLeftButton("取消", null)
                        .setRightButton("确定", new Listeners.ButtonListener() {
                            @Override
                            public void onButtonClick(int which, boolean isCheck) {
                                if (accountInfo.isLogin()) {
                                    // Type code 2 is also the type bindAccount receives for WeChat
                                    // codes in onResume.
                                    unbindAccount(2);
                                }
                            }
                        })
                        .create();
                dialog.show();
            }
        } else if (v.getId() == R.id.acc_mgr_qq) {
            // QQ follows the same pattern: bind through the QQ SDK when unbound, otherwise unbind
            // after a confirmation if another login remains.
            if (TextUtils.isEmpty(accountInfo.getQq())) {
                startQqAuth();
            } else if (TextUtils.isEmpty(accountInfo.getPhone()) && TextUtils.isEmpty(accountInfo.getWechat()) && TextUtils.isEmpty(accountInfo.getWeibo()
            )) {
                ToastUtil.show(this, "至少有两种账号,才能解绑QQ");
            } else {
                dialog = new CustomDialog.Builder(this)
                        .setTitle(R.string.acc_title)
                        .setMessage(R.string.acc_message_qq)
                        .setLeftButton("取消", null)
                        .setRightButton("确定", new Listeners.ButtonListener() {
                            @Override
                            public void onButtonClick(int which, boolean isCheck) {
                                if (accountInfo.isLogin()) {
                                    // Passes type code 3 to User.unbind.
                                    unbindAccount(3);
                                }
                            }
                        })
                        .create();
                dialog.show();
            }
        } else if (v.getId() == R.id.acc_mgr_weibo) {
            // Weibo follows the same pattern, with Weibo SSO authorization for binding.
            if (TextUtils.isEmpty(accountInfo.getWeibo())) {
                startWeiboAuth();
            } else if (TextUtils.isEmpty(accountInfo.getPhone()) && TextUtils.isEmpty(accountInfo.getWechat()) && TextUtils.isEmpty(accountInfo.getQq()
            )) {
                ToastUtil.show(this, "至少有两种账号,才能解绑微博");
            } else {
                dialog = new CustomDialog.Builder(this)
                        .setTitle(R.string.acc_title)
                        .setMessage(R.string.acc_message_wb)
                        .setLeftButton("取消", null)
                        .setRightButton("确定", new Listeners.ButtonListener() {
                            @Override
                            public void onButtonClick(int which, boolean isCheck) {
                                if (accountInfo.isLogin()) {
                                    // Passes type code 4 to User.unbind.
                                    unbindAccount(4);
                                }
                            }
                        })
                        .create();
                dialog.show();
            }
        }
    }

    /**
     * @param TYPE 要解绑的账号类型
     */
    private void unbindAccount(int TYPE) {
        // On success the server message is appended to the toast and the rows are redrawn from
        // User; failures and skips give no feedback.
        User.getInstance().unbind(TYPE, new User.UserCallback() {
            @Override
            public void onSuccess(String msg) {
                ToastUtil.show(AccountMgrActivity.this, "解绑成功"+msg);
                refreshAccountView();
            }

            @Override
            public void onFailure(User.ErrorType errorType, String msg) {

            }

            @Override
            public void onSkip() {

            }
        });
    }

    /**
     * Launches the screen with no extras; all data is read from User in onCreate.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AccountMgrActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Holds a WeChat authorization result until the activity resumes.
     */
    private WechatLoginEvent pendingWechatEvent;

    /**
     * Only stores the event on the main thread; binding is deferred to onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribe(WechatLoginEvent event) {
        this.pendingWechatEvent = event;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The event is cleared after use, so each WeChat code starts exactly one bind request.
        if (pendingWechatEvent != null) {
            bindAccount(new LoginRequest(pendingWechatEvent.code), 2);
            pendingWechatEvent = null;
        }
    }


     @Override
     protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
         QqLoginListener myListener = new QqLoginListener();
         Tencent.onActivityResultData(requestCode, resultCode, data, myListener);

// 加入SSO 授权回调
         if (ssoHandler != null) {
             // ssoHandler is non-null only after startWeiboAuth has run.
             ssoHandler.authorizeCallBack(requestCode, resultCode, data);
         }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 11) {
                // The camera helper keeps the captured file in a static field, and that file is
                // passed to the crop step with request 13.
                if (CaptureHelper.photoFile != null) {
                    CaptureHelper.startCrop(AccountMgrActivity.this, Uri.fromFile(CaptureHelper.photoFile), 13);
                }
            } else if (requestCode == 12) {
                if (data != null) {
                    // The gallery screen returns a path in "image_path"; a path whose file does
                    // not exist is ignored.
                    String path = data.getStringExtra("image_path");
                    if (FileIoUtil.exists(path)) {
                        CaptureHelper.startCrop(this, Uri.fromFile(new File(path)), 13);
                    }
                }
            } else if (requestCode == 13) {
                if (CaptureHelper.cropOutputFile != null) {
                    // scaleImage returns the path of a scaled copy, which is previewed right away,
                    // before the upload finishes.
                    String path = CaptureHelper.scaleImage(CaptureHelper.cropOutputFile);
                    ImageLoader.loadWithTransformation(AccountMgrActivity.this, path, ivAccMgrIcon, new CropCircleTransformation(this));
                    iconPath = path;
                    //上传图片
                    profileRequest.setImageUrl(null);
                    uploadIcon();
                }
            } else if (requestCode == 14) {
                // An empty returned name is ignored; otherwise the view and the account snapshot
                // are updated before the server call.
                String tagName = data.getStringExtra("name");
                if (!TextUtils.isEmpty(tagName)) {
                    txAccMgrName.setText(tagName);
                    accountInfo.setNickname(tagName);
                    profileRequest.setNickname(tagName);
                    updateProfile();
                }
            } else if (requestCode == 10) {
                // The phone is written into the current snapshot, and the refresh then rereads the
                // account from User.
                String phone = data.getStringExtra("phone");
                accountInfo.setPhone(phone);
                refreshAccountView();
            } else if (requestCode == 10) {
                refreshAccountView();
            }
        }
    }

    private void uploadIcon() {
        // Takes the file name after the last separator, for example "/cache/crop_1.jpg" gives
        // "crop_1.jpg"; a path with no separator gives lastIndexOf -1, so the whole path is used.
        String coverName = iconPath.substring(iconPath.lastIndexOf(File.separatorChar) + 1);
        OssUploader oss = new OssUploader(0);
        // Progress and errors are not shown; only success leads to a profile update.
        oss.upload(coverName, iconPath, new UploadCallback() {

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess(String url) {
                // The remote URL goes into the request (no local path is set before the upload),
                // and the nickname is read from the view so the request carries the current name
                // with the new image. profileRequest is read when the callback runs, so a refresh
                // during the upload means only these two fields are sent.
                profileRequest.setImageUrl(url);
                profileRequest.setNickname(txAccMgrName.getText().toString());
                updateProfile();
            }

            @Override
            public void onError(String err) {

            }
        });
    }

    /**
     * Sends profileRequest as it is when called, and only a successful change is reported.
     */
    private void  updateProfile() {
        User.getInstance().modifyProfile(profileRequest, new User.UserCallback() {
            @Override
            public void onSuccess(String msg) {
                ToastUtil.show(AccountMgrActivity.this,"修改成功");
            }

            @Override
            public void onFailure(User.ErrorType errorType, String msg) {

            }

            @Override
            public void onSkip() {

            }
        });
    }

////////////////////////////////////////////////////////////////////////////////////////////////////
///////////////////////////////////////微博登入////////////////////////////////////////////////////////////////

    public void startWeiboAuth() {
        // 创建授权认证信息
        AuthInfo weiboAuth = new AuthInfo(this, getString(R.string.wb_app_id), "https://api.weibo.com/oauth2/default.html", "all");
        // The handler is kept in a field so onActivityResult can forward the SSO result to it.
        ssoHandler = new SsoHandler(this, weiboAuth);
        ssoHandler.authorize(new WeiboAuthListener());
    }

    /**
     * On completion, reads the uid and access_token from the Weibo bundle and binds them with type
     * 3; cancel and exceptions are ignored.
     */
    private class WeiboAuthListener implements com.sina.weibo.sdk.auth.WeiboAuthListener {

        @Override
        public void onCancel() {
        }

        @Override
        public void onComplete(Bundle bundle) {
            LoginRequest req = new LoginRequest();
            req.uid = bundle.getString("uid");
            req.accessToken = bundle.getString("access_token");
            bindAccount(req, 3);
        }

        @Override
        public void onWeiboException(WeiboException e) {
        }
    }
     /**
     * QQ 登录分割线
     */

    public void startQqAuth() {
        // A new Tencent instance is created on each call and kept in tencentApi.
        tencentApi = Tencent.createInstance(getString(R.string.qq_app_id), this);
        AccountMgrActivity.QqLoginListener myListener = new AccountMgrActivity.QqLoginListener();
        // Login is started only when there is no valid session; with a valid session no bind
        // request is made.
        if (!tencentApi.isSessionValid())
            tencentApi.login(this, "all", myListener);
    }

    /**
     * Handles the QQ login result: a JSON response with ret 0 supplies the openid and access_token
     * for binding with type 4.
     */
    private class QqLoginListener implements IUiListener {

        // 定义内部类
        @Override
        public void onComplete(Object response) { // 登录验证的回调
            try {
                // A response that is not a JSONObject, or that lacks these keys, throws and is
                // dropped by the empty catch; a non-zero ret is ignored as well.
                JSONObject jo = (JSONObject) response;
                int ret = jo.getInt("ret");
                if (ret == 0) {

                    LoginRequest req = new LoginRequest();
                    req.openId = jo.getString("openid");
                    req.accessToken = jo.getString("access_token");
                    bindAccount(req, 4);//绑定其他账号
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onError(UiError arg0) {
            // Any QQ SDK error shows the same generic toast without details.
            Toast.makeText(AccountMgrActivity.this, "出错", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
        }
    }


    /**
     *
     * @param request 请求绑定
     * @param type 绑定种类
     */
    private void bindAccount(LoginRequest request, int type) {
        // On success the rows are refreshed from User so the new binding shows; on failure the
        // server message is shown in the toast.
        User.getInstance().bind(request, type, new User.UserCallback() {
            @Override
            public void onSuccess(String msg) {
                ToastUtil.show(AccountMgrActivity.this,"绑定成功");
                refreshAccountView();
            }

            @Override
            public void onFailure(User.ErrorType errorType, String msg) {
                ToastUtil.show(AccountMgrActivity.this,"绑定失败:"+msg);
            }

            @Override
            public void onSkip() {

            }
        });

    }
}
