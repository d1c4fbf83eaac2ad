/*
 * Header row for the home list: it inflates the header layout, binds a search icon and a progress
 * bar, and swaps between them so that exactly one of the two shows after each setProgressVisible
 * call.
 */
package com.jalmenia.briterio.home.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmenia.briterio.R;

public class HeadHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.home_iv_search)
    protected ImageView ivSearch;

    @BindView(R.id.home_progress_bar)
    protected ProgressBar progress;

    /**
     * Inflates with attachToRoot false because RecyclerView adds the item view to the parent
     * itself.
     */
    public static HeadHolder create(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_header_home, parent, false);
        return new HeadHolder(view);
    }

    public HeadHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setSearchClickListener(View.OnClickListener listener) {
        ivSearch.setOnClickListener(listener);
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden view takes up no space in the header.
     */
    public void setProgressVisible(boolean show) {
        if (show) {
            ivSearch.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
        } else {
            progress.setVisibility(View.GONE);
            ivSearch.setVisibility(View.VISIBLE);
        }
    }
}
