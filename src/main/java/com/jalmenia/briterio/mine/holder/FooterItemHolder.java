/*
 * Holds a footer row with one text view; bind replaces its text only when the given text is
 * non-empty.
 */
package com.jalmenia.briterio.mine.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmenia.briterio.R;

public class FooterItemHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.footer_tv_bottom)
    protected TextView tvBottom;

    public static FooterItemHolder create(Context context, ViewGroup parent) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_footer_list, parent, false);
        return new FooterItemHolder(root);
    }

    public FooterItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(String text) {
        // Null or empty text leaves the current text in place, either the layout's own or an
        // earlier bind's on a recycled holder.
        if (!TextUtils.isEmpty(text)) {
            tvBottom.setText(text);
        }

    }

}
