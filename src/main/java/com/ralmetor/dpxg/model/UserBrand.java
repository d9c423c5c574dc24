/*
 * Empty serializable type that declares no fields or methods.
 */
package com.ralmetor.dpxg.model;

import java.io.Serializable;

public class UserBrand implements Serializable {
}
