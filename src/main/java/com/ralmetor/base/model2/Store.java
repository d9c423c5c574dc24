/*
 * Serializable bean with a single store name; Activity nests one.
 */
package com.ralmetor.base.model2;

import java.io.Serializable;

public class Store implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
