/*
 * Bound service that runs a MessagePoller on a fixed pool of five threads. onStartCommand submits
 * a poller only while running is true, and clears the flag before submitting, so repeated starts
 * do not add pollers. onUnbind and onDestroy set the flag back to true, which lets a later start
 * submit a new poller.
 */
package tiantian.eater.base.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BgroundService extends Service {
	
	StringCallback helper;
	ExecutorService executor = Executors.newFixedThreadPool(5);
	private ServerBinder binder = new ServerBinder(this);
	
	public boolean running = true;

	public void startWork() 
	{ 
		executor.execute(new MessagePoller(this)); 	
	}
	
	public IBinder onBind(Intent i){

		return binder;
	}
	
	public void onCreate(){
		
		super.onCreate();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		
		super.onStart(intent, startId);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId){
	
	
		if(running){

            // The flag is cleared before startWork, so a second onStartCommand arriving before an
            // unbind finds it false and skips.
            running = false;
            
            startWork();
		}
		
		return super.onStartCommand(intent, flags, startId);
	}
	
	public boolean onUnbind(Intent arg0) {
		running = true;
		return super.onUnbind(arg0);
	}
	
	@Override
	public void onDestroy() {
		// MessagePoller returns once running is true.
		running = true;
		executor.shutdownNow();
		super.onDestroy();
	}
	

}
