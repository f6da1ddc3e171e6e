package com.fennorix.core.net;

public interface DownloadListener {
    public void onProgress(int current, int total);
    public void onFailure(String message);
    public void onComplete();
}
