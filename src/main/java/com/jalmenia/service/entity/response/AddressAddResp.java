/*
 * Holds the id of a newly added address, read back from the add response.
 */
package com.jalmenia.service.entity.response;

public class AddressAddResp {
    private String addressId;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }
}
