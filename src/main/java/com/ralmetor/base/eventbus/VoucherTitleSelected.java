/*
 * Event carrying the Receipt that was chosen as the voucher title.
 */
package com.ralmetor.base.eventbus;

import com.ralmetor.base.model2.Receipt;

public class VoucherTitleSelected {
    public Receipt receipt;

    public VoucherTitleSelected(Receipt receipt) {
        this.receipt = receipt;
    }
}
