/*
 * Shows a list of AddressInfo entries followed by one footer row in a RecyclerView. getItemCount
 * reserves one slot past the end of the list, and getItemViewType marks that slot as type 2.
 * onCreateViewHolder turns type 2 into a FooterItemHolder and every other type into an
 * AddressItemHolder. The one click listener is handed to each address row's select control and to
 * its whole row view, so rows bound before setItemClickListener keep the earlier listener until
 * they are rebound.
 */
package app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jalmenia.service.entity.bean.AddressInfo;
import com.jalmenia.briterio.mine.holder.AddressItemHolder;
import com.jalmenia.briterio.mine.holder.FooterItemHolder;

import java.util.List;

/**
 * 地址列表适配器
 */
public class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<AddressInfo> items;
    private View.OnClickListener itemClickListener;

    public void setItems(List<AddressInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 2 ?
                FooterItemHolder.create(parent.getContext(), parent) :
                AddressItemHolder.create(parent.getContext(), parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AddressItemHolder) {
            ((AddressItemHolder) holder).bind(items.get(position));
            ((AddressItemHolder) holder).setSelectListener(itemClickListener);
            // The listener receives whichever view was clicked, so one object serves both the
            // select control and the row.
            holder.itemView.setOnClickListener(itemClickListener);
        } else if (holder instanceof FooterItemHolder) {
            ((FooterItemHolder) holder).bind("勾选地址为默认地址");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 addresses, positions 0 to 2 give type 1 and position 3, equal to items.size(),
        // gives the footer type 2.
        return position == items.size() ? 2 : 1;
    }

    @Override
    public int getItemCount() {
        // A null list shows nothing, not even the footer; 3 addresses give 4 rows.
        return items != null ? items.size() + 1 : 0;
    }
}
