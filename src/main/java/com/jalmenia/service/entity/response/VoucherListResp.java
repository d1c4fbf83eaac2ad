/*
 * Holds the VoucherInfo entries of a voucher list response; the list is returned by reference and
 * may be null.
 */
package com.jalmenia.service.entity.response;

import com.jalmenia.service.entity.bean.VoucherInfo;
import java.util.List;

public class VoucherListResp {
    private List<VoucherInfo> voucherList;

    public List<VoucherInfo> getVoucherList() {
        return voucherList;
    }

    public void setVoucherList(List<VoucherInfo> voucherList) {
        this.voucherList = voucherList;
    }
}
