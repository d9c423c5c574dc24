/*
 * Event object holding a chosen Address for event bus subscribers.
 */
package com.ralmetor.base.eventbus;

import com.ralmetor.base.model2.Address;

public class AddressSelected {
    public Address address;

    public AddressSelected(Address address) {
        this.address = address;
    }
}
