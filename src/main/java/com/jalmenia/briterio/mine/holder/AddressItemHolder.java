/*
 * Displays one address row from an AddressInfo: name, phone, address text and a selected or
 * unselected icon for the default flag. bind stores the address as the tag of both the row and the
 * select icon, so one shared listener passed to setSelectListener can read back which address was
 * tapped from the clicked view.
 */
package com.jalmenia.briterio.mine.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmenia.service.entity.bean.AddressInfo;
import com.jalmenia.briterio.R;

public class AddressItemHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.addr_iv_select)
    protected ImageView ivSelect;
    @BindView(R.id.addr_tv_name)
    protected TextView tvName;
    @BindView(R.id.addr_tv_phone)
    protected TextView tvPhone;
    @BindView(R.id.addr_tv_address)
    protected TextView tvAddress;

    private AddressInfo address;

    public static AddressItemHolder create(Context context, ViewGroup parent) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_address_list, parent, false);
        return new AddressItemHolder(root);
    }

    public AddressItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * The listener goes only on the select icon; callers read the AddressInfo from the clicked
     * view's tag, which bind sets.
     */
    public void setSelectListener(View.OnClickListener listener) {
        ivSelect.setOnClickListener(listener);
    }

    public void bind(AddressInfo addr) {
        // A null address leaves the row showing whatever this recycled holder displayed last.
        if (addr != null) {
            address = addr;
            itemView.setTag(address);
            ivSelect.setTag(address);
            // Only 1 marks the default; 0 or any other value shows the unselected icon, and both
            // branches set an image so a recycled row never keeps the previous state.
            if (addr.getIsDefault() == 1) {
                ivSelect.setImageResource(R.drawable.ic_selected);
            } else {
                ivSelect.setImageResource(R.drawable.ic_unselected);
            }
            tvName.setText(addr.getName());
            tvPhone.setText(addr.getPhone());
            tvAddress.setText(addr.getAddress());
        }
    }

}
