/*
 * Callback interface whose single method receives one string result.
 */
package tiantian.eater.base.server;

public interface StringCallback {

	public void onResult(String event);
}
