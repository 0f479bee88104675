/*
 * Waits one second off the UI thread, then posts an empty message to the handler it was given so
 * that thread can act. If the sleep is interrupted, no message is sent.
 */
package landetec.mspdict;

import android.os.Handler;
import android.os.Message;

 class ColorDelayThread extends Thread {

	   final Color activity;
	    
	   // Constructor 
	   ColorDelayThread(Color paramColor, Handler behaviorHandler)
	   {
		   super();
	      activity = paramColor;      
	      
	      handler=behaviorHandler;	      
	    	   
	   }
	   Handler handler;
	   void notifyHandler()
	   {
		   Message msg_obj = handler.obtainMessage();
		   handler.sendMessage(msg_obj);
	   }
	   public void run() {
			
			
	          try {
	                  sleep(1000);
	                  notifyHandler();
	                        
	          }

	          catch (InterruptedException e) {
	        	  e.printStackTrace();
	        	  
	          }

	  }

}
