/*
 * Runnable started on a new thread by AppUpdateChecker.runCheckInBackground. It marks the checker
 * busy, then sends an empty JSON body to the update path through VolleyRequester. The checker is
 * the callback, and its onSuccess and onError clear the busy flag.
 */
package com.gartavel.global.components.download;

import com.gartavel.global.network.VolleyRequester;

import org.json.JSONObject;

class UpdateCheckTask implements Runnable {

	 AppUpdateChecker checker;
	 
	 UpdateCheckTask(final AppUpdateChecker checker) {
		 this.checker = checker;
     }

     @Override
     public void run() {    
    	 checker.setChecking(true);
    	 
    	 String path = "/update/update.do";
    	
    	 JSONObject body = new JSONObject();
		
    	 VolleyRequester requester = new VolleyRequester(checker.activity, checker);
    	 requester.requestQuietly("AppUpdateChecker", path, body);
     }

}//END Runnable-CLASS
