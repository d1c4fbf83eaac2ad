/*
 * Edits an existing profile: avatar, nickname of up to 15 characters, introduction of up to 50
 * and, for VIP accounts, an address picked in LocationActivity. populateViews fills the form from
 * the current AccountInfo and attaches watchers that update the character counters and the Save
 * button. A new avatar goes through camera or gallery, crop and scale, is shown as a circle at
 * once and is uploaded in the background, replacing avatarUrl on success. Save is live only while
 * isInputValid passes and is refused while an upload is pending; saveProfile builds a
 * ProfileModifyReq from the fields.
 */
package com.jalmenia.briterio.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.search.core.PoiInfo;
import com.jalmenia.common.glide.ImageLoader;
import com.jalmenia.common.widget.Listeners;
import com.jalmenia.common.widget.YTActionSheet;
import com.jalmenia.service.entity.request.ProfileModifyReq;
import com.jalmenia.service.entity.response.AccountInfo;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseNavigationActivity;
import com.jalmenia.briterio.location.LocationActivity;
import com.jalmenia.briterio.util.CaptureHelper;
import com.jalmenia.briterio.util.ImageUrlUtil;
import com.jalmenia.briterio.video.ImageSelectActivity;

import app.upload.OssUploader;
import app.upload.UploadCallback;

import com.jalmenia.briterio.util.FileIoUtil;
import com.jalmenia.briterio.util.ToastUtil;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import java.io.File;

public class UserEditActivity extends BaseNavigationActivity implements View.OnClickListener {

    @BindView(R.id.user_iv_avatar)
    protected ImageView ivAvatar;
    @BindView(R.id.user_ed_nickname)
    protected EditText edNickname;
    @BindView(R.id.user_tv_name_count)
    protected TextView tvCountName;
    @BindView(R.id.user_ly_address)
    protected LinearLayout lyAddress;
    @BindView(R.id.line_address)
    protected View lineAddress;
    @BindView(R.id.user_tv_address)
    protected TextView tvAddress;
    @BindView(R.id.user_ed_desc)
    protected EditText edDesc;
    @BindView(R.id.user_tv_desc_count)
    protected TextView tvCountDesc;

    /**
     * Place chosen in LocationActivity (request 10); its name is shown in tvAddress.
     */
    private PoiInfo poi;
    private AccountInfo accountInfo;

    private boolean uploadingAvatar;
    /**
     * Seeded with the account's current image URL, so saving without a new photo keeps the old
     * avatar and passes the avatar check.
     */
    private String avatarUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_edit);
        ButterKnife.bind(this);
        populateViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 10) {
            // Request 10 is the code passed to LocationActivity.startForResult; the place arrives
            // in the "poi" extra.
            poi = data.getParcelableExtra("poi");
            tvAddress.setText(poi.name);
        } else if (requestCode == 11) {
            if (CaptureHelper.photoFile != null) {
                CaptureHelper.startCrop(this, Uri.fromFile(CaptureHelper.photoFile), 13);
            }
        } else if (requestCode == 12) {
            if (data != null) {
                String imagePath = data.getStringExtra("image_path");
                if (FileIoUtil.exists(imagePath)) {
                    CaptureHelper.startCrop(this, Uri.fromFile(new File(imagePath)), 13);
                }
            }
        } else if (requestCode == 13) {
            if (CaptureHelper.cropOutputFile != null) {
                String imagePath = CaptureHelper.scaleImage(CaptureHelper.cropOutputFile);
                // The local file is shown as a circle before the upload finishes, so the preview
                // can run ahead of avatarUrl.
                ImageLoader.loadWithTransformation(this, imagePath, ivAvatar, new CropCircleTransformation(this));
                uploadAvatar(imagePath);
            }
        }
    }

    @Override
    @OnClick({R.id.user_iv_avatar, R.id.user_ly_address})
    public void onClick(View view) {
        // navigation_tv_right is not in @OnClick. Clicks reach here because setTvRight and
        // updateRightButton register this activity as its listener.
        if (view.getId() == R.id.navigation_tv_right) {
            // Save is refused while an upload is pending, so it cannot send the previous
            // avatarUrl.
            if (uploadingAvatar) {
                ToastUtil.show(UserEditActivity.this, "正在上传头像");
                return;
            }
            saveProfile();
        } else if (view.getId() == R.id.user_iv_avatar) {
            YTActionSheet actionSheet = new YTActionSheet(UserEditActivity.this);
            actionSheet.setActions(new String[]{"拍照", "相册"}, new Listeners.ButtonListener() {
                @Override
                public void onButtonClick(int which, boolean isCheck) {
                    if (which == 0) {
                        CaptureHelper.startCapture(UserEditActivity.this, 11);
                    } else if (which == 1) {
                        ImageSelectActivity.start(UserEditActivity.this, 12);
                    }
                }
            }).show();
        } else if (view.getId() == R.id.user_ly_address) {
            LocationActivity.startForResult(this, 10);
        }
    }

    private void populateViews() {
        navigationBar.setTitle("编辑个人资料");
        // Registers this activity for Save clicks; updateRightButton later sets or removes that
        // listener depending on validity.
        navigationBar.setTvRight("保存", this);

        accountInfo = getAppUser().getAccountInfo();
        ImageLoader.loadWithTransformation(this, ImageUrlUtil.centeredThumbnailUrl(accountInfo.getImageUrl(), 200), ivAvatar, new CropCircleTransformation(this));
        avatarUrl = accountInfo.getImageUrl();

        edNickname.setText(accountInfo.getNickname());
        // Puts the caret after the prefilled nickname.
        edNickname.setSelection(edNickname.getText().length());
        // setText ran before the watcher was added, so the counter is set by hand here, e.g. "Ann"
        // shows 3 of 15.
        updateCountText(tvCountName, edNickname.getText().length(), 15);
        edNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCountText(tvCountName, s.length(), 15);
                updateRightButton();
            }
        });

        // Only VIP accounts see the address row, its divider and the VIP hint text.
        if (accountInfo.isVip()) {
            lyAddress.setVisibility(View.VISIBLE);
            lineAddress.setVisibility(View.VISIBLE);
            edDesc.setHint(R.string.user_hint_introduction_vip);
        } else {
            lyAddress.setVisibility(View.GONE);
            lineAddress.setVisibility(View.GONE);
            edDesc.setHint(R.string.user_hint_introduction);
        }
        // Lets the introduction wrap over up to three lines instead of scrolling sideways.
        edDesc.setHorizontallyScrolling(false);
        edDesc.setMaxLines(3);
        edDesc.setText(accountInfo.getIntroduction());
        updateCountText(tvCountDesc, edDesc.getText().length(), 50);
        edDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCountText(tvCountDesc, s.length(), 50);
                updateRightButton();
            }
        });

        // Sets the initial state of the Save button from the prefilled values.
        updateRightButton();
    }

    /**
     * The nickname is trimmed and must hold 1 to 15 characters ("  ab  " passes as "ab", 16
     * characters fail); the introduction may be empty but not over 50. An empty avatarUrl shows a
     * toast on every call, including each call from updateRightButton on an edit.
     */
    private boolean isInputValid() {
        boolean valid = false;
        if (TextUtils.isEmpty(avatarUrl)) {
            ToastUtil.show(this, "头像不能为空");
        } else {
            String strNickname = edNickname.getText().toString().trim();
            if (TextUtils.isEmpty(strNickname) || strNickname.length() > 15) {
                return valid;
            }
            String strDesc = edDesc.getText().toString();
            if (strDesc == null || strDesc.length() > 50) {
                return valid;
            }
            valid = true;
        }
        return valid;
    }

    /**
     * The text turns red and gets this listener when the input is valid; otherwise it is gray and
     * has no listener, so taps do nothing.
     */
    private void updateRightButton() {
        if (isInputValid()) {
            navigationBar.getTvRight().setTextColor(redColor);
            navigationBar.getTvRight().setOnClickListener(this);
        } else {
            navigationBar.getTvRight().setTextColor(grayLightColor);
            navigationBar.getTvRight().setOnClickListener(null);
        }
    }

    private void saveProfile() {
        // The nickname is trimmed, as in isInputValid, but the introduction is taken as typed.
        String strNickname = edNickname.getText().toString().trim();
        String strDesc = edDesc.getText().toString();

        new ProfileModifyReq.Builder()
                .setNick(strNickname)
                .setImageUrl(avatarUrl).setIntroduction(strDesc);
    }

    private void uploadAvatar(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        uploadingAvatar = true;
        // Keeps the part after the last separator, e.g. "/data/x/crop.jpg" gives "crop.jpg"; with
        // no separator lastIndexOf returns -1 and the whole path is used.
        String fileName = imagePath.substring(imagePath.lastIndexOf(File.separatorChar) + 1);
        OssUploader oss = new OssUploader(0);
        oss.upload(fileName, imagePath, new UploadCallback() {
            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess(String url) {
                // These callbacks write the fields directly on whatever thread calls them, with no
                // handler post.
                uploadingAvatar = false;
                avatarUrl = url;
            }

            @Override
            public void onError(String error) {
                // On error avatarUrl keeps its previous value while the preview still shows the
                // new image.
                uploadingAvatar = false;
            }
        });
    }
}
