/*
 * A search box shown as a RecyclerView row. create inflates item_search, and the constructor binds
 * it and registers the holder as both the clear icon's click listener and the field's
 * editor-action listener. The KeywordListener is supplied afterwards; until one is set, the search
 * action is not consumed.
 */
package com.jalmenia.briterio.mine.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmenia.briterio.R;

/**
 * Search row at the top of a list: the keyboard's search action passes the typed keyword to the
 * listener, and the x icon clears the field.
 */
public class SearchItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
        TextView.OnEditorActionListener {

    public interface KeywordListener {
        void onKeywordSearch(String keyword);
    }

    @BindView(R.id.search_ed)
    protected EditText edSearch;
    @BindView(R.id.search_iv_clear)
    protected ImageView ivClear;

    private KeywordListener keywordListener;

    public static SearchItemHolder create(Context context, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is passed
        // only so the layout's parameters are resolved against it.
        View root = LayoutInflater.from(context).inflate(R.layout.item_search, parent, false);
        return new SearchItemHolder(root);
    }

    public SearchItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        ivClear.setOnClickListener(this);
        edSearch.setOnEditorActionListener(this);
    }

    public void setKeywordListener(KeywordListener listener) {
        this.keywordListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only empties the field: the listener is not told, so no search is fired.
        edSearch.setText("");
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH && keywordListener != null) {
            // Surrounding spaces are dropped, so "  cat " searches "cat". A blank field sends the
            // empty string, which still reaches the listener.
            keywordListener.onKeywordSearch(edSearch.getText().toString().trim());
            return true;
        }
        // Other actions, or no listener yet, return false so the editor's default handling of the
        // action runs.
        return false;
    }
}
