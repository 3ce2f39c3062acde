package unnamed;

/**
 * 权限回调接口
 *
 */
public interface PermissionCallback {

    /**
     * 权限被拒绝
     *
     */
    void onDenied();

    /**
     * 权限已授予。
     *
     */
    void onGranted();
}
