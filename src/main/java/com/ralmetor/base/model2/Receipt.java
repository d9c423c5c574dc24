/*
 * Serializable bean pairing a receipt id with a title, as carried by VoucherTitleSelected.
 */
package com.ralmetor.base.model2;

import java.io.Serializable;

public class Receipt implements Serializable {
    /**
     * Stays -1 until set through the two-argument constructor or setId.
     */
    private long id = -1L;
    private String title;

    /**
     * Leaves id at -1 and title null.
     */
    public Receipt() {
    }

    public Receipt(long id, String title) {
        this.id = id;
        this.title = title;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
