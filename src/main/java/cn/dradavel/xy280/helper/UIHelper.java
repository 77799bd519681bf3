package cn.dradavel.xy280.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.dradavel.xy280.R;

/**
 * 对话框: the loading dialog shown while a request runs, and closing it when the answer arrives.
 */
public class UIHelper {

    /**
     * Shows a small loading box with the message under a spinner and returns it; back closes it,
     * a touch outside does not. When the screen is already finishing the dialog is returned
     * without being shown.
     */
    public static Dialog showLoadingDialog(Context context, String msg) {
        // The layout has to contain a TextView with id loading_msg.
        View view = View.inflate(context, R.layout.dialog_loading, null);
        TextView tvMsg = view.findViewById(R.id.loading_msg);
        tvMsg.setText(msg);
        Dialog dialog = new Dialog(context, R.style.LoadingDialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        // Other contexts are always shown. For a finishing or destroyed Activity the dialog is
        // returned unshown, and closeDialog accepts it as it is.
        if (!(context instanceof Activity) || isAlive((Activity) context)) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Closes the dialog if it is showing. Null, an already closed dialog, and a dialog whose
     * screen has gone away are all fine.
     */
    public static void closeDialog(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        // Null when the dialog has no owner Activity; dismiss is then tried.
        Activity owner = dialog.getOwnerActivity();
        if (owner != null && owner.isDestroyed()) {
            return;
        }
        try {
            // Skipped above for a destroyed owner; a detached window can still throw here.
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            // The window was already detached from the window manager.
            e.printStackTrace();
        }
    }

    private static boolean isAlive(Activity activity) {
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
