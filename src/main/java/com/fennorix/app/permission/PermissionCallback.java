package com.fennorix.app.permission;

/**
 * 权限回调类
 */
public interface PermissionCallback {
    /**
     * 处理权限结果
     */
	public void onResult(int requestId);
}
