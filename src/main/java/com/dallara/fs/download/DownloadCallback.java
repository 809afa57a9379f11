package com.dallara.fs.download;

/** The download listener the mediation adapter hands in. */
public interface DownloadCallback extends AdDownloadListener {
}
