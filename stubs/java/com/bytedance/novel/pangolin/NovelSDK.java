// Stand-in for the ByteDance Pangolin novel SDK (com.bytedance.novel.pangolin, not served): the SDK entry (a Kotlin object, so Java
// reaches it through INSTANCE). attach keeps the docker and context; the novel page is NovelFragment.
package com.bytedance.novel.pangolin;

import android.content.Context;

import androidx.fragment.app.Fragment;

public final class NovelSDK {
    public static final NovelSDK INSTANCE = new NovelSDK();
    private PangolinDocker docker;
    private Context context;

    private NovelSDK() {
    }

    public void attach(PangolinDocker docker, Context context) {
        this.docker = docker;
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public boolean isAttached() {
        return docker != null;
    }

    public PangolinDocker getDocker() {
        return docker;
    }

    public Fragment getNovelFragment() {
        return new NovelFragment();
    }
}
