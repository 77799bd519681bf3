package cn.dradavel.xy280.xy;

public interface DataSource {

    /**
     * Joins both callbacks so one object receives success and failure; callers needing one side
     * can take the narrower interface.
     */
    interface Callback<T> extends SucceedCallback<T>, FailedCallback {

    }

    interface SucceedCallback<T> {

        /**
         * Called When the Data is Loaded.
         *
         * @param entity entity
         */
        void onDataLoaded(T entity);
    }

    interface FailedCallback {

        /**
         * Called When the Data is not available later than Loading.
         *
         * @param type type
         */
        void onDataNotAvailable(int type);
    }

}
