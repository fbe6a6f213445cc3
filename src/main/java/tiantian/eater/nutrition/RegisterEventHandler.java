/*
 * Listens for SMS-verification events for MorningActivity. On a result of -1 it reads the phone
 * number from the event data and starts a PhoneCheckThread. Any other result shows a short toast.
 */
package tiantian.eater.nutrition;

import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.gui.RegisterPage;

import java.util.HashMap;

class RegisterEventHandler extends EventHandler {

    final MorningActivity activity;
    private final RegisterPage page;

    RegisterEventHandler(MorningActivity activity, RegisterPage page) {
        this.activity = activity;
        this.page = page;
    }

    public void afterEvent(int event, int result, Object data) {
        if (result == -1) {
            // Expects the data to be a HashMap with a "phone" entry; any other type fails at this
            // cast.
            String phone = (String) ((HashMap) data).get("phone");
            new PhoneCheckThread(this, phone, this.page).start();
            return;
        }
        Toast.makeText(this.activity, "注册失败", 0).show();
    }

}
