/*
 * Holds the AddressInfo entries of an address list response; the list is returned by reference and
 * may be null when absent.
 */
package com.jalmenia.service.entity.response;

import com.jalmenia.service.entity.bean.AddressInfo;
import java.util.List;

public class AddressListResp {
    private List<AddressInfo> addresses;

    public List<AddressInfo> getAddresses() {
        return addresses;
    }

    public void setAddresses(List<AddressInfo> addresses) {
        this.addresses = addresses;
    }
}
