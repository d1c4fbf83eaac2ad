/*
 * Collects a nickname and a photo for the user and runs the photo through pick, crop, scale and
 * upload before entering the saving state. The photo comes from the camera or the gallery via
 * showImageSourceSheet; onActivityResult chains that result into a crop (request 13), scales the
 * cropped file and stores its path in selectedImagePath. submit then either reuses an already
 * uploaded URL or uploads the file first and hands the URL to saveUserInfo. The uploadingImage and
 * saving flags block re-entry, and showSubmitting and finishIfDone read them to show or hide the
 * progress dialog. The submit button stays disabled until updateSubmitButton sees both a nickname
 * and a selected photo.
 */
package com.jalmenia.briterio.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmenia.common.glide.ImageLoader;
import com.jalmenia.common.widget.CustomDialog;
import com.jalmenia.common.widget.Listeners;
import com.jalmenia.common.widget.YTActionSheet;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.AppContext;
import com.jalmenia.briterio.application.BaseActivity;
import com.jalmenia.briterio.util.CaptureHelper;
import com.jalmenia.briterio.video.ImageSelectActivity;

import app.upload.OssUploader;
import app.upload.UploadCallback;

import com.jalmenia.briterio.util.FileIoUtil;
import com.jalmenia.briterio.util.ToastUtil;

import java.io.File;

public class EditUserInfoActivity extends BaseActivity {
    @BindView(R.id.back)
    View backView;
    @BindView(R.id.nick)
    EditText nickTextView;
    @BindView(R.id.ok)
    View okView;
    @BindView(R.id.photo)
    View photoView;
    @BindView(R.id.image)
    ImageView imageView;

    private CustomDialog exitDialog;

    /**
     * Chooses between RESULT_OK and RESULT_CANCELED in finishWithResult, and whether handleBack
     * leaves at once or first asks through exitDialog.
     */
    private boolean fromRegister;

    /**
     * True from the start of an upload until its callback has run through the application handler;
     * uploadImageAndSave returns early while it is set.
     */
    private boolean uploadingImage;
    /**
     * Path of the scaled, cropped photo; it is set only by the crop result (request 13).
     */
    private String selectedImagePath;
    /**
     * URL from the last successful upload, so a repeated submit saves without uploading again; it
     * is reset to null whenever a new photo is cropped, forcing a fresh upload.
     */
    private String uploadedImageUrl;

    private boolean saving;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_info);
        disableLoginPrompt();
        // Binding has to come before bindListeners, because the listeners are attached to the
        // bound view fields.
        ButterKnife.bind(this);
        bindListeners();
    }

    private void bindListeners() {
        // The button starts disabled; only updateSubmitButton enables it, once both a nickname and
        // a photo exist.
        disableSubmit();
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
        nickTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consume the enter key so the nickname stays on a single line
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        nickTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit so the button follows the nickname, for example disabling
                // again when the field is cleared.
                updateSubmitButton();
            }
        });
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageSourceSheet();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While an upload or save is pending, Back does not leave the screen; it only hides the
        // progress dialog, which finishIfDone does once both flags are false.
        if (uploadingImage || saving) {
            resetState();
            finishIfDone();
        } else {
            handleBack();
        }
    }

    private void handleBack() {
        if (fromRegister) {
            finishWithResult();
        } else {
            // The dialog is built once and reused; the left button only dismisses it, the right
            // one finishes through finishWithResult.
            if (exitDialog == null) {
                exitDialog = new CustomDialog.Builder(this).setTitle("提示").setMessage("如果取消,会注册失败")
                        .setLeftButton("继续完善", new Listeners.ButtonListener() {
                            @Override
                            public void onButtonClick(int which, boolean isCheck) {
                                exitDialog.dismiss();
                            }
                        }).setRightButton("取消", new Listeners.ButtonListener() {
                            @Override
                            public void onButtonClick(int which, boolean isCheck) {
                                finishWithResult();
                            }
                        }).create();
            }
            exitDialog.show();
        }
    }

    /**
     * Checks run in order: empty nickname, cached upload URL, no photo, then upload; a cached URL
     * is therefore saved even when the photo path has not changed.
     */
    private void submit() {
        String nick = nickTextView.getText().toString();
        if (TextUtils.isEmpty(nick)) {
            ToastUtil.show(this, "用户名不能为空");
        } else if (uploadedImageUrl != null) {
            saveUserInfo(uploadedImageUrl, nick);
        } else if (TextUtils.isEmpty(selectedImagePath)) {
            ToastUtil.show(this, "请选择照片");
        } else {
            uploadImageAndSave(selectedImagePath, nick);
        }
    }

    private void finishWithResult() {
        if (fromRegister) {
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private void resetState() {
    }

    private void uploadImageAndSave(String imagePath, String nick) {
        // A second tap while an upload is pending is ignored rather than starting a parallel
        // upload.
        if (uploadingImage) {
            return;
        }
        if (TextUtils.isEmpty(nick) || TextUtils.isEmpty(imagePath)) {
            ToastUtil.show(this, "未选择照片或者未填写昵称", Toast.LENGTH_SHORT);
            return;
        }
        // The flag is set before showSubmitting, which shows the dialog only when a flag is true.
        uploadingImage = true;
        showSubmitting();

        File imageFile = new File(imagePath);
        OssUploader ossClient = new OssUploader(0);
        // The upload key is the bare file name, e.g. "/sdcard/pics/a.jpg" gives "a.jpg".
        ossClient.upload(imageFile.getName(), imagePath, new UploadCallback() {
            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess(final String url) {
                // Both callbacks post their work to the application handler instead of touching
                // fields and views on the thread that delivered the callback.
                AppContext.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        uploadingImage = false;
                        // Caching the URL before saving lets a later submit skip the upload if
                        // saving has to be retried.
                        uploadedImageUrl = url;
                        saveUserInfo(url, nick);
                    }
                });
            }

            @Override
            public void onError(final String err) {
                AppContext.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // selectedImagePath is kept on error, so another submit retries the same
                        // file.
                        uploadingImage = false;
                        ToastUtil.show(EditUserInfoActivity.this, err, Toast.LENGTH_SHORT);
                        finishIfDone();
                    }
                });
            }
        });
    }

    private void saveUserInfo(String url, String nick) {
        // Repeated calls are ignored while saving is set, and an empty URL or nickname returns
        // without changing any state.
        if (saving) {
            return;
        }
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(nick)) {
            return;
        }
        saving = true;
        showSubmitting();
    }

    private void showImageSourceSheet() {
        YTActionSheet actionSheet = new YTActionSheet(EditUserInfoActivity.this);
        actionSheet.setActions(new String[]{"拍照", "相册"}, new Listeners.ButtonListener() {
            @Override
            public void onButtonClick(int which, boolean isCheck) {
                // The indexes follow the order of the action labels; the results come back to
                // onActivityResult as request 11 (camera) or 12 (gallery).
                if (which == 0) {
                    CaptureHelper.startCapture(EditUserInfoActivity.this, 11);
                } else if (which == 1) {
                    ImageSelectActivity.start(EditUserInfoActivity.this, 12);
                }
            }
        });
        actionSheet.show();
    }

    private void showSubmitting() {
        // Callers must set a flag before calling, or nothing is shown.
        if (uploadingImage || saving) {
            showProgressDialog("正在提交...");
        }
    }

    private void finishIfDone() {
        if (!uploadingImage && !saving) {
            dismissProgressDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, gallery or crop screen leaves the current photo as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 11) {
            // The captured photo is read from the static CaptureHelper.photoFile, not from the
            // result intent.
            if (CaptureHelper.photoFile != null) {
                CaptureHelper.startCrop(this, Uri.fromFile(CaptureHelper.photoFile), 13);
            } else {
                ToastUtil.show(this, "拍照失败", Toast.LENGTH_SHORT);
            }
        } else if (requestCode == 12) {
            if (data != null) {
                // The gallery screen returns the chosen path in the "image_path" extra; it is
                // cropped only if the file exists.
                String imagePath = data.getStringExtra("image_path");
                if (FileIoUtil.exists(imagePath)) {
                    CaptureHelper.startCrop(this, Uri.fromFile(new File(imagePath)), 13);
                } else {
                    ToastUtil.show(this, "无法获取照片", Toast.LENGTH_SHORT);
                }
            }
        } else if (requestCode == 13) {
            if (CaptureHelper.cropOutputFile != null) {
                // The scaled copy, not the raw crop output, becomes the photo that will be
                // uploaded.
                String imagePath = CaptureHelper.scaleImage(CaptureHelper.cropOutputFile);
                selectedImagePath = imagePath;
                uploadedImageUrl = null;
                ImageLoader.load(this, imagePath, imageView);
                updateSubmitButton();
            }
        }
    }

    private void updateSubmitButton() {
        // The nickname is not trimmed here, so a nickname of only spaces still enables the button.
        boolean nonEmpty = !TextUtils.isEmpty(nickTextView.getText().toString()) && selectedImagePath != null;
        if (nonEmpty) {
            enableSubmit();
        } else {
            disableSubmit();
        }
    }

    private void enableSubmit() {
        okView.setBackgroundResource(R.drawable.bg_button_main);
        // Clickability is toggled along with the background, so taps on the disabled button never
        // reach submit.
        okView.setClickable(true);
    }

    private void disableSubmit() {
        okView.setBackgroundResource(R.drawable.bg_button_main_disabled);
        okView.setClickable(false);
    }
}
