/*
 * Fetches the news category list with a POST that has no form fields and hands the parsed
 * NewsCategoryBean to a DataSource.Callback: onDataLoaded when its httpcode is 200,
 * onDataNotAvailable with that httpcode otherwise, or with the HTTP status when the request fails.
 * The caller's dialog is closed in onFinish after either outcome.
 */
package cn.dradavel.xy280.helper.net.science;

import android.app.Dialog;
import android.content.Context;

import cn.dradavel.common.factory.data.DataSource;
import cn.dradavel.xy280.helper.UIHelper;
import cn.dradavel.xy280.helper.net.JsonCallback;
import cn.dradavel.xy280.netbean.NewsCategoryBean;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class ScienceHelper {

    //获取科普分类
    public static void getNewsCategory(final Dialog dialog, Context context, final DataSource.Callback<NewsCategoryBean> callback) {
        // Only the context tag is set, so the request carries no parameters.
        PostRequest<NewsCategoryBean> request = OkGo.<NewsCategoryBean>post("https://api.service.example/news/category")
                .tag(context);
        request.execute(new JsonCallback<NewsCategoryBean>(NewsCategoryBean.class) {

            @Override
            public void onSuccess(Response<NewsCategoryBean> response) {
                NewsCategoryBean body = response.body();
                // There is no isSuccessful check here, only a null-body guard. When the body is
                // null neither callback method is called, and onFinish still closes the dialog.
                if (body != null) {
                    int httpcode = body.getHttpcode();
                    if (httpcode == 200) {
                        callback.onDataLoaded(body);

                    }else {
                        callback.onDataNotAvailable(httpcode);
                    }
                }


            }


            @Override
            public void onError(Response<NewsCategoryBean> response) {
                super.onError(response);
                int code = response.code();
                callback.onDataNotAvailable(code);

            }

            @Override
            public void onFinish() {
                super.onFinish();
                UIHelper.closeDialog(dialog);
            }
        });

    }

}
