/*
 * Chinese action bar titles for each screen, covering registration, user info fields, brand search
 * and follow, activity details, agreement, password screens and picture details.
 */
package com.ralmetor.dpxg.constant;

public interface ActionBarTitles {
    String REGISTER = "注册";
    String USERINFO = "个人信息";
    String GENDER = "性别";
    String AGE = "年龄";
    String NICKNAME = "昵称";
    String SEARCH_BRAND = "搜索";
    String FOLLOWED_BRAND = "关注品牌";
    String ACTIVITY = "活动详情";
    String REGISTER_RULER = "注册协议";
    String FORGET_PASSWORD = "忘记密码";
    String EDIT_PASSWORD = "修改密码";
    String PICTURES = "图片详情";
}
