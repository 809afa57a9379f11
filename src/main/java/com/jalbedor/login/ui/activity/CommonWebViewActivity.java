package com.jalbedor.login.ui.activity;

/**
 * 登录模块的网页（协议页），extras "title_name"、"url"
 */
public class CommonWebViewActivity extends com.jalbedor.baselibrary.activity.CommonWebViewActivity {
}
