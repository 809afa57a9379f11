/*
 * MyFragment calls only doCloseLogin, after it has cleared the stored login state.
 */
package com.jalbedor.login.ui.interFace;

/**
 * 宿主页面实现：退出登录时由"我的"页调用 doCloseLogin，宿主清理自己的会员状态
 */
public interface LoginSDKInterface {
    boolean doCloseLogin();

    String getName();
}
