/* Stand-in for the SMS sign-in SDK's constants (not served by any registry). */
package cn.smssdk;

public class SMSSDK {

    public static final int RESULT_COMPLETE = -1;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
}
