package cn.dradavel.common.factory.presenter;

import android.support.annotation.StringRes;

/**
 * @description 这是一个MVP模板，所有的MVP都应该继承这个mvp基类
 */
public interface BaseContract {

    /**
     * View
     */
    interface View<T extends Presenter> {
        //显示错误
        void showError(@StringRes int strId);

        //显示正在加载 Loading
        void showLoading();

        //设置
        void setPresenter(T presenter);

    }

    /**
     * Presenter
     */
    interface Presenter {

        // 开始触发
        void start();

        // 销毁
        void destroy();

    }
}
