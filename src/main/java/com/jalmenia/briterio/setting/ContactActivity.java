/*
 * Runs a feedback chat screen: server history is shown in a RecyclerView and the user can send
 * text or photos and delete their own messages. The first request replaces the list with page one,
 * and each pull-to-refresh asks for the next page and inserts it above the current messages, so
 * older history grows upward. A new message is appended at once, then uploaded; an image is first
 * sent to OssUploader and its returned URL is then posted with addFeedback. The messages list is
 * the adapter's data, and upload and delete callbacks refresh rows by sending position codes to
 * the handler. Camera and gallery results return through onActivityResult with request codes 11
 * and 12.
 */
package com.jalmenia.briterio.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmenia.common.widget.YTActionSheet;
import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.bean.ContactInfo;
import com.jalmenia.service.entity.response.FeedbackAddResp;
import com.jalmenia.service.entity.response.FeedbackListResp;
import app.clock.AppServices;
import com.jalmenia.briterio.util.DensityUtil;
import app.api.MiscApi;
import com.jalmenia.briterio.util.FileIoUtil;
import app.adapter.MessageAdapter;
import app.upload.OssUploader;
import com.jalmenia.briterio.R;
import app.upload.UploadCallback;

import com.jalmenia.briterio.application.BaseNavigationActivity;
import com.jalmenia.briterio.functional.ToastResponseHandler;
import com.jalmenia.common.widget.Listeners;
import com.jalmenia.briterio.mine.ImageActivity;
import com.jalmenia.briterio.push.PushNotifier;
import com.jalmenia.briterio.util.CaptureHelper;
import com.jalmenia.briterio.util.ToastUtil;
import com.jalmenia.briterio.util.ViewUtils;
import com.jalmenia.briterio.video.ImageSelectActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactActivity extends BaseNavigationActivity implements View.OnClickListener,
        View.OnLongClickListener {

    @BindView(R.id.contact_rl)
    protected RelativeLayout rl;
    @BindView(R.id.contact_ptr)
    protected SwipeRefreshLayout ptr;
    @BindView(R.id.contact_recycler_view)
    protected RecyclerView recycler;
    @BindView(R.id.contact_ll_edit)
    protected LinearLayout llEdit;
    @BindView(R.id.contact_ed)
    protected EditText edit;
    @BindView(R.id.contact_tv_send)
    protected TextView tvSend;

    /**
     * Codes for the handler below; ITEM_CHANGED and ITEM_REMOVED carry the adapter position in
     * arg1.
     */
    private static final int MSG_SCROLL_TO_BOTTOM = 1;
    private static final int MSG_ITEM_CHANGED = 2;
    private static final int MSG_ITEM_REMOVED = 3;

    private LinearLayoutManager layoutManager;
    private MiscApi feedbackService;
    private MessageAdapter adapter;
    /**
     * Shared with the adapter by reference through setData, so every change here must be followed
     * by an adapter notification.
     */
    private List<ContactInfo> messages = new ArrayList<>();
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * adapter notifications queued from callbacks run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SCROLL_TO_BOTTOM) {
                if (layoutManager != null && messages != null) {
                    // Scrolls to the last index, where the newest message sits after the reversal
                    // done in setMessages and addMessage.
                    layoutManager.scrollToPosition(messages.size() - 1);
                }
            } else if (msg.what == MSG_ITEM_CHANGED) {
                int position = msg.arg1;
                if (adapter != null) {
                    adapter.notifyItemChanged(position);
                }
            } else if (msg.what == MSG_ITEM_REMOVED) {
                int position = msg.arg1;
                if (adapter != null) {
                    adapter.notifyItemRemoved(position);
                }
            }
        }
    };

    private int imageSizePx;


    /**
     * Path of a taken photo; it is written to saved state only while non-empty and cleared once
     * createImageMessage has consumed it.
     */
    private String imagePath;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ContactActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        ButterKnife.bind(this);
        ViewUtils.adjustForStatusBar(rl);
        feedbackService = AppServices.getMiscApi();
        initViews();
        loadMessages(true);
        // A photo path left in saved state is turned into a message again if the file still
        // exists, which starts a fresh upload.
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("path");
            if (!TextUtils.isEmpty(imagePath) && FileIoUtil.isValidFile(imagePath)) {
                addMessage(createImageMessage(imagePath));
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        analytics.recordStart("page_feedback", null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        analytics.recordEnd("page_feedback", null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is stored for an empty path, so restore finds no "path" key and adds nothing.
        if (!TextUtils.isEmpty(imagePath)) {
            outState.putString("path", imagePath);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("path");
            if (!TextUtils.isEmpty(imagePath) && FileIoUtil.isValidFile(imagePath)) {
                addMessage(createImageMessage(imagePath));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Camera results ignore the Intent and read the file CaptureHelper captured into;
            // createImageMessage then clears imagePath because the two paths match.
            if (requestCode == 11) {
                if (CaptureHelper.photoFile != null) {
                    imagePath = CaptureHelper.photoFile.getAbsolutePath();
                    addMessage(createImageMessage(CaptureHelper.photoFile.getAbsolutePath()));
                }
            } else if (requestCode == 12) {
                if (data != null) {
                    String path = data.getStringExtra("image_path");
                    if (FileIoUtil.isValidFile(path)) {
                        addMessage(createImageMessage(path));
                    }
                }
            }
        }
    }

    private void initViews() {
        navigationBar.setTitle("Bobbi");
        // Converts 50 dp to pixels for the current screen; on a density of 2.0 this gives 100 px.
        imageSizePx = DensityUtil.dp2px(this, 50.0F);
        adapter = new MessageAdapter();
        adapter.setData(messages);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        };
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);

        ptr.setColorSchemeResources(R.color.yt_color_yellow);
        // A pull asks for the next older page rather than reloading the first one.
        ptr.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMessages(false);
            }
        });

        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString().trim();
                // The send button is enabled only when the text has a non-whitespace character, so
                // onClick never receives blank input from it.
                if (!TextUtils.isEmpty(text)) {
                    tvSend.setEnabled(true);
                } else {
                    tvSend.setEnabled(false);
                }
            }
        });
    }


    @OnClick({R.id.contact_tv_send, R.id.contact_iv_image})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.contact_tv_send) {
            // The untrimmed text is sent, so leading and trailing spaces reach the server as
            // typed.
            String content = edit.getText().toString();
            addMessage(createTextMessage(content));
            edit.setText("");
        } else if (v.getId() == R.id.contact_iv_image) {
            YTActionSheet actionSheet = new YTActionSheet(this);
            // Option 0 starts the camera and option 1 the image picker, with request codes
            // matching the checks in onActivityResult.
            actionSheet.setActions(new String[]{"拍照", "相册"}, new Listeners.ButtonListener() {
                @Override
                public void onButtonClick(int which, boolean isCheck) {
                    if (which == 0) {
                        CaptureHelper.startCapture(ContactActivity.this, 11);
                    } else if (which == 1) {
                        ImageSelectActivity.start(ContactActivity.this, 12);
                    }
                }
            });
            actionSheet.show();
        } else {
            // Other clicks come from adapter rows whose tag is their ContactInfo; a page URL takes
            // precedence over opening an image.
            if (v.getTag() instanceof ContactInfo) {
                ContactInfo info = (ContactInfo) v.getTag();
                String url = info.getPageUrl();
                if (!TextUtils.isEmpty(url)) {
                    PushNotifier.getInstance(this).openUrl(this, url);
                } else {
                    if (info.getMessageType() == 1) {
                        String imageUrl = info.getPath();
                        // Images sent from this device have a local path; others fall back to
                        // content, which holds the uploaded URL.
                        if (TextUtils.isEmpty(imageUrl)) {
                            imageUrl = info.getContent();
                        }
                        ImageActivity.start(this, imageUrl);
                    }
                }
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Only tagged message rows consume the long press; any other view returns false so normal
        // handling continues.
        if (v.getTag() instanceof ContactInfo) {
            final ContactInfo info = (ContactInfo) v.getTag();
            YTActionSheet actionSheet = new YTActionSheet(this);
            actionSheet.setActions(new String[]{"删除"}, new Listeners.ButtonListener() {
                @Override
                public void onButtonClick(int which, boolean isCheck) {
                    // The sheet offers one option, so any button index leads to deletion.
                    deleteMessage(info);
                }
            }).show();
            return true;
        }
        return false;
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Both base-class hooks only stop the spinner here; loading is driven by loadMessages.
        ptr.setRefreshing(false);
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        ptr.setRefreshing(false);
    }


    private void loadMessages(boolean refresh) {
        // While either base-class flag is set, a new request is dropped and the spinner stopped,
        // so at most one page request is in flight.
        if (loadPending || refreshPending) {
            ptr.setRefreshing(false);
            return;
        }
        if (refresh) {
            prepareLoad();
        } else {
            // For an older page the index is raised before the request; the error handlers lower
            // it again so the same page is retried.
            markRefreshPending();
            pageIndex++;
        }

        feedbackService.listFeedback(pageIndex).enqueue(new ToastResponseHandler<FeedbackListResp>(this) {
            @Override
            protected void onSuccess(ResponseBase<FeedbackListResp> response) {
                if (response.getData() != null) {
                    // loadPending selects a full replacement; otherwise the page is treated as
                    // older history and prepended.
                    if (loadPending) {
                        setMessages(response.getData().getFeedbacks());
                    } else {
                        prependMessages(response.getData().getFeedbacks());
                    }

                    // An isEnd of 1 disables pull-to-refresh, so no page beyond the last is
                    // requested.
                    if (response.getData().getIsEnd() == 1) {
                        // 已到结尾
                        ptr.setEnabled(false);
                    }
                }

            }

            @Override
            protected void onServiceError(ResponseBase.ServiceError serviceError) {
                super.onServiceError(serviceError);
                // A failed older page is asked for again at the next pull.
                if (refreshPending) {
                    pageIndex--;
                }
            }

            @Override
            protected void onFailure() {
                super.onFailure();
                // Same rollback as for a service error, for a request that failed without a
                // service response.
                if (refreshPending) {
                    pageIndex--;
                }
            }

            @Override
            protected void onFinish() {
                // Hands control back to the base class so it can clear or act on its pending
                // flags.
                dispatchPending();
            }
        });
    }

    public void setMessages(List<ContactInfo> list) {
        messages.clear();
        if (list != null) {
            // The page is reversed in place, mutating the caller's list: a page of [m3, m2, m1] is
            // shown as m1, m2, m3 from top to bottom.
            Collections.reverse(list);
            messages.addAll(list);
        }
        adapter.notifyDataSetChanged();
        // The delayed scroll then lands on the last, newest item.
        handler.sendEmptyMessageDelayed(MSG_SCROLL_TO_BOTTOM, 200);
    }

    public void prependMessages(List<ContactInfo> list) {
        if (list != null) {
            // Existing [m4, m5] with a page of [m3, m2] becomes [m2, m3, m4, m5]; no scroll is
            // queued, so the view does not jump to the bottom.
            Collections.reverse(list);
            messages.addAll(0, list);
            adapter.notifyDataSetChanged();
        }
    }


    private void uploadMessage(final ContactInfo info, final int position) {
        feedbackService.addFeedback(info).enqueue(new ToastResponseHandler<FeedbackAddResp>(this) {
            @Override
            protected void onSuccess(ResponseBase<FeedbackAddResp> response) {
                if (response.getData() != null) {
                    // The server's id is stored on the same object held in messages, which
                    // deleteMessage later sends to the server.
                    info.setMessageId(response.getData().getMessageId());
                    handler.sendMessage(handler.obtainMessage(MSG_ITEM_CHANGED, position, 0));
                }
            }

            @Override
            protected void onFinish() {

            }
        });
    }

    private void deleteMessage(final ContactInfo info) {
        if (info != null) {
            feedbackService.deleteFeedback(info.getMessageId()).enqueue(new ToastResponseHandler(this) {
                @Override
                protected void onSuccess(ResponseBase response) {
                    // The index is taken before removal so the handler can animate the row that
                    // actually left; a message no longer in the list sends no notification.
                    int position = messages.indexOf(info);
                    messages.remove(info);
                    if (position != -1) {
                        handler.sendMessage(handler.obtainMessage(MSG_ITEM_REMOVED, position, 0));
                    }
                }

                @Override
                protected void onFinish() {

                }
            });
        }
    }

    private void addMessage(ContactInfo info) {
        if (info != null) {
            // Messages are appended at the bottom and the index at append time is what the upload
            // callbacks later refresh.
            messages.add(info);
            adapter.notifyDataSetChanged();
            handler.sendEmptyMessageDelayed(MSG_SCROLL_TO_BOTTOM, 150);
            // Type 0 is posted directly as text; type 1 must be uploaded as a file before it is
            // posted.
            if (info.getMessageType() == 0) {
                uploadMessage(info, messages.size() - 1);
            } else if (info.getMessageType() == 1) {
                uploadImage(info, messages.size() - 1);
            }
        }
    }

    private ContactInfo createTextMessage(String content) {
        ContactInfo info = new ContactInfo();
        info.setContent(content);
        // Time is stored in whole seconds; 5,250 ms becomes 5.
        info.setCreateTime(System.currentTimeMillis() / 1000);
        info.setIsSelf(1);
        return info;
    }

    private ContactInfo createImageMessage(String path) {
        // The message points at CaptureHelper.compressedFile, not at path. The camera's
        // temporary file is deleted after scaling. A matching imagePath is cleared so a later state save does
        // not re-add the photo.
        CaptureHelper.scaleImage(path);
        if (CaptureHelper.photoFile != null) {
            CaptureHelper.photoFile.delete();
            CaptureHelper.photoFile = null;
        }
        ContactInfo info = new ContactInfo();
        info.setPath(CaptureHelper.compressedFile.getAbsolutePath());
        info.setMessageType(1);
        info.setCreateTime(System.currentTimeMillis() / 1000);
        info.setIsSelf(1);
        if (TextUtils.equals(imagePath, path)) {
            imagePath = "";
        }
        return info;
    }

    private void uploadImage(final ContactInfo info, final int position) {
        if (info != null && !TextUtils.isEmpty(info.getPath())) {
            // Takes the file name after the last separator, so "/a/b/c.jpg" becomes "c.jpg".
            final String covername = info.getPath().substring(info.getPath().lastIndexOf(File.separatorChar) + 1);
            OssUploader uploader = new OssUploader(0);
            uploader.upload(covername, info.getPath(), new UploadCallback() {
                @Override
                public void onSuccess(String url) {
                    // The uploaded URL replaces the content and progress returns to -1 before the
                    // message is posted to the server with that URL.
                    info.setContent(url);
                    info.setProgress(-1);
                    handler.sendMessage(handler.obtainMessage(MSG_ITEM_CHANGED, position, 0));
                    uploadMessage(info, position);

                }

                @Override
                public void onError(String err) {
                    // On failure progress is reset and the row refreshed, but the message stays in
                    // the list and nothing is sent to the server.
                    info.setProgress(-1);
                    handler.sendMessage(handler.obtainMessage(MSG_ITEM_CHANGED, position, 0));
                    ToastUtil.show(ContactActivity.this, "上传图片失败");
                }

                @Override
                public void onProgress(float progress) {
                    // Progress arrives as a fraction and is stored as a whole percent; 0.427
                    // becomes 42.
                    info.setProgress((int) (100 * progress));
                    handler.sendMessage(handler.obtainMessage(MSG_ITEM_CHANGED, position, 0));
                }
            });
        }
    }


}
