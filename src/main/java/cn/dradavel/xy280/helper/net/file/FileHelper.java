/*
 * Static wrappers that read and write sections of a patient record over HTTP: each method sends
 * one POST with OkGo, carrying its arguments as form fields, and reports the outcome to a
 * DataSource.Callback. Every method follows the same path: the reply body's httpcode decides the
 * branch, 200 goes to onDataLoaded and any other value goes to onDataNotAvailable, while
 * OkGo-level failures go through onError and pass the HTTP status from Response.code() instead.
 * Each of those paths calls UIHelper.closeDialog on the passed dialog before it calls the
 * callback. The class holds no state, so methods can be called in any order; each call returns at
 * once and its result arrives later. The women's reads and writes and both family-history calls
 * key the record by patient_id, while the men's reads send other_patient_id together with pid.
 */
package cn.dradavel.xy280.helper.net.file;

import android.app.Dialog;
import android.content.Context;

import cn.dradavel.common.factory.data.DataSource;
import cn.dradavel.xy280.helper.UIHelper;
import cn.dradavel.xy280.helper.net.JsonCallback;
import cn.dradavel.xy280.netbean.FamilyHisBean;
import cn.dradavel.xy280.netbean.ManBasicInfoBean;
import cn.dradavel.xy280.netbean.ManFormerlyHisInfoBean;
import cn.dradavel.xy280.netbean.ManMarryHisInfoBean;
import cn.dradavel.xy280.netbean.ManTadpoleHisInfoBean;
import cn.dradavel.xy280.netbean.UpdateBasicInfo;
import cn.dradavel.xy280.netbean.UpdateManFormerlyHisInfoBean;
import cn.dradavel.xy280.netbean.UpdateManMarryHisInfoBean;
import cn.dradavel.xy280.netbean.UpdateWomanFormerlyHisInfoBean;
import cn.dradavel.xy280.netbean.UpdateWomanGynaecologyHisInfoBean;
import cn.dradavel.xy280.netbean.UpdateWomanMarryHisInfoBean;
import cn.dradavel.xy280.netbean.UpdateWomanMenstrualHisInfoBean;
import cn.dradavel.xy280.netbean.UploadFamilyHisBean;
import cn.dradavel.xy280.netbean.WomanFormerlyHisInfoBean;
import cn.dradavel.xy280.netbean.WomanGynaecologyHisInfoBean;
import cn.dradavel.xy280.netbean.WomanMarryHisInfoBean;
import cn.dradavel.xy280.netbean.WomanMenstrualHisInfoBean;
import cn.dradavel.xy280.netbean.WomenBasicInfoBean;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

/**
 * 档案模块相关接口
 */
public class FileHelper {

    /*-----------------------------------女方档案----------------------------------------*/

    /**
     * 获取女方档案基本信息
     */
    public static void getWomenBasicInfo(final Dialog dialog, Context context, int id, final DataSource.Callback<WomenBasicInfoBean> callback) {

        // Only patient_id goes out. Tagging the request with the context lets OkGo cancel every
        // pending request that carries the same tag in one call. The method returns before any
        // reply arrives, so the caller gets the result only through the callback.
        OkGo.<WomenBasicInfoBean>post("https://api.records.example/patient/womaninfo")
                .tag(context)
                .params("patient_id", id)
                .execute(new JsonCallback<WomenBasicInfoBean>(WomenBasicInfoBean.class) {

                    // Runs once OkGo has a reply and the JsonCallback, built with the bean class,
                    // has produced a body. A delivered reply is not yet a success: the code below
                    // reads the body's own httpcode before choosing a branch.
                    @Override
                    public void onSuccess(Response<WomenBasicInfoBean> response) {
                        // The body is the converted WomenBasicInfoBean. Its httpcode is the only
                        // value used to pick the branch, and the whole bean is what reaches
                        // onDataLoaded.
                        WomenBasicInfoBean womenBasicInfoBean = response.body();
                        // With no body there is no httpcode to read, so the handler stops here.
                        // For this reply the callback receives neither onDataLoaded nor
                        // onDataNotAvailable.
                        if (womenBasicInfoBean == null) {
                            return;
                        }

                        //返回码 200 表示成功
                        int code = womenBasicInfoBean.getHttpcode();

                        // Worked example: a body with httpcode 200 goes to onDataLoaded with the
                        // full bean. A body with httpcode 403 goes to onDataNotAvailable(403), so
                        // the caller sees the server's own code even though the HTTP exchange
                        // itself succeeded.
                        if (code == 200) {
                            // Both branches close the dialog first, so the caller's callback
                            // always runs after closeDialog. Code in the callback that opens a new
                            // dialog is not undone by this line.
                            UIHelper.closeDialog(dialog);//关闭加载动画
                            callback.onDataLoaded(womenBasicInfoBean);
                        } else {
                            UIHelper.closeDialog(dialog);//关闭加载动画
                            callback.onDataNotAvailable(code);
                        }
                    }

                    // Handles the failures OkGo routes here instead of onSuccess, such as a
                    // network error or an exception while converting the body.
                    @Override
                    public void onError(Response<WomenBasicInfoBean> response) {
                        // The superclass handler runs before anything else here, so whatever
                        // JsonCallback does on error happens before the dialog is closed and the
                        // caller is notified.
                        super.onError(response);
                        UIHelper.closeDialog(dialog);//关闭加载动画

                        // This is the HTTP status from OkGo's Response, not the body's httpcode.
                        // onDataNotAvailable therefore gets numbers from two sources: an HTTP 500
                        // arrives here as 500, and an HTTP 200 reply whose body says 500 arrives
                        // through the else branch in onSuccess.
                        int error = response.code();
                        callback.onDataNotAvailable(error);
                    }
                });
    }


    /**
     * 更新女方档案基本信息
     */
    public static void updateBasicInfo(final Dialog dialog, Context context, int id, String name, String cardNumber, String height, String weight, int occupation, int education, int nation, String contactAddress,
                                       final DataSource.Callback<UpdateBasicInfo> callback) {

        // Writes the same record that getWomenBasicInfo reads. Ten form fields go out under the
        // server's names, for example cardNumber as card_number and contactAddress as
        // contact_address. height and weight travel as strings, while occupation, education and
        // nation are sent as ints.
        OkGo.<UpdateBasicInfo>post("https://api.records.example/patient/updatewomaninfo")
                .tag(context)
                .params("patient_id", id)
                .params("name", name)
                .params("card_number", cardNumber)
                .params("height", height)
                .params("weight", weight)
                .params("occupation", occupation)
                .params("education", education)
                .params("nation", nation)
                .params("contact_address", contactAddress)
                .execute(new JsonCallback<UpdateBasicInfo>(UpdateBasicInfo.class) {

                    // Branching is the same as in the read. The difference is the type:
                    // onDataLoaded receives an UpdateBasicInfo reply, not a WomenBasicInfoBean.
                    @Override
                    public void onSuccess(Response<UpdateBasicInfo> response) {
                        // This is the reply to the update. The record is not re-read here, so the
                        // values the caller sent are not echoed back through this method.
                        UpdateBasicInfo updateBasicInfo = response.body();
                        if (updateBasicInfo == null) {
                            return;
                        }

                        //返回码 200 表示成功
                        int code = updateBasicInfo.getHttpcode();

                        // Only httpcode 200 counts as a successful update. Any other value, for
                        // example 400, is passed to onDataNotAvailable exactly as the server sent
                        // it.
                        if (code == 200) {
                            UIHelper.closeDialog(dialog);//关闭加载动画
                            callback.onDataLoaded(updateBasicInfo);
                        } else {
                            UIHelper.closeDialog(dialog);//关闭加载动画
                            callback.onDataNotAvailable(code);
                        }
                    }

                    // A failed transport lands here with no parsed UpdateBasicInfo, so the caller
                    // cannot tell from the callback which of the ten fields were involved.
                    @Override
                    public void onError(Response<UpdateBasicInfo> response) {
                        super.onError(response);
                        // closeDialog is called on this path as well, so every path that reaches
                        // the callback has called it first.
                        UIHelper.closeDialog(dialog);//关闭加载动画

                        // The status is taken from OkGo's Response, so it is not the value the
                        // body's getHttpcode would have given.
                        int error = response.code();
                        callback.onDataNotAvailable(error);
                    }
                });
    }


    /**
     * 获取女方婚育信息
     */
    public static void getWomanMarryHisInfo(final Dialog dialog, Context context, int id, final DataSource.Callback<WomanMarryHisInfoBean> callback) {

        // Reads the marriage-and-childbearing section under the patientobstericalhistory prefix,
        // keyed by patient_id like the other women's reads. The matching write,
        // updateWomanMarryHisInfo, posts to the same prefix with updatewomaninfo.
        OkGo.<WomanMarryHisInfoBean>post("https://api.records.example/patientobstericalhistory/womaninfo")
                .tag(context)
                .params("patient_id", id)
                .execute(new JsonCallback<WomanMarryHisInfoBean>(WomanMarryHisInfoBean.class) {

                    // Branching by httpcode is identical to getWomenBasicInfo; only the bean type
                    // changes.
                    @Override
                    public void onSuccess(Response<WomanMarryHisInfoBean> response) {
                        // On a 200 the whole WomanMarryHisInfoBean is passed to the callback as it
                        // came back, without any field being picked out or changed.
                        WomanMarryHisInfoBean mWomanMarryHisInfoBean = response.body();
                        if (mWomanMarryHisInfoBean == null) {
                            return;
                        }

                        //返回码 200 表示成功
                        int code = mWomanMarryHisInfoBean.getHttpcode();

                        // Example: httpcode 200 goes to onDataLoaded, while a body reporting 404
                        // goes to onDataNotAvailable(404) after the dialog is closed.
                        if (code == 200) {
                            UIHelper.closeDialog(dialog);//关闭加载动画
                            callback.onDataLoaded(mWomanMarryHisInfoBean);
                        } else {
                            UIHelper.closeDialog(dialog);//关闭加载动画
                            callback.onDataNotAvailable(code);
                        }
                    }

                    // Network or conversion failures arrive here, and no bean reaches the caller.
                    @Override
                    public void onError(Response<WomanMarryHisInfoBean> response) {
                        super.onError(response);
                        UIHelper.closeDialog(dialog);//关闭加载动画

                        // An HTTP-level failure code is forwarded unchanged through the same
                        // onDataNotAvailable used for non-200 body codes.
                        int error = response.code();
                        callback.onDataNotAvailable(error);
                    }
                });
    }


    /**
     * 更新女方婚育信息
     */
    public static void updateWomanMarryHisInfo(final Dialog dialog, final Context context, int id, int maritalStatus, int maritalAge,
                                               int xsh, int hycs, int sycs, int zccs, int lccs,
                                               final DataSource.Callback<UpdateWomanMarryHisInfoBean> callback) {

        // Sends patient_id and then seven int fields, each under the same key as its Java
        // parameter name (xsh, hycs, sycs, zccs, lccs are passed through as they stand). Because
        // all seven share the type int, swapping two arguments at the call site still compiles but
        // stores each value under the wrong key.
        OkGo.<UpdateWomanMarryHisInfoBean>post("https://api.records.example/patientobstericalhistory/updatewomaninfo")
                .tag(context)
                .params("patient_id", id)
                .params("marital_status", maritalStatus)
                .params("marital_age", maritalAge)
                .params("xsh", xsh)
                .params("hycs", hycs)
                .params("sycs", sycs)
                .params("zccs", zccs)
                .params("lccs", lccs)
                .execute(new JsonCallback<UpdateWomanMarryHisInfoBean>(UpdateWomanMarryHisInfoBean.class) {

                    // The reply is judged by its httpcode alone; nothing checks that the seven
                    // fields were accepted one by one.
                    @Override
                    public void onSuccess(Response<UpdateWomanMarryHisInfoBean> response) {
                        // The local name is reused from the basic-info update, but the value is an
                        // UpdateWomanMarryHisInfoBean.
                        UpdateWomanMarryHisInfoBean mUpdateBasicInfo = response.body();
                        if (mUpdateBasicInfo == null) {
                            return;
                        }

                        //返回码 200 表示成功
                        int code = mUpdateBasicInfo.getHttpcode();

                        // An httpcode of 200 is the only success value, and every other code,
                        // including 201, takes the else branch.
                        if (code == 200) {
                            UIHelper.closeDialog(dialog);//关闭加载动画
                            callback.onDataLoaded(mUpdateBasicInfo);
                        } else {
                            UIHelper.closeDialog(dialog);//关闭加载动画
                            callback.onDataNotAvailable(code);
                        }
                    }

                    // Transport failures for this update are reported the same way as for the
                    // reads, with the HTTP status code.
                    @Override
                    public void onError(Response<UpdateWomanMarryHisInfoBean> response) {
                        super.onError(response);
                        // The dialog is closed before the code is read, matching the order used in
                        // onSuccess.
                        UIHelper.closeDialog(dialog);//关闭加载动画

                        int error = response.code();
                        callback.onDataNotAvailable(error);
                    }
                });
    }

    /**
     * 获取女方月经史信息
     */
    public static void getWomanMenstrualHisInfo(final Dialog dialog, final Context context, int id, final DataSource.Callback<WomanMenstrualHisInfoBean> callback) {
        // Reads the menstrual-history section by patient_id from the patientmenstrualhistory
        // prefix. updateWomanMenstrualHisInfo writes to the same prefix.
        OkGo.<WomanMenstrualHisInfoBean>post("https://api.records.example/patientmenstrualhistory/womaninfo")
                .tag(context)
                .params("patient_id", id)
                .execute(new JsonCallback<WomanMenstrualHisInfoBean>(WomanMenstrualHisInfoBean.class) {

                    // Same httpcode-based branching as the other reads.
                    @Override
                    public void onSuccess(Response<WomanMenstrualHisInfoBean> response) {
                        // The body is a WomanMenstrualHisInfoBean, and on success it reaches the
                        // caller whole.
                        WomanMenstrualHisInfoBean mWomanMenstrualHisInfoBean = response.body();
                        if (mWomanMenstrualHisInfoBean == null) {
                            return;
                        }

                        //返回码 200 表示成功
                        int code = mWomanMenstrualHisInfoBean.getHttpcode();

                        // Worked example: 200 delivers the bean, while 500 in the body delivers
                        // the int 500 to onDataNotAvailable.
                        if (code == 200) {
                            UIHelper.closeDialog(dialog);//关闭加载动画
                            callback.onDataLoaded(mWomanMenstrualHisInfoBean);
                        } else {
                            UIHelper.closeDialog(dialog);//关闭加载动画
                            callback.onDataNotAvailable(code);
                        }
                    }

                    // Reached when OkGo cannot deliver a converted body.
                    @Override
                    public void onError(Response<WomanMenstrualHisInfoBean> response) {
                        super.onError(response);
                        UIHelper.closeDialog(dialog);//关闭加载动画

                        // Response.code() supplies the value here; the body's httpcode is not
                        // consulted.
                        int error = response.code();
                        callback.onDataNotAvailable(error);
                    }
                });
    }


    /**
     * 更新女方月经史信息
     */
    public static void updateWomanMenstrualHisInfo(final Dialog dialog, final Context context, int id, String yjzq, String mcyj, int yjts,
                                                   int jlqk, int ccnl, int tjs,
                                                   final DataSource.Callback<UpdateWomanMenstrualHisInfoBean> callback) {
        // yjzq and mcyj are sent as strings, and the other four fields after patient_id are ints.
        // As with the marriage update, the four int parameters can be swapped at the call site
        // without a compile error, so argument order must follow this signature.
        OkGo.<UpdateWomanMenstrualHisInfoBean>post("https://api.records.example/patientmenstrualhistory/updatewomaninfo")
                .tag(context)
                .params("patient_id", id)
                .params("yjzq", yjzq)
                .params("mcyj", mcyj)
                .params("yjts", yjts)
                .params("jlqk", jlqk)
                .params("ccnl", ccnl)
                .params("tjs", tjs)
                .execute(new JsonCallback<UpdateWomanMenstrualHisInfoBean>(UpdateWomanMenstrualHisInfoBean.class) {

                    // The update result is judged only by the reply's httpcode.
                    @Override
                    public void onSuccess(Response<UpdateWomanMenstrualHisInfoBean> response) {
                        // The reply type is UpdateWomanMenstrualHisInfoBean, separate from the
                        // bean that the read returns.
                        UpdateWomanMenstrualHisInfoBean mUpdateWomanMenstrualHisInfoBean = response.body();
                        if (mUpdateWomanMenstrualHisInfoBean == null) {
                            return;
                        }

                        //返回码 200 表示成功
                        int code = mUpdateWomanMenstrualHisInfoBean.getHttpcode();

                        // 200 means success; a reply with httpcode 422, for instance, is reported
                        // as onDataNotAvailable(422).
                        if (code == 200) {
                            UIHelper.closeDialog(dialog);//关闭加载动画
                            callback.onDataLoaded(mUpdateWomanMenstrualHisInfoBean);
                        } else {
                            UIHelper.closeDialog(dialog);//关闭加载动画
                            callback.onDataNotAvailable(code);
                        }
                    }

                    // Transport and conversion failures for the menstrual update end here.
                    @Override
                    public void onError(Response<UpdateWomanMenstrualHisInfoBean> response) {
                        super.onError(response);
                        // Every callback path has already called closeDialog, so callers need not
                        // call it themselves after this request.
                        UIHelper.closeDialog(dialog);//关闭加载动画

                        int error = response.code();
                        callback.onDataNotAvailable(error);
                    }
                });
    }


    /**
     * 获取女方妇科史信息
     */
    public static void getWomanGynaecologyHisInfo(final Dialog dialog, final Context context, int id, final DataSource.Callback<WomanGynaecologyHisInfoBean> callback) {
        // Reads the gynaecology section from the patientother prefix keyed by patient_id. The
        // men's equivalent, getManTadpoleHisInfo, uses the same prefix with maninfo and a
        // different key.
        OkGo.<WomanGynaecologyHisInfoBean>post("https://api.records.example/patientother/womaninfo")
                .tag(context)
                .params("patient_id", id)
                .execute(new JsonCallback<WomanGynaecologyHisInfoBean>(WomanGynaecologyHisInfoBean.class) {

                    // Same branching as the other reads in this class.
                    @Override
                    public void onSuccess(Response<WomanGynaecologyHisInfoBean> response) {
                        // The converted body is a WomanGynaecologyHisInfoBean and is forwarded
                        // unaltered on success.
                        WomanGynaecologyHisInfoBean womanGynaecologyHisInfoBean = response.body();
                        if (womanGynaecologyHisInfoBean == null) {
                            return;
                        }

                        //返回码 200 表示成功
                        int code = womanGynaecologyHisInfoBean.getHttpcode();

                        // Only 200 counts; every other httpcode value reaches the caller through
                        // onDataNotAvailable.
                        if (code == 200) {
                            UIHelper.closeDialog(dialog);//关闭加载动画
                            callback.onDataLoaded(womanGynaecologyHisInfoBean);
                        } else {
                            UIHelper.closeDialog(dialog);//关闭加载动画
                            callback.onDataNotAvailable(code);
                        }
                    }

                    // No bean exists on this path, so only an int code reaches the caller.
                    @Override
                    public void onError(Response<WomanGynaecologyHisInfoBean> response) {
                        super.onError(response);
                        UIHelper.closeDialog(dialog);//关闭加载动画

                        // The code here is the HTTP status rather than a server-defined httpcode.
                        int error = response.code();
                        callback.onDataNotAvailable(error);
                    }
                });
    }


    /**
     * 更新女方妇科史信息
     */
    public static void updateWomanGynaecologyHisInfo(final Dialog dialog, final Context context, int id, int status, String content,
                                                     final DataSource.Callback<UpdateWomanGynaecologyHisInfoBean> callback) {
        // Sends patient_id, an int status and a free-text content string. content is passed
        // straight into params, so the server receives exactly the string the caller supplies.
        OkGo.<UpdateWomanGynaecologyHisInfoBean>post("https://api.records.example/patientother/updatewomaninfo")
                .tag(context)
                .params("patient_id", id)
                .params("status", status)
                .params("content", content)
                .execute(new JsonCallback<UpdateWomanGynaecologyHisInfoBean>(UpdateWomanGynaecologyHisInfoBean.class) {

                    // Result handling matches every other method here.
                    @Override
                    public void onSuccess(Response<UpdateWomanGynaecologyHisInfoBean> response) {
                        // The reply to the gynaecology update, whose httpcode decides the branch
                        // below.
                        UpdateWomanGynaecologyHisInfoBean updateWomanGynaecologyHisInfoBean = response.body();
                        if (updateWomanGynaecologyHisInfoBean == null) {
                            return;
                        }

                        //返回码 200 表示成功
                        int code = updateWomanGynaecologyHisInfoBean.getHttpcode();

                        // Worked example: httpcode 200 ends in onDataLoaded, and httpcode 300 ends
                        // in onDataNotAvailable(300).
                        if (code == 200) {
                            UIHelper.closeDialog(dialog);//关闭加载动画
                            callback.onDataLoaded(updateWomanGynaecologyHisInfoBean);
                        } else {
                            UIHelper.closeDialog(dialog);//关闭加载动画
                            callback.onDataNotAvailable(code);
                        }
                    }

                    // OkGo-level failures for this update arrive here.
                    @Override
                    public void onError(Response<UpdateWomanGynaecologyHisInfoBean> response) {
                        super.onError(response);
                        UIHelper.closeDialog(dialog);//关闭加载动画

                        // The HTTP status is passed on unchanged to the same failure callback that
                        // handles body codes.
                        int error = response.code();
                        callback.onDataNotAvailable(error);
                    }
                });
    }


    /**
     * 获取女方既往史信息
     */
    public static void getWomanFormerlyHisInfo(final Dialog dialog, final Context context, int id, final DataSource.Callback<WomanFormerlyHisInfoBean> callback) {
        // Reads the past-history section by patient_id from the patientpasthistory prefix that
        // updateWomanFormerlyHisInfo writes to.
        OkGo.<WomanFormerlyHisInfoBean>post("https://api.records.example/patientpasthistory/womaninfo")
                .tag(context)
                .params("patient_id", id)
                .execute(new JsonCallback<WomanFormerlyHisInfoBean>(WomanFormerlyHisInfoBean.class) {

                    // Branching depends only on the body's httpcode.
                    @Override
                    public void onSuccess(Response<WomanFormerlyHisInfoBean> response) {
                        // This local is declared final, but it is used only inside this method,
                        // exactly like the non-final locals in the sibling handlers.
                        final WomanFormerlyHisInfoBean womanFormerlyHisInfoBean = response.body();
                        if (womanFormerlyHisInfoBean == null) {
                            return;
                        }

                        //返回码 200 表示成功
                        int code = womanFormerlyHisInfoBean.getHttpcode();

                        // A 200 passes the bean on; any other code, for example 503, reaches
                        // onDataNotAvailable as that code.
                        if (code == 200) {
                            UIHelper.closeDialog(dialog);//关闭加载动画
                            callback.onDataLoaded(womanFormerlyHisInfoBean);
                        } else {
                            UIHelper.closeDialog(dialog);//关闭加载动画
                            callback.onDataNotAvailable(code);
                        }
                    }

                    // Failure path for the past-history read.
                    @Override
                    public void onError(Response<WomanFormerlyHisInfoBean> response) {
                        super.onError(response);
                        UIHelper.closeDialog(dialog);//关闭加载动画

                        // The HTTP status is taken from the Response object.
                        int error = response.code();
                        callback.onDataNotAvailable(error);
                    }
                });
    }

    /**
     * 更新女方既往史信息
     */
    public static void updateWomanFormerlyHisInfo(final Dialog dialog, final Context context, int id, int gy, int jh, int szjb, int xxgjb, int nlxgr, int xcbjbs, int lwy, int pqy, int sss, String remark,
                                                  final DataSource.Callback<UpdateWomanFormerlyHisInfoBean> callback) {
        // Sends nine int fields and then a remark string. The men's update takes remark before sss
        // in its signature, while this one takes sss before remark; since one is a String and the
        // other an int, mixing up the two orders fails to compile rather than sending wrong data.
        OkGo.<UpdateWomanFormerlyHisInfoBean>post("https://api.records.example/patientpasthistory/updatewomaninfo")
                .tag(context)
                .params("patient_id", id)
                .params("gy", gy)
                .params("jh", jh)
                .params("szjb", szjb)
                .params("xxgjb", xxgjb)
                .params("nlxgr", nlxgr)
                .params("xcbjbs", xcbjbs)
                .params("lwy", lwy)
                .params("pqy", pqy)
                .params("sss", sss)
                .params("remark", remark)
                .execute(new JsonCallback<UpdateWomanFormerlyHisInfoBean>(UpdateWomanFormerlyHisInfoBean.class) {

                    // Same httpcode-based decision as the other updates.
                    @Override
                    public void onSuccess(Response<UpdateWomanFormerlyHisInfoBean> response) {
                        // The reply bean for the past-history update.
                        UpdateWomanFormerlyHisInfoBean updateWomanFormerlyHisInfoBean = response.body();
                        if (updateWomanFormerlyHisInfoBean == null) {
                            return;
                        }

                        //返回码 200 表示成功
                        int code = updateWomanFormerlyHisInfoBean.getHttpcode();

                        // Only httpcode 200 is success; anything else is passed to the caller
                        // unchanged.
                        if (code == 200) {
                            UIHelper.closeDialog(dialog);//关闭加载动画
                            callback.onDataLoaded(updateWomanFormerlyHisInfoBean);
                        } else {
                            UIHelper.closeDialog(dialog);//关闭加载动画
                            callback.onDataNotAvailable(code);
                        }
                    }

                    // Transport or conversion failure for this update.
                    @Override
                    public void onError(Response<UpdateWomanFormerlyHisInfoBean> response) {
                        super.onError(response);
                        UIHelper.closeDialog(dialog);//关闭加载动画

                        // Forwards the HTTP status, which is a different source from the body's
                        // httpcode.
                        int error = response.code();
                        callback.onDataNotAvailable(error);
                    }
                });
    }


    /*-----------------------------------男方档案----------------------------------------*/

    /**
     * 获取男方档案基本信息
     */
    public static void getManBasicInfo(final Dialog dialog, final Context context, int id, int pid, final DataSource.Callback<ManBasicInfoBean> callback) {
        // The men's reads send the id as other_patient_id and add pid, instead of the single
        // patient_id used by the women's reads. Both ints are forwarded untouched, so the caller
        // supplies both.
        OkGo.<ManBasicInfoBean>post("https://api.records.example/patient/maninfo")
                .tag(context)
                .params("other_patient_id", id)
                .params("pid", pid)
                .execute(new JsonCallback<ManBasicInfoBean>(ManBasicInfoBean.class) {

                    // Handling matches the women's reads; only the bean type differs.
                    @Override
                    public void onSuccess(Response<ManBasicInfoBean> response) {
                        // On success a ManBasicInfoBean reaches the caller whole.
                        ManBasicInfoBean mManBasicInfoBean = response.body();
                        if (mManBasicInfoBean == null) {
                            return;
                        }

                        //返回码 200 表示成功
                        int code = mManBasicInfoBean.getHttpcode();

                        // Worked example: body httpcode 200 leads to onDataLoaded, and body
                        // httpcode 404 leads to onDataNotAvailable(404).
                        if (code == 200) {
                            UIHelper.closeDialog(dialog);//关闭加载动画
                            callback.onDataLoaded(mManBasicInfoBean);
                        } else {
                            UIHelper.closeDialog(dialog);//关闭加载动画
                            callback.onDataNotAvailable(code);
                        }
                    }

                    // The failure path for the men's basic-info read.
                    @Override
                    public void onError(Response<ManBasicInfoBean> response) {
                        super.onError(response);
                        UIHelper.closeDialog(dialog);//关闭加载动画

                        // Passes OkGo's HTTP status, not a body code.
                        int error = response.code();
                        callback.onDataNotAvailable(error);
                    }
                });
    }


    /**
     * 获取男方婚育信息
     */
    public static void getManMarryHisInfo(final Dialog dialog, final Context context, int id, int pid, final DataSource.Callback<ManMarryHisInfoBean> callback) {
        // Reads the men's marriage section with the same other_patient_id and pid pair as
        // getManBasicInfo, from the prefix the women's marriage calls also use.
        OkGo.<ManMarryHisInfoBean>post("https://api.records.example/patientobstericalhistory/maninfo")
                .tag(context)
                .params("other_patient_id", id)
                .params("pid", pid)
                .execute(new JsonCallback<ManMarryHisInfoBean>(ManMarryHisInfoBean.class) {

                    // Branches on httpcode exactly like the other reads.
                    @Override
                    public void onSuccess(Response<ManMarryHisInfoBean> response) {
                        // The ManMarryHisInfoBean is forwarded without being changed.
                        ManMarryHisInfoBean mManMarryHisInfoBean = response.body();
                        if (mManMarryHisInfoBean == null) {
                            return;
                        }

                        //返回码 200 表示成功
                        int code = mManMarryHisInfoBean.getHttpcode();

                        // Only 200 reaches onDataLoaded; every other code goes to
                        // onDataNotAvailable.
                        if (code == 200) {
                            UIHelper.closeDialog(dialog);//关闭加载动画
                            callback.onDataLoaded(mManMarryHisInfoBean);
                        } else {
                            UIHelper.closeDialog(dialog);//关闭加载动画
                            callback.onDataNotAvailable(code);
                        }
                    }

                    // OkGo failure path for this read.
                    @Override
                    public void onError(Response<ManMarryHisInfoBean> response) {
                        super.onError(response);
                        UIHelper.closeDialog(dialog);//关闭加载动画

                        // The HTTP status code is the only information the caller gets here.
                        int error = response.code();
                        callback.onDataNotAvailable(error);
                    }
                });
    }


    /**
     * 更新男方婚育信息
     */
    public static void updateManMarryHisInfo(final Dialog dialog, final Context context, int id, int maritalStatus, int maritalAge, int sys, int xblrs,
                                             final DataSource.Callback<UpdateManMarryHisInfoBean> callback) {
        // Unlike the men's reads, this write sends the id as patient_id and sends no pid. sys and
        // xblrs are ints sent under their own names, next to the marital fields that the women's
        // version also sends.
        OkGo.<UpdateManMarryHisInfoBean>post("https://api.records.example/patientobstericalhistory/updatemaninfo")
                .tag(context)
                .params("patient_id", id)
                .params("marital_status", maritalStatus)
                .params("marital_age", maritalAge)
                .params("sys", sys)
                .params("xblrs", xblrs)
                .execute(new JsonCallback<UpdateManMarryHisInfoBean>(UpdateManMarryHisInfoBean.class) {

                    // The update outcome is decided by the reply's httpcode.
                    @Override
                    public void onSuccess(Response<UpdateManMarryHisInfoBean> response) {
                        // The reply type is UpdateManMarryHisInfoBean.
                        UpdateManMarryHisInfoBean mUpdateManMarryHisInfoBean = response.body();
                        if (mUpdateManMarryHisInfoBean == null) {
                            return;
                        }

                        //返回码 200 表示成功
                        int code = mUpdateManMarryHisInfoBean.getHttpcode();

                        // 200 is the single success value; any other code is forwarded as is.
                        if (code == 200) {
                            UIHelper.closeDialog(dialog);//关闭加载动画
                            callback.onDataLoaded(mUpdateManMarryHisInfoBean);
                        } else {
                            UIHelper.closeDialog(dialog);//关闭加载动画
                            callback.onDataNotAvailable(code);
                        }
                    }

                    // Transport or conversion failures for the men's marriage update.
                    @Override
                    public void onError(Response<UpdateManMarryHisInfoBean> response) {
                        super.onError(response);
                        UIHelper.closeDialog(dialog);//关闭加载动画

                        // The HTTP status from Response is forwarded.
                        int error = response.code();
                        callback.onDataNotAvailable(error);
                    }
                });
    }

    /**
     * 获取男方泌尿及生殖系统发育和疾病史信息
     */
    public static void getManTadpoleHisInfo(final Dialog dialog, final Context context, int id, int pid, final DataSource.Callback<ManTadpoleHisInfoBean> callback) {
        // Reads the men's section from the patientother prefix using other_patient_id and pid. No
        // update method for this section exists in this class.
        OkGo.<ManTadpoleHisInfoBean>post("https://api.records.example/patientother/maninfo")
                .tag(context)
                .params("other_patient_id", id)
                .params("pid", pid)
                .execute(new JsonCallback<ManTadpoleHisInfoBean>(ManTadpoleHisInfoBean.class) {

                    // Same branching as every other method.
                    @Override
                    public void onSuccess(Response<ManTadpoleHisInfoBean> response) {
                        // On success the whole ManTadpoleHisInfoBean is handed to the caller.
                        ManTadpoleHisInfoBean mManTadpoleHisInfoBean = response.body();
                        if (mManTadpoleHisInfoBean == null) {
                            return;
                        }

                        //返回码 200 表示成功
                        int code = mManTadpoleHisInfoBean.getHttpcode();

                        // Example: 200 delivers the bean, while 401 in the body delivers
                        // onDataNotAvailable(401).
                        if (code == 200) {
                            UIHelper.closeDialog(dialog);//关闭加载动画
                            callback.onDataLoaded(mManTadpoleHisInfoBean);
                        } else {
                            UIHelper.closeDialog(dialog);//关闭加载动画
                            callback.onDataNotAvailable(code);
                        }
                    }

                    // Failure path for this read.
                    @Override
                    public void onError(Response<ManTadpoleHisInfoBean> response) {
                        super.onError(response);
                        UIHelper.closeDialog(dialog);//关闭加载动画

                        // The HTTP status is forwarded, which is separate from the server's
                        // httpcode.
                        int error = response.code();
                        callback.onDataNotAvailable(error);
                    }
                });
    }


    /**
     * 获取男方既往史信息
     */
    public static void getManFormerlyHisInfo(final Dialog dialog, final Context context, int id, int pid, final DataSource.Callback<ManFormerlyHisInfoBean> callback) {
        // Reads the men's past history with other_patient_id and pid, from the patientpasthistory
        // prefix.
        OkGo.<ManFormerlyHisInfoBean>post("https://api.records.example/patientpasthistory/maninfo")
                .tag(context)
                .params("other_patient_id", id)
                .params("pid", pid)
                .execute(new JsonCallback<ManFormerlyHisInfoBean>(ManFormerlyHisInfoBean.class) {

                    // Handled the same way as the women's past-history read.
                    @Override
                    public void onSuccess(Response<ManFormerlyHisInfoBean> response) {
                        // The converted ManFormerlyHisInfoBean, passed on unchanged on success.
                        ManFormerlyHisInfoBean mManFormerlyHisInfoBean = response.body();
                        if (mManFormerlyHisInfoBean == null) {
                            return;
                        }

                        //返回码 200 表示成功
                        int code = mManFormerlyHisInfoBean.getHttpcode();

                        // Only httpcode 200 counts as loaded.
                        if (code == 200) {
                            UIHelper.closeDialog(dialog);//关闭加载动画
                            callback.onDataLoaded(mManFormerlyHisInfoBean);
                        } else {
                            UIHelper.closeDialog(dialog);//关闭加载动画
                            callback.onDataNotAvailable(code);
                        }
                    }

                    // OkGo-level failure for this read.
                    @Override
                    public void onError(Response<ManFormerlyHisInfoBean> response) {
                        super.onError(response);
                        UIHelper.closeDialog(dialog);//关闭加载动画

                        // The code forwarded here is the HTTP status.
                        int error = response.code();
                        callback.onDataNotAvailable(error);
                    }
                });
    }


    /**
     * 更新男方既往史信息
     */
    public static void updateManFormerlyHisInfo(final Dialog dialog, final Context context, int id, int gy, int jh, int szjb, int xxgjb, int nlxgr, int xcbjbs, int lwy, String remark, int sss,
                                                final DataSource.Callback<UpdateManFormerlyHisInfoBean> callback) {
        // Sends patient_id, eight int fields, remark and then sss. There is no pqy field, unlike
        // the women's past-history update, so a caller moving values between the two forms has one
        // field fewer on this side.
        OkGo.<UpdateManFormerlyHisInfoBean>post("https://api.records.example/patientpasthistory/updatemaninfo")
                .tag(context)
                .params("patient_id", id)
                .params("gy", gy)
                .params("jh", jh)
                .params("szjb", szjb)
                .params("xxgjb", xxgjb)
                .params("nlxgr", nlxgr)
                .params("xcbjbs", xcbjbs)
                .params("lwy", lwy)
                .params("remark", remark)
                .params("sss", sss)
                .execute(new JsonCallback<UpdateManFormerlyHisInfoBean>(UpdateManFormerlyHisInfoBean.class) {

                    // Result handling matches the women's past-history update.
                    @Override
                    public void onSuccess(Response<UpdateManFormerlyHisInfoBean> response) {
                        // The reply for the men's past-history update.
                        UpdateManFormerlyHisInfoBean mUpdateManFormerlyHisInfoBean = response.body();
                        if (mUpdateManFormerlyHisInfoBean == null) {
                            return;
                        }

                        //返回码 200 表示成功
                        int code = mUpdateManFormerlyHisInfoBean.getHttpcode();

                        // A 200 leads to onDataLoaded; any other httpcode, for example 400, leads
                        // to onDataNotAvailable(400).
                        if (code == 200) {
                            UIHelper.closeDialog(dialog);//关闭加载动画
                            callback.onDataLoaded(mUpdateManFormerlyHisInfoBean);
                        } else {
                            UIHelper.closeDialog(dialog);//关闭加载动画
                            callback.onDataNotAvailable(code);
                        }
                    }

                    // Failure path for this update.
                    @Override
                    public void onError(Response<UpdateManFormerlyHisInfoBean> response) {
                        super.onError(response);
                        UIHelper.closeDialog(dialog);//关闭加载动画

                        // The HTTP status is forwarded to the shared failure callback.
                        int error = response.code();
                        callback.onDataNotAvailable(error);
                    }
                });
    }


    /**
     * 获取家族史信息
     */
    public static void getFamilyHis(final Dialog dialog, Context context, int patient_id, final DataSource.Callback<FamilyHisBean> callback) {
        // Reads family history from familyhistory/show using only patient_id, with no pid, unlike
        // uploadFamilyHis.
        OkGo.<FamilyHisBean>post("https://api.records.example/familyhistory/show")
                .tag(context)
                .params("patient_id", patient_id)
                .execute(new JsonCallback<FamilyHisBean>(FamilyHisBean.class) {

                    // Same branching rule as the other reads.
                    @Override
                    public void onSuccess(Response<FamilyHisBean> response) {
                        // On success the FamilyHisBean reaches the caller whole.
                        FamilyHisBean familyHisBean = response.body();
                        if (familyHisBean == null) {
                            return;
                        }

                        //返回码 200 表示成功
                        int code = familyHisBean.getHttpcode();

                        // Only httpcode 200 counts as loaded.
                        if (code == 200) {
                            UIHelper.closeDialog(dialog);//关闭加载动画
                            callback.onDataLoaded(familyHisBean);
                        } else {
                            UIHelper.closeDialog(dialog);//关闭加载动画
                            callback.onDataNotAvailable(code);
                        }
                    }

                    // Network or conversion failure for the family-history read.
                    @Override
                    public void onError(Response<FamilyHisBean> response) {
                        super.onError(response);
                        UIHelper.closeDialog(dialog);//关闭加载动画

                        // The HTTP status goes to onDataNotAvailable.
                        int error = response.code();
                        callback.onDataNotAvailable(error);
                    }
                });
    }

    /**
     * 上传家族史信息
     */
    public static void uploadFamilyHis(final Dialog dialog, Context context, int id, int pid, String content, final DataSource.Callback<UploadFamilyHisBean> callback) {
        // Adds family history by posting patient_id, pid and a free-text content string to
        // familyhistory/add, which is a different path from the show endpoint used for reading.
        OkGo.<UploadFamilyHisBean>post("https://api.records.example/familyhistory/add")
                .tag(context)
                .params("patient_id", id)
                .params("pid", pid)
                .params("content", content)
                .execute(new JsonCallback<UploadFamilyHisBean>(UploadFamilyHisBean.class) {

                    // The outcome is judged by httpcode, the same as for the updates.
                    @Override
                    public void onSuccess(Response<UploadFamilyHisBean> response) {
                        // The reply type is UploadFamilyHisBean.
                        UploadFamilyHisBean uploadFamilyHisBean = response.body();
                        if (uploadFamilyHisBean == null) {
                            return;
                        }

                        //返回码 200 表示成功
                        int code = uploadFamilyHisBean.getHttpcode();

                        // Worked example: 200 calls onDataLoaded with the reply, while 500 in the
                        // body calls onDataNotAvailable(500).
                        if (code == 200) {
                            UIHelper.closeDialog(dialog);//关闭加载动画
                            callback.onDataLoaded(uploadFamilyHisBean);
                        } else {
                            UIHelper.closeDialog(dialog);//关闭加载动画
                            callback.onDataNotAvailable(code);
                        }
                    }

                    // Failure path for the upload.
                    @Override
                    public void onError(Response<UploadFamilyHisBean> response) {
                        super.onError(response);
                        UIHelper.closeDialog(dialog);//关闭加载动画

                        // The HTTP status from Response is forwarded, which is the last of the two
                        // code sources the callback can receive.
                        int error = response.code();
                        callback.onDataNotAvailable(error);
                    }
                });
    }


}
