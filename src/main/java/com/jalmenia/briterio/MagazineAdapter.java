/*
 * Builds a magazine's story grid from MagazineDetailResp. setData replaces both the magazine and
 * the story list, while addData and appendData only extend the list. Every two stories become one
 * StoryMagazineHolder row, after an optional StoryIntroHolder header. TYPE_INTRO and TYPE_STORIES
 * serve both as the constructor's mode and as the view types.
 */
package com.jalmenia.briterio;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jalmenia.service.entity.bean.StoryInfo;
import com.jalmenia.service.entity.response.MagazineDetailResp;
import com.jalmenia.briterio.story.holder.StoryIntroHolder;
import com.jalmenia.briterio.story.holder.StoryMagazineHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stories of one magazine, two a row. The plain adapter (StoryMagazineActivity) starts with the
 * magazine's intro header; MagazineAdapter(TYPE_STORIES) (StoryEndActivity's panel) lists the rows
 * only. A tap on a story reaches the click listener with the StoryInfo as the view's tag.
 */
public class MagazineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_INTRO = 1;
    public static final int TYPE_STORIES = 2;

    /**
     * Fixed at construction; even when true, the header appears only after setData has stored a
     * non-null magazine.
     */
    private final boolean showIntro;
    private MagazineDetailResp magazine;
    private List<StoryInfo> stories = new ArrayList<>();
    private View.OnClickListener clickListener;

    public MagazineAdapter() {
        this(TYPE_INTRO);
    }

    public MagazineAdapter(int type) {
        showIntro = type == TYPE_INTRO;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void setData(MagazineDetailResp resp) {
        magazine = resp;
        stories.clear();
        if (resp != null && resp.getStoryList() != null) stories.addAll(resp.getStoryList());
        notifyDataSetChanged();
    }

    /**
     * A null response or a null story list changes nothing and sends no notify; stories are not
     * deduplicated.
     */
    public void addData(MagazineDetailResp resp) {
        if (resp != null && resp.getStoryList() != null) {
            stories.addAll(resp.getStoryList());
            notifyDataSetChanged();
        }
    }

    public void appendData(MagazineDetailResp resp) {
        addData(resp);
    }

    private int headerCount() {
        return showIntro && magazine != null ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount() ? TYPE_INTRO : TYPE_STORIES;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_INTRO) return StoryIntroHolder.create(parent.getContext(), parent);
        // The listener is handed over only when a row is created, so setOnItemClickListener must
        // be called before the list first lays out.
        StoryMagazineHolder holder = StoryMagazineHolder.create(parent.getContext(), parent);
        holder.setClickListener(clickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StoryIntroHolder) {
            ((StoryIntroHolder) holder).bind(magazine);
        } else {
            // With a header and 5 stories, position 3 gives left = (3 - 1) * 2 = 4; index 5 is
            // past the end, so the right half gets null.
            int left = (position - headerCount()) * 2;
            ((StoryMagazineHolder) holder).bindInfo(stories.get(left), left + 1 < stories.size() ? stories.get(left + 1) : null);
        }
    }

    @Override
    public int getItemCount() {
        // Stories are rounded up to pairs: 5 stories give 3 rows, plus 1 for the header.
        return headerCount() + (stories.size() + 1) / 2;
    }
}
