/*
 * User-facing Chinese message strings: input validation errors, success notices and failure
 * notices for login, verification codes, following, favorites, reporting, uploads, network,
 * location and password changes.
 */
package com.ralmetor.dpxg.constant;

public interface Tips {
    /**
     * Phone number and verification code each have separate texts for empty input and for input of
     * the wrong length.
     */
    String WRONG_PHONE_NUMBER_LENGTH = "请输入正确的手机号码";
    String WRONG_PHONE_NUMBER_CANT_BE_NULL = "手机号码不能为空";
    String WRONG_CODE_CANT_BE_NULL = "验证码不能为空";
    String WRONG_CODE_LENGTH = "请输入正确的验证码";

    String SUCCESS_GET_CODE = "获取验证码成功";
    String SUCCESS_LOGIN = "登录成功";
    String SUCCESS_FOLLOW = "关注成功";
    String SUCCESS_COLLECT = "收藏成功";
    String ERR_COLLECT = "收藏失败";
    String SUCCESS_UN_COLLECT = "取消收藏成功";
    String ERR_UN_COLLECT = "取消收藏失败";
    String SUCCESS_REPORT = "举报成功";
    String ERR_REPORT = "举报失败";
    String ERR_UPLOAD_FAILURE = "上传失败";
    String ERR_FILE_NOT_EXIST = "文件不存在";
    String ERR_GET_CODE = "获取验证码失败";
    String ERR_LOGIN = "登录失败";
    String NEED_AGREE_REGISTER_RULER = "需要同意注册协议后才可注册";
    String ERR_NET_STATUS = "联网失败";
    String ERR_EDIT_PASSWORD = "修改密码失败";
    String SUCCESS_EDIT_PASSWORD = "修改密码成功";
    String ERR_GET_LOCATION = "定位失败";
    /**
     * Password-change texts cover a length of 6 to 16, a new password that differs from the old
     * one, and a repeated entry that matches.
     */
    String ERR_PASSWORD_LENGTH = "新密码长度应在6到16位之间";
    String ERR_PASSWORD_CANT_EQUALS = "新密码不能与原密码相同，请重新输入";
    String ERR_PASSWORD_SAME = "新密码二次输入不一致";
}
