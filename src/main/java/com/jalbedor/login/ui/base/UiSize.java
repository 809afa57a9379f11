/*
 * A shared static; it is 0 until set, and MyFragment uses it as top padding in full-screen mode.
 */
package com.jalbedor.login.ui.base;

/**
 * 宿主记录的状态栏高度（px），登录模块的页面据此留出顶部空间
 */
public class UiSize {
    public static int SCREEN_TOP = 0;
}
