package cn.dradavel.common.factory.data;

/**
 * 网络/数据库都需要遵循的协议
 */
public interface DataSource {

    /**
     * 加载相关请求回调
     *
     * @param <T> 任意类型
     */
    interface SucceedCallback<T> {
        /**
         * Receives the loaded value of the type given by the caller.
         */
        void onDataLoaded(T t);//加载到数据
    }

    /**
     * 失败回调
     */
    interface FailedCallback {
        /**
         * The argument is the server's result code, or the HTTP status of a failed request.
         */
        void onDataNotAvailable(int httpcode);//未加载到数据
    }

    /**
     * 加载相关请求回调(成功和失败)
     *
     * @param <T> 任意类型
     */
    interface Callback<T> extends SucceedCallback<T>, FailedCallback {

    }
}
