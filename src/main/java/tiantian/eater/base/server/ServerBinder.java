/*
 * Binder that gives bound clients the BgroundService it was created with.
 */
package tiantian.eater.base.server;

import android.os.Binder;

public class ServerBinder extends Binder {
    public ServerBinder(BgroundService service) {
        this.service = service;
    }

    final BgroundService service;
}
