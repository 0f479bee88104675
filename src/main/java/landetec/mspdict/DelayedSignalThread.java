package landetec.mspdict;

import android.os.Handler;
import android.os.Message;

// Timer thread class to notify the handler that the delay period has elapsed
class DelayedSignalThread extends Thread {
   final Activity1 activity;
   
   // reference to the view Handler
   Handler handler;
   
   // Constructor 
   DelayedSignalThread(Activity1 paramActivity1,Handler paramHandler)
   {
	   super();
      activity = paramActivity1;
      // hold a reference to the view Handler 
      handler = paramHandler;
   }
   
   // Notify the Handler that the timer 
   // delay period has passed by creating
   // and sending a Message.
   void notifyHandler()
   {
	   // The message carries no data; its arrival alone signals that the delay has passed.
	   Message msg_obj = handler.obtainMessage();
	   handler.sendMessage(msg_obj);
   }
   
   // run method -- called when the thread starts
   public void run()
   {
	   try
	   {
	   // Fixed one-second delay; an interrupt during the sleep skips the message, so the handler
	   // is not notified.
	   sleep(1000);
	   notifyHandler();
	   }
	   catch (InterruptedException e)
	   {
		  e.printStackTrace();
	   }
   }
}
