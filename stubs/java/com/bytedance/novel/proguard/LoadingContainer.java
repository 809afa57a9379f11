// Stand-in for the ByteDance novel SDK web bridge (not served): a page container with a loading view.
package com.bytedance.novel.proguard;

public interface LoadingContainer {
    void showLoading(boolean waitingHide);

    void hide();
}
