package com.fennorix.platform.media;

import android.os.Build;
import android.os.Vibrator;

import com.fennorix.platform.entry.Application;

/**
 * 振动反馈处理器。
 * <p>
 * 封装 Android Vibrator 系统服务，提供振动功能。
 * 在 API 19、20 上跳过振动。
 */
public final class Vibration
{

    // 系统震动器
    static private Vibrator vibrator;

    /**
     * 初始化振动器。
     * <p>
     * 从 Context 获取系统 Vibrator 服务，
     * 准备后续的 vibrate() 调用。
     *
     * @param context 应用上下文
     */
    static public void init(Application context)
    {
        // init() must run before vibrate(), otherwise vibrator is null.
        vibrator = (Vibrator)context.getSystemService(context.VIBRATOR_SERVICE);
    }

    /**
     * 触发设备振动。
     * <p>
     * API 19、20 上不执行振动。
     *
     * @param duration 震动时长（毫秒）
     */
    static public void vibrate(int duration)
    {
        // API 19、20 上跳过振动
        if ((Build.VERSION.SDK_INT != 19) && (Build.VERSION.SDK_INT != 20))
        {
            vibrator.vibrate((long)duration);
        }
    }
}
