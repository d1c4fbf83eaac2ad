/*
 * Holds one page of comments together with a count and an end-of-list flag that paging code can
 * read to stop asking for more.
 */
package com.jalmenia.service.entity.response;

import com.jalmenia.service.entity.bean.CommentInfo;
import java.util.List;

public class CommentListResp {
    private List<CommentInfo> messages;
    private int count;
    /**
     * The accessors are isEnd() and setEnd(), so tools that derive property names from accessors
     * see a property called end.
     */
    private boolean isEnd;

    public List<CommentInfo> getMessages() {
        return messages;
    }

    public void setMessages(List<CommentInfo> messages) {
        this.messages = messages;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }
}
