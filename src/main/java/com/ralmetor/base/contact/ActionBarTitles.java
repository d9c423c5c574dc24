/*
 * Deprecated set of fixed Chinese titles for action bars. REGISTER and DATA share the same text,
 * so comparing titles alone cannot tell those two screens apart.
 */
package com.ralmetor.base.contact;

@Deprecated
public interface ActionBarTitles {
    String PICTURES = "图片详情";
    String ALL_COUNT = "总计累计金额";
    String THIS_WEEK = "本周累计金额";
    String USERINFO = "个人信息";
    String AGE = "年龄";
    String NICKNAME = "昵称";
    String GENDER = "性别";
    String EDIT_PASSWORD = "修改密码";
    String FORGET_PASSWORD = "忘记密码";
    String FOLLOWED_BRAND = "关注品牌";
    String SEARCH_BRAND = "搜索";
    String REGISTER = "注册";
    String REGISTER_RULER = "注册协议";
    String SELECT_IMAGE = "选择图片";
    String DATA = "注册";
    String MESSAGE = "消息";
}
