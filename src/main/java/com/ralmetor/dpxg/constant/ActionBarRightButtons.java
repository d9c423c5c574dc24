/*
 * Labels for the action bar's right-hand button: save and finish.
 */
package com.ralmetor.dpxg.constant;

public interface ActionBarRightButtons {
    String SAVE = "保存";
    String FINISH = "完成";
}
