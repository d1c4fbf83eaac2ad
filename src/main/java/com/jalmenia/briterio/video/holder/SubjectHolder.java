/*
 * Binds one tag suggestion row. showSuggestion stores the Suggestion as the row's tag and wraps
 * the tag name in # marks. It then colours the first place where the typed title occurs with
 * yt_color_yellow.
 */
package com.jalmenia.briterio.video.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalmenia.service.entity.response.SuggestionResp;
import com.jalmenia.briterio.R;

/**
 * One tag suggestion, shown as #tag#; the part matching title (the typed text) is highlighted.
 * The row's tag is its Suggestion.
 */
public class SubjectHolder extends RecyclerView.ViewHolder {
    private TextView tvName;

    public static SubjectHolder create(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_subject, parent, false);
        return new SubjectHolder(view);
    }

    public SubjectHolder(View itemView) {
        super(itemView);
        tvName = (TextView) itemView.findViewById(R.id.subject_tv_name);
    }

    public void showSuggestion(SuggestionResp.Suggestion suggestion, String title) {
        itemView.setTag(suggestion);
        String text = "#" + suggestion.getTagName() + "#";
        SpannableString span = new SpannableString(text);
        // The search runs over the text including its # marks and is case-sensitive. For example,
        // tag name cat typed as at gives #cat# with a start of 2, so characters 2 and 3 are
        // coloured.
        int start = TextUtils.isEmpty(title) ? -1 : text.indexOf(title);
        // An empty title or no match leaves the text uncoloured; a new SpannableString is built on
        // every bind, so a recycled row keeps no old highlight.
        if (start >= 0) {
            span.setSpan(new ForegroundColorSpan(itemView.getResources().getColor(R.color.yt_color_yellow)),
                    start, start + title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvName.setText(span);
    }
}
