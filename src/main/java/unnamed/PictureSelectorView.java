package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

/**
 * 相册选择器视图交互协议
 *
 */
public interface PictureSelectorView {

    /**
     * 加载媒体资源数据
     *
     * @param mediaList       媒体资源集合
     */
    void onMediaLoaded(ArrayList<LocalMedia> mediaList);
    /**
     * 刷新资源数据
     */
    void onRefresh();
    void setRefreshing(boolean refresh);
    /**
     * 处理目录数据
     *
     * @param mediaList       资源集合
     */
    void onMediaChanged(ArrayList<LocalMedia> mediaList);
    /**
     * 处理目录数据(遗留方法)
     *
     */
    @Deprecated
    void onLegacyMediaChanged(ArrayList<LocalMedia> mediaList);
    void onBackPressed();
    /**
     * 当前页码
     *
     * @return                页码
     */
    int getPageCount();
    /**
     * 创建Dialog
     */
    void showDialog();
    /**
     * 销毁Dialog
     */
    void dismissDialog();
    /**
     * 开启预览
     *
     * @return                启用预览
     */
    boolean isPreviewEnabled();
    /**
     * 使用选项
     *
     * @return                使用原图选项
     */
    boolean isOriginalEnabled();
    /**
     * 解析Intent传递的数据
     */
    void handleIntent(Intent intent);
    /**
     * 恢复保存的状态
     */
    void onRestoreState(Bundle state);
    /**
     * 初始化视图
     */
    void initView();
    /**
     * 初始化数据
     */
    void initData();
    /**
     * 视图开始
     */
    void onStart();
    /**
     * 视图恢复
     */
    void onResume();
    /**
     * 视图暂停
     */
    void onPause();
    /**
     * 视图停止
     */
    void onStop();
    /**
     * 视图销毁
     */
    void onDestroy();
    int getSelectedPosition(LocalMedia local, boolean isCheck);
    /**
     * 选择状态变更
     *
     * @param selectId        选择标记
     * @param local           图片资源
     */
    void onItemChecked(boolean selectId, LocalMedia local);
    /**
     * 选择图片资源
     *
     * @param local           资源
     */
    void onMediaSelected(LocalMedia local);
    /**
     * 选择状态变化回调
     *
     * @param isUncheckOriginalImage 是否使用原图
     * @param result                 选择资源
     */
    void onSelectChanged(boolean isUncheckOriginalImage, LocalMedia result);
    /**
     * 移除选中图片
     *
     * @param media           移除节点
     */
    void onMediaRemoved(LocalMedia media);
    void onMediaPreview(LocalMedia media);
    boolean isFileValid(boolean isValidMedia, String mediaMimeType, int duration, long size, long local);
    boolean isValidMedia(boolean checkResult, String mediaMimeType, String selected, long duration, long local);
    /**
     * 显示加载框
     */
    void showLoading();
    /**
     * 显示空页面
     */
    void showEmpty();
    /**
     * 权限验证
     *
     * @param granted         是否授权
     * @param permissionsEs   相机权限
     */
    void onPermissionResult(boolean granted, String[] permissionsEs);
    /**
     * 设置状态的返回值
     */
    void setResult();
    /**
     * 返回结果
     *
     * @param result          结果
     */
    void onResult(ArrayList<LocalMedia> result);
    /**
     * 更新列表数据
     *
     * @param mediaList       媒体列表
     */
    void updateMediaList(ArrayList<LocalMedia> mediaList);
    /**
     * 隐藏加载提示
     */
    void hideLoading();
    /**
     * 拍照功能
     */
    void openCamera();

    /**
     * 是否启用相机
     */
    @Deprecated
    boolean isCameraEnabled();
    /**
     * 是否启用拍摄视频
     */
    @Deprecated
    boolean isRecordEnabled();

    /**
     * 是否启用裁剪
     */
    @Deprecated
    boolean isEditable();
    void showPermissionDenied(final String[] deniedPermissions);
    /**
     * 请求权限
     */
    void requestPermissions(final String[] deniedPermissions);
    /**
     * 权限回调
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions);
    void scrollToPosition(int targetPosition);
    boolean isSelectionFull();
    /**
     * 判断对话框是否存在
     */
    boolean isDialogShowing();

    /**
     * 是否允许通过
     */
    boolean isAllowed();
}
