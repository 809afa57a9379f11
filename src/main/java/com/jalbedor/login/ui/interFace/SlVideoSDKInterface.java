package com.jalbedor.login.ui.interFace;

/**
 * 会员页请宿主播放激励视频时调用（宿主通过类名 clsName 传入实现类）
 */
public interface SlVideoSDKInterface {
    void openSlVideo();
}
