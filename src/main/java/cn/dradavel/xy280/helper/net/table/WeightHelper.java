/*
 * Saves a height, weight and BMI entry for a uid and date with one POST to bmiedit and reports the
 * parsed SetWeightBMIBean to a DataSource.Callback. The callback gets onDataLoaded when the body's
 * httpcode is 200, or onDataNotAvailable with that httpcode or, on failure, the HTTP status. The
 * caller's dialog is closed in onFinish after either outcome.
 */
package cn.dradavel.xy280.helper.net.table;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import cn.dradavel.common.factory.data.DataSource;
import cn.dradavel.xy280.helper.UIHelper;
import cn.dradavel.xy280.helper.net.JsonCallback;
import cn.dradavel.xy280.netbean.SetWeightBMIBean;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class WeightHelper {

    //设置身高，体重，BMI
    public static void setWeightBMI(final Dialog dialog, Context context, int uid, String date, String weight, String height, String bmi, final DataSource.Callback<SetWeightBMIBean> callback) {
        // weight, height and bmi go as the caller's strings; bmi is sent as given and is not
        // computed from weight and height here.
        PostRequest<SetWeightBMIBean> request = OkGo.<SetWeightBMIBean>post("https://api.service.example/menses/bmiedit")
                .tag(context)
                .params("uid", uid)
                .params("date", date)
                .params("weight", weight)
                .params("height", height)
                .params("bmi", bmi)
                ;
        request.execute(new JsonCallback<SetWeightBMIBean>(SetWeightBMIBean.class) {

            @Override
            public void onSuccess(Response<SetWeightBMIBean> response) {

                SetWeightBMIBean body = response.body();
                // A null body triggers no callback; only onFinish then runs and closes the dialog.
                if (body != null) {
                    Log.e("body", body.toString());
                    if (body.getHttpcode() == 200) {
                        callback.onDataLoaded(body);
                    } else {
                        callback.onDataNotAvailable(body.getHttpcode());

                    }

                }

            }

            @Override
            public void onError(Response<SetWeightBMIBean> response) {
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
