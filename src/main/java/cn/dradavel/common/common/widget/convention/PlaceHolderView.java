package cn.dradavel.common.common.widget.convention;

import android.support.annotation.StringRes;

/**
 * @description 列表为空时的PlaceHolderView接口
 *
 * 默认有三种情况：
 * 1.正在加载数据loading... ,也向主请求数据返回之前
 * 2.网络错误：当没连接到网络时，界面显示，提示检查网络设备，然后点击重新加载
 * 3.如果界面没有数据，显示 “暂时无我的信息（标题部分）”
 */
public interface PlaceHolderView {

    /**
     * 触发首次载入信息
     */
    void triggerLoading();

    /**
     * 触发无数据
     */
    void triggerEmpty();

    /**
     * 触发错误
     */
    void triggerError(@StringRes int strId);

    /**
     * 触发不为空
     */
    void triggerOk();

    /**
     * 触发无网络
     */
    void triggerNetError();

    /**
     * 触发是否空
     *
     * @param isEmpty 是否空
     */
    void triggerOkOrEmpty(boolean isEmpty);
}
