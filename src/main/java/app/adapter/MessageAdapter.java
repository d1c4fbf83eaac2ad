/*
 * Shows a feedback conversation as two row kinds. getItemViewType marks each ContactInfo as self
 * (1) or other (0), and onCreateViewHolder builds a right- or left-aligned ContactHolder from that
 * flag. onBindViewHolder hands each row its message plus the previous message's createTime. Rows
 * are recycled only within their view type, so a holder built for one side never shows a message
 * from the other side.
 */
package app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jalmenia.service.entity.bean.ContactInfo;
import com.jalmenia.briterio.setting.holder.ContactHolder;

import java.util.List;

/**
 * 反馈对话适配器: the user's own messages on the right, the other side's on the left. Each row gets
 * the previous message's time so the holder can decide whether to show a time header.
 */
public class MessageAdapter extends RecyclerView.Adapter<ContactHolder> {

    private List<ContactInfo> data;
    private View.OnClickListener itemClickListener;
    private View.OnLongClickListener itemLongClickListener;

    /**
     * The list is kept by reference, so the caller's later changes show after a notify call.
     */
    public void setData(List<ContactInfo> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(View.OnLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // 1 = sent by the user (right), 0 = received (left)
        return data.get(position).getIsSelf() == 1 ? 1 : 0;
    }

    @Override
    public ContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ContactHolder.create(parent.getContext(), parent, viewType == 1);
    }

    @Override
    public void onBindViewHolder(ContactHolder holder, int position) {
        // Listeners are applied on every bind, not only at creation, so a listener set later still
        // reaches recycled rows.
        holder.setClickListener(itemClickListener);
        holder.setLongClickListener(itemLongClickListener);
        // The first message always gets a time header.
        long prevTime = position > 0 ? data.get(position - 1).getCreateTime() : 0;
        holder.bindData(data.get(position), prevTime);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so getItemViewType and onBindViewHolder are never called
        // before setData.
        return data == null ? 0 : data.size();
    }
}
