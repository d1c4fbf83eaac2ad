/*
 * Fills in the error hooks of ServiceResponseHandler with short toasts, taking its context either
 * directly or from a support Fragment, and leaves onSuccess and onFinish to subclasses. Caching
 * stays off unless a constructor gets needCache true.
 */
package com.jalmenia.briterio.functional;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.briterio.R;

import com.jalmenia.briterio.util.ToastUtil;

public abstract class ToastResponseHandler<T> extends ServiceResponseHandler<T> {
    private Context context;
    private Fragment fragment;
    private String networkErrorHint = "";

    public ToastResponseHandler(Context context) {
        this(context, false);
    }

    /**
     * @param context
     * @param needCache 传true 才缓存
     */
    public ToastResponseHandler(Context context, boolean needCache) {
        this.context = context;
        this.networkErrorHint = context.getString(R.string.hint_error_net);
        cacheEnabled = needCache;
    }

    public ToastResponseHandler(Fragment fragment) {
        this(fragment, false);
    }

    public ToastResponseHandler(Fragment fragment, boolean needCache) {
        this.fragment = fragment;
        // The hint is read at construction, so the fragment passed in must already be attached.
        this.networkErrorHint = fragment.getString(R.string.hint_error_net);
        cacheEnabled = needCache;
    }

    @Override
    protected void onServiceError(ResponseBase.ServiceError serviceError) {
        Context context = resolveContext();
        // No toast is shown when no context can be resolved.
        if (context != null) {
            String errorMsg = serviceError.errorDescription;
            // A blank service message falls back to the network error hint.
            if (TextUtils.isEmpty(errorMsg)) errorMsg = networkErrorHint;
            ToastUtil.show(context, errorMsg, Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected void onFailure() {
        Context context = resolveContext();
        if (context != null) {
            ToastUtil.show(context, networkErrorHint, Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected void onConvertError() {
        Context context = resolveContext();
        if (context != null) {
            // Model conversion failures get their own message, not the network hint.
            String errorMsg = context.getString(R.string.hint_error_model_convert);
            ToastUtil.show(context, errorMsg, Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected void onCancel() {
        resolveContext();
    }

    private Context resolveContext() {
        // A given Context wins; otherwise the fragment's context is used, which is null once the
        // fragment is detached.
        return context != null ? context : this.fragment.getContext();
    }
}
