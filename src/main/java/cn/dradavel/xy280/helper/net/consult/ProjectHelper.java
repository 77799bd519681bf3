/*
 * Fetches the detail of one project by id with an OkGo POST and reports the outcome to a
 * DataSource callback, closing the caller's dialog before the callback runs. A body whose httpcode
 * is 200 goes to onDataLoaded. Any other body code, or the transport status code when the request
 * fails, goes to onDataNotAvailable.
 */
package cn.dradavel.xy280.helper.net.consult;

import android.app.Dialog;
import android.content.Context;

import cn.dradavel.common.factory.data.DataSource;
import cn.dradavel.xy280.helper.UIHelper;
import cn.dradavel.xy280.helper.net.JsonCallback;
import cn.dradavel.xy280.netbean.ProjectDetailBean;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class ProjectHelper {
    /**
     * 根据id获取图文详情
     */
    public static void getProjectDetail(final Dialog dialog, Context context, int id, final DataSource.Callback<ProjectDetailBean> callback) {
        // The id is sent as the form field "id". Tagging the request with the context lets OkGo
        // cancel it by that tag.
        PostRequest<ProjectDetailBean> post = OkGo.<ProjectDetailBean>post("https://api.health-app.example/project/view")
                .tag(context)
                .params("id", id);
        post.execute(new JsonCallback<ProjectDetailBean>(ProjectDetailBean.class) {
            @Override
            public void onSuccess(Response<ProjectDetailBean> response) {
                ProjectDetailBean responseBean = response.body();
                if (responseBean != null) {
                    // The decision uses the httpcode field inside the parsed body, not the HTTP
                    // status. A body with httpcode 404 still arrives here in onSuccess and is
                    // reported as onDataNotAvailable(404).
                    int httpcode = responseBean.getHttpcode();
                    if (httpcode == 200) {
                        UIHelper.closeDialog(dialog);
                        callback.onDataLoaded(responseBean);
                    } else {
                        UIHelper.closeDialog(dialog);
                        callback.onDataNotAvailable(httpcode);
                    }
                }
            }

            @Override
            public void onError(Response<ProjectDetailBean> response) {
                super.onError(response);
                UIHelper.closeDialog(dialog);
                int responseCode = response.code();
                callback.onDataNotAvailable(responseCode);
            }

        });
    }

}
