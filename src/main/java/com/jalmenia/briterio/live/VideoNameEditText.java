/*
 * Wraps a two-line title EditText with a length counter and a topic button, and colours topics
 * written as text between pairs of '#'. On each edit the TextWatcher updates the counter and
 * reports the whole text to Callback2. When a single typed '#' would open a topic, the watcher
 * deletes it and asks the callback to open topic selection instead. hasUnclosedTopic runs before
 * refreshTopicSpans in every pass, because it refills hashPositions, which the rebuild reads.
 */
package com.jalmenia.briterio.live;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.home.SearchSubjectActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理话题的EdittextView
 */

public class VideoNameEditText extends RelativeLayout implements View.OnClickListener {

    @BindView(R.id.live_edit_title)
    protected EditText edTitle;
    @BindView(R.id.live_tv_count)
    protected TextView tvCount;
    @BindView(R.id.live_tv_topicselect)
    protected TextView tvTopicSelect;
    private Callback2 callBack;
    /**
     * Ascending indexes of every '#' in the current text, refilled by hasUnclosedTopic and read by
     * refreshTopicSpans.
     */
    private List<Integer> hashPositions = new ArrayList<>();
    private TextWatcher textWatcher;

    public VideoNameEditText(Context context, AttributeSet attr) {

        super(context, attr);
        LayoutInflater.from(context).inflate(R.layout.view_video_name, this);
        ButterKnife.bind(this);
        tvTopicSelect.setOnClickListener(this);
        // Wrapping instead of horizontal scrolling, with at most two lines, lets a long title
        // break onto a second line.
        edTitle.setHorizontallyScrolling(false);
        edTitle.setMaxLines(2);
        textWatcher = new TextWatcher() {
            int lastLength;
            int insertEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Length before the change, so afterTextChanged can tell a single-character insert
                // from a paste or a delete.
                lastLength = edTitle.getText().length();

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Index just past the inserted text: typing '#' after "ab" gives start 2 and count
                // 1, so insertEnd is 3 and charAt(2) is the new '#'.
                insertEnd = start + count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter counts every character, including '#' and topic text, against a
                // limit of 18.
                updateCount(tvCount, s.length(), 18);
                if (callBack != null) {
                    callBack.onTextInsert(edTitle.getText().toString());
                }
                //输入“#”且未闭合时，去掉刚输入的“#”并打开话题选择；删除文字时不处理
                if (hasUnclosedTopic() && callBack != null && edTitle.getText().length() == lastLength + 1 && s.charAt(insertEnd - 1) == '#') {
                    // This removes the '#' just typed. The delete re-enters
                    // this watcher, but that nested pass sees a shorter text than its own
                    // lastLength, so it does not trim again.
                    s.delete(insertEnd - 1, insertEnd);
                    callBack.onTopicSelect();
                }
                // Runs after the possible delete, so the colouring matches the trimmed text.
                refreshTopicSpans();
            }
        };
        edTitle.addTextChangedListener(textWatcher);
        updateCount(tvCount, 0, 18);

    }

    public void setCallBack(Callback2 callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_tv_topicselect:
                //回调
                if (callBack != null) {
                    callBack.onTopicSelect();
                }
                break;
        }

    }

    public void setHint(String s) {
        edTitle.setHint(s);
    }

    /**
     * Counts '#' characters and records their positions as a side effect; an odd count means the
     * last '#' has no partner, e.g. "#a#b#" gives [0, 2, 4] and true.
     */
    private boolean hasUnclosedTopic() {
        hashPositions.clear();
        int count = 0;
        String newStr = edTitle.getText().toString();
        for (int i = 0; i < newStr.length(); i++) {
            if (newStr.substring(i, i + 1).equals("#")) {
                count++;
                hashPositions.add(i);
            }
        }

        return count % 2 == 1;
    }

    /**
     * Rebuilds the text piece by piece from hashPositions: each odd-indexed '#' closes a topic, so
     * the piece from the previous '#' through it is red, and all other pieces are black. For
     * "ab#cd#ef" with [2, 5] the pieces are "ab", "#cd#" and "ef"; in "ab#cd" the unmatched "#cd"
     * stays black. With no '#' the text is left as typed.
     */
    private void refreshTopicSpans() {
        if (hashPositions.size() > 0) {

            //先移除之前的监听
            edTitle.removeTextChangedListener(textWatcher);
            String temp = edTitle.getText().toString();
            // setText clears the text and moves the cursor, so the old offset is saved and
            // restored once the same-length text is rebuilt.
            int selection = edTitle.getSelectionStart();
            //重置默认文本
            edTitle.setText("");
            for (int i = 0; i < hashPositions.size(); i++) {
                //先把没有话题的“#”前的文字截取出来作为默认样式
                if (i == 0) {
                    appendStyledText(temp.substring(0, hashPositions.get(i)), 0);
                } else {
                    //判断前一个“#”的位置，如果当前是偶数个，必然与前面的能形成话题，作为话题文字，否则为默认文字
                    if (i % 2 == 0) {
                        //这里因为有个“#”会被检测出来，所以实际要在前“#”后+1
                        appendStyledText(temp.substring(hashPositions.get(i - 1) + 1, hashPositions.get(i)), 0);
                    } else {
                        appendStyledText(temp.substring(hashPositions.get(i - 1), hashPositions.get(i) + 1), 1);
                    }
                }

                //把最后一个“#”后面没话题的字串截取出来作为默认样式
                if (i == hashPositions.size() - 1 && (hashPositions.get(i) + 1 <= temp.length())) {
                    // After an even index the last '#' is unmatched and is kept with its tail;
                    // after an odd index it already closed a topic, so the tail starts one past
                    // it.
                    appendStyledText(temp.substring(i % 2 == 0 ? hashPositions.get(i) : hashPositions.get(i) + 1, temp.length()), 0);
                }


            }
            edTitle.setSelection(selection);
            //添加文字监听
            edTitle.addTextChangedListener(textWatcher);
        }
    }


    /**
     * Exactly at maxCount stays gray, and only over it turns red.
     */
    protected void updateCount(TextView textView, int length, int maxCount) {
        textView.setText(length + "/" + maxCount);

        if (length > maxCount) {
            textView.setTextColor(getResources().getColor(R.color.yt_color_red));
        } else {
            textView.setTextColor(getResources().getColor(R.color.yt_color_gray_light));
        }
    }

    public String getText() {
        return edTitle.getText().toString();
    }

    /**
     * 插入话题
     *
     * @param string 话题名
     */
    public void insertTopic(String string) {
        // The insert fires the watcher, so the counter, the onTextInsert callback and the topic
        // colouring update as for typed text.
        int index = edTitle.getSelectionStart();
        Editable editable = edTitle.getText();
        editable.insert(index, SearchSubjectActivity.wrapTag(string));

    }

    public void appendStyledText(String text, int type) {
        edTitle.getText().append(buildStyledText(text, type));
    }

    /**
     * Type 0 is black and any other value is red. The text is kept exactly as given, so "<",
     * "&" and spaces stay literal.
     */
    private Spanned buildStyledText(String text, int type) {
        SpannableString s = new SpannableString(text);
        if (text.length() > 0) {
            s.setSpan(new ForegroundColorSpan(type == 0 ? 0xFF000000 : 0xFFEE4550), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

    public void setTitle(String title) {
        edTitle.setText(title);
    }


    public interface Callback2 {
        void onTopicSelect();  //检索话题

        void onTextInsert(String text);
    }
}
