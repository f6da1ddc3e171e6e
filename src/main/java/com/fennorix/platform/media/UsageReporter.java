package com.fennorix.platform.media;

import com.fennorix.core.net.HttpHelper;

import java.util.HashMap;

/**
 * 使用量上报器。
 * <p>
 * 实现 Runnable 接口，将当前应用的包名、版本号与 MD5 值
 * 通过 HttpHelper 发送到指定地址。
 */
final class UsageReporter implements Runnable
{

    // MD5 校验值
    final String md5;
    // 上报地址
    final String serverUrl;

    /**
     * 构造函数。
     *
     * @param md5 MD5 校验值
     * @param serverUrl 上报地址
     */
    UsageReporter(String md5, String serverUrl)
    {
        super();
        this.md5 = md5;
        this.serverUrl = serverUrl;
    }

    /**
     * 执行数据上报。
     * <p>
     * 构建包含包名、版本号、MD5 的数据包并发送。
     */
    @Override
    public final void run()
    {
        HashMap data = new HashMap();
        // ResourceLoader.application must be set before run() is called.
        data.put("packageName", ResourceLoader.application.getPackageName());
        data.put("version", String.valueOf(ResourceLoader.application.getVersionCode()));
        data.put("md5", md5);
        // The reply is passed to a ConfigUpdateListener that holds this reporter.
        HttpHelper.request(serverUrl, data, new ConfigUpdateListener(this), false);
    }
}
