/*
 * Stand-in for the SMS sign-in SDK's registration page (not served by any registry; no SMS service
 * here). show() asks for a phone number in a dialog and hands it, unchecked, to the registered
 * EventHandler as a completed sign-in; finish() closes the dialog.
 */
package cn.smssdk.gui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import java.util.HashMap;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

public class RegisterPage {

    private EventHandler callback;
    private AlertDialog dialog;

    public void setTempCode(String code) {
    }

    public void setRegisterCallback(EventHandler callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        final EditText phone = new EditText(context);
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        dialog = new AlertDialog.Builder(context).setTitle("手机号").setView(phone)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        HashMap<String, Object> data = new HashMap<String, Object>();
                        data.put("phone", phone.getText().toString());
                        if (callback != null) {
                            callback.afterEvent(SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE, SMSSDK.RESULT_COMPLETE, data);
                        }
                    }
                }).create();
        dialog.show();
    }

    public void finish() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
