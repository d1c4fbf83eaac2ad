/*
 * Row for one past search keyword with an optional heading and a delete icon; the keyword is
 * stored as the tag of both the row and the icon.
 */
package com.jalmenia.briterio.home.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.util.ViewUtils;

public class SearchHistoryHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.search_tv_title)
    protected TextView tvTitle;
    @BindView(R.id.search_tv_keyword)
    protected TextView tvKeyword;
    @BindView(R.id.search_iv_delete)
    protected ImageView ivDelete;

    public static SearchHistoryHolder create(Context context, ViewGroup parent) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false);
        return new SearchHistoryHolder(view);
    }

    public SearchHistoryHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        ViewUtils.applyTypeface(itemView);
    }

    /**
     * One listener can serve every row, since it can read the keyword from the clicked icon's tag.
     */
    public void setDeleteClickListener(View.OnClickListener listener) {
        ivDelete.setOnClickListener(listener);
    }

    /**
     * showTitle picks whether this row shows the heading above its keyword; when false, GONE
     * removes it from layout.
     */
    public void bind(String keyword, boolean showTitle) {
        itemView.setTag(keyword);
        ivDelete.setTag(keyword);
        if (showTitle) {
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        tvKeyword.setText(keyword);
    }

}
