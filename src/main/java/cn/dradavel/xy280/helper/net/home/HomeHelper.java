/*
 * Runs four list requests (news, news search, experts, projects), each as a one-shot OkGo POST
 * tagged with the caller's context and reported to a DataSource callback. Every method reads the
 * bean that JsonCallback hands to onSuccess. It passes the bean to onDataLoaded when the bean's
 * httpcode is 200, and otherwise passes a numeric code to onDataNotAvailable. The methods share no
 * state, and each dismisses the dialog it was given once a result arrives. getExpert differs by
 * closing the dialog in onFinish rather than inside each branch.
 */
package cn.dradavel.xy280.helper.net.home;

import android.app.Dialog;
import android.content.Context;

import cn.dradavel.common.factory.data.DataSource;
import cn.dradavel.xy280.helper.UIHelper;
import cn.dradavel.xy280.helper.net.JsonCallback;
import cn.dradavel.xy280.netbean.ExpertBean;
import cn.dradavel.xy280.netbean.NewsBean;
import cn.dradavel.xy280.netbean.ProjectListBean;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class HomeHelper {
    /**
     * 获取资讯列表
     */
    public static void getNews(final Dialog dialog, Context context, int page, int category, final DataSource.Callback<NewsBean> callback) {
        // page and category are sent as form fields exactly as given. No range check is done here,
        // so the paging base is whatever the caller uses.
        PostRequest<NewsBean> post = OkGo.<NewsBean>post("https://api.health-app.example/news/list")
                .tag(context)
                .params("page", page)
                .params("category", category);
        post.execute(new JsonCallback<NewsBean>(NewsBean.class) {
            @Override
            public void onSuccess(Response<NewsBean> response) {
                NewsBean responseBean = response.body();
                // Only a non-null body reaches the callback. Its httpcode field, not the HTTP
                // status, chooses between loaded and not available.
                if (responseBean != null) {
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
            public void onError(Response<NewsBean> response) {
                super.onError(response);
                // The dialog is closed before the callback runs, so the callback already sees it
                // dismissed. The code passed on is the transport status from the response, so
                // onDataNotAvailable can receive either a body code or an HTTP code.
                UIHelper.closeDialog(dialog);
                int responseCode = response.code();
                callback.onDataNotAvailable(responseCode);
            }
        });
    }

    /**
     * 搜索新闻
     */
    public static void searchNews(final Dialog dialog, Context context, int page, String searchkey, int category, final DataSource.Callback<NewsBean> callback) {
        // This posts to the same endpoint as getNews with one extra field, searchkey. Results come
        // back as the same NewsBean, so callers can handle both the same way.
        PostRequest<NewsBean> post = OkGo.<NewsBean>post("https://api.health-app.example/news/list")
                .tag(context)
                .params("page", page)
                .params("searchkey", searchkey)
                .params("category", category);
        post.execute(new JsonCallback<NewsBean>(NewsBean.class) {
            @Override
            public void onSuccess(Response<NewsBean> response) {
                NewsBean responseBean = response.body();
                if (responseBean != null) {
                    int httpcode = responseBean.getHttpcode();
                    // The order matches getNews. For example, httpcode 200 closes the dialog and
                    // then calls onDataLoaded, while httpcode 500 closes it and calls
                    // onDataNotAvailable(500).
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
            public void onError(Response<NewsBean> response) {
                super.onError(response);
                UIHelper.closeDialog(dialog);
                int responseCode = response.code();
                callback.onDataNotAvailable(responseCode);
            }
        });
    }

    /**
     * 获取专家接口
     */
    public static void getExpert(final Dialog dialog, Context context, final DataSource.Callback<ExpertBean> callback) {
        // Only the context tag is set, and no form parameters are sent.
        PostRequest<ExpertBean> post = OkGo.<ExpertBean>post("https://api.health-app.example/expert/index")
                .tag(context);
        post.execute(new JsonCallback<ExpertBean>(ExpertBean.class) {
            @Override
            public void onSuccess(Response<ExpertBean> response) {
                ExpertBean responseBean = response.body();
                if (responseBean != null) {
                    int httpcode = responseBean.getHttpcode();
                    if (httpcode == 200) {
                        // This branch leaves the dialog alone, because onFinish below closes it.
                        callback.onDataLoaded(responseBean);
                    } else {
                        callback.onDataNotAvailable(httpcode);
                    }
                }
            }

            @Override
            public void onError(Response<ExpertBean> response) {
                super.onError(response);
                int responseCode = response.code();
                callback.onDataNotAvailable(responseCode);
            }

            // OkGo calls onFinish after onSuccess or onError. Closing the dialog here covers every
            // outcome, including a success whose body is null.
            @Override
            public void onFinish() {
                super.onFinish();
                UIHelper.closeDialog(dialog);
            }
        });
    }

    /**
     * 获取项目
     */
    public static void getProject(final Dialog dialog, Context context, final DataSource.Callback<ProjectListBean> callback) {
        // Like getExpert, this sends no parameters, but it closes the dialog inside each branch of
        // onSuccess and onError instead of in onFinish.
        PostRequest<ProjectListBean> post = OkGo.<ProjectListBean>post("https://api.health-app.example/project/index")
                .tag(context);
        post.execute(new JsonCallback<ProjectListBean>(ProjectListBean.class) {
            @Override
            public void onSuccess(Response<ProjectListBean> response) {
                ProjectListBean responseBean = response.body();
                if (responseBean != null) {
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
            public void onError(Response<ProjectListBean> response) {
                super.onError(response);
                // Closing comes before onDataNotAvailable, with the transport status code as the
                // argument.
                UIHelper.closeDialog(dialog);
                int responseCode = response.code();
                callback.onDataNotAvailable(responseCode);
            }
        });
    }
}
