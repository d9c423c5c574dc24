/*
 * Wraps a public, directly mutable list of Brand objects.
 */
package com.ralmetor.base.model2;

import com.ralmetor.base.model.Brand;

import java.util.List;

public class RecommBrand {
    public List<Brand> brandList;

}
