/* Stand-in for the SMS sign-in SDK's EventHandler (not served by any registry). */
package cn.smssdk;

public class EventHandler {

    public void afterEvent(int event, int result, Object data) {
    }
}
