package com.gartavel.main.pages.splash;

import com.easemob.EMCallBack;
import com.gartavel.global.core.MuseApplication;
import com.gartavel.global.util.Logger;

/**
 * IM login result. Success stores the account and password on the application object. Failure only
 * logs; the main-screen jump is already scheduled by the splash reply.
 */
class LoginCallback implements EMCallBack {
	final SplashActivity activity;
	final String account,password;
	LoginCallback(SplashActivity activity,final String account,final String password){
		this.activity = activity;
		this.account = account;
		this.password = password;
	}
	 @Override 
     public void onSuccess() { 
         Logger.log("codehx登陆成功"); 
         MuseApplication.getInstance().setMobile(account);
 		MuseApplication.getInstance().setPassword(password);	
     } 

     @Override 
     public void onProgress(int progress, String status) { 
         
     }

     @Override 
     public void onError(final int code, final String message) { 
         Logger.log("code"+code+"****************"+" message= "+message);
     }		
}
