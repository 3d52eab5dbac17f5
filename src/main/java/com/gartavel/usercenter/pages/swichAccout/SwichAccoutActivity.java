/*
 * Account-switch screen. submitLogin validates the entered mobile number and password, then posts
 * them to /user/switchUser.do together with the current user's local video play history. The
 * activity is its own NetworkCallback. On API success, onSuccess hands the reply to
 * handleLoginData, which stores the new user's profile, play history and friends, starts the chat
 * login and finishes with RESULT_OK. The password from the last submit is kept in a field because
 * handleLoginData saves it to AppSession when the reply arrives.
 */
package com.gartavel.usercenter.pages.swichAccout;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavel.global.activity.NormalActivity;
import com.gartavel.global.components.chat.login.ChatLogin;
import com.gartavel.global.database.DatabaseManager;
import com.gartavel.global.model.ApiResponse;
import com.gartavel.global.model.ContactEntry;
import com.gartavel.global.model.UserProfile;
import com.gartavel.global.model.VideoPlayRecord;
import com.gartavel.global.network.JsonResponse;
import com.gartavel.global.network.NetworkCallback;
import com.gartavel.global.network.NetworkErrorType;
import com.gartavel.global.network.RequestResult;
import com.gartavel.global.network.VolleyRequester;
import com.gartavel.global.session.AppSession;
import com.gartavel.global.util.DeviceUtil;
import com.gartavel.global.util.Logger;
import com.gartavel.global.util.StringUtil;
import com.gartavel.global.util.TaskRunner;
import com.gartavel.global.util.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SwichAccoutActivity extends NormalActivity  implements NetworkCallback{
	private EditText accountInput;
	private EditText passwordInput;
	/**
	 * Written in submitLogin and read in handleLoginData, so it holds the password of the most
	 * recently submitted request.
	 */
	private String password; 
	
	/**
	 * setContentView must run first because initHeader and initViews look up views by id.
	 */
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(2130903180);
		initHeader();
		initViews();
		DeviceUtil.onActivityCreated(this);
	}

	private void initViews() {
		
		this.accountInput = ((EditText)findViewById(2131100219));
		this.passwordInput = ((EditText)findViewById(2131100220));
		Button button = (Button)findViewById(2131100221);
		button.setOnClickListener(new SubmitClickListener(this));
		  //显示键盘
		showKeyboardDelayed(this);
	}
	/**
	 * Builds the request only after validateInputs accepts both fields. A JSONException while
	 * filling params is printed, and then no request is sent.
	 */
	final void submitLogin(){
		if(this.validateInputs()){
			String account = this.accountInput.getText().toString().trim();
		    password = this.passwordInput.getText().toString().trim();
			 if ((TextUtils.isEmpty(account)) || (TextUtils.isEmpty(password)))
		        {
		          ToastUtil.show(this, "账号密码不能为空");
		        }
		     else
		     
		     {
		    	 try{
		    	JSONObject params=new JSONObject();
		    	params.put("mobile", account);
		    	params.put("password", password);
		    	//同步时间取两者中较晚的一个
		        long last_playTime=AppSession.getInstance().getDeleteVideoTime();
		        long cache_version=AppSession.getInstance().getCacheVersion();
		        // For example, a delete time of 1500 and a cache version of 1200 send lastSyncTime
		        // 1500.
		        long sync_time=last_playTime<cache_version?cache_version:last_playTime;
		        params.put("lastSyncTime", sync_time);
		        
		        JSONArray history=new JSONArray();
		        // The history is read for the uid still in AppSession, which is the account being
		        // switched away from, because the session uid changes only in handleLoginData.
		        List<VideoPlayRecord> records = DatabaseManager.getInstance().getVideoRepository().queryByUid(AppSession.getInstance().getUid()); 
		        for (Iterator iterator = records.iterator(); iterator.hasNext(); ) {
		          VideoPlayRecord record = (VideoPlayRecord)iterator.next();
		          JSONObject historyItem = new JSONObject();
		          historyItem.put("videoId", record.getVideoId());
		          historyItem.put("playMode", record.getPlayMode());
		          // Each record's sync time goes out as lastPlayTime and its progress as
		          // playPosition. handleLoginData maps the reply's entries back the same way.
		          historyItem.put("lastPlayTime", record.getSyncTime());
		          historyItem.put("playPosition", record.getProgress());
		          history.put(historyItem);
		    
		        }
		        Logger.debug("video ="+history.toString());
		        params.put("videoPlayHistoryList", history);
		        params.put("clientId", AppSession.getInstance().getClientId());
		        // The tag swichaccout is what onSuccess checks before it handles the reply.
		        new VolleyRequester(this, this).requestWithDialog(this
		                .getString(2131296486), "swichaccout",
		                "/user/switchUser.do", params);
		    	 }catch(JSONException e)
		         {
		           e.printStackTrace();
		         }
		     }
			
		}
				
	}
	/**
	 * Runs the checks in order and stops at the first failure, showing one toast. The checks are:
	 * both fields non-empty, account exactly 11 characters, account accepted by
	 * StringUtil.isMobileNumber, password length, then DeviceUtil.isValidPassword. Returns true
	 * only when every check passes.
	 */
	private boolean validateInputs() {
		boolean flag=false;
		String account=this.accountInput.getText().toString().trim();
		String pwd=this.passwordInput.getText().toString().trim();
		if ((TextUtils.isEmpty(account)) || (TextUtils.isEmpty(pwd)))
		{
			ToastUtil.makeText(this, getString(2131296454), Toast.LENGTH_SHORT).show();
		}
		else if(account.length()==11){
			if (!StringUtil.isMobileNumber(account))
			    ToastUtil.show(this, this.getString(2131296257));
			else{
		      // The range is inclusive: a 5-character password fails, 6 and 16 characters pass,
		      // and 17 fails.
		      if ((pwd.length() < 6) || (pwd.length() > 16))
		    	  ToastUtil.show(this, this.getString(2131296451));
		      else{
		    	if(!DeviceUtil.isValidPassword(pwd))
		    		ToastUtil.makeText(this, this.getString(2131296456), Toast.LENGTH_SHORT).show();
		    	else 
		    		flag=true;
		           } 
		         }
		    }
		    else{
		    	ToastUtil.show(this, "账号输入位数有误,请重新输入");
		    	}
			
		return flag;
	}
	/**
	 * The title text is set, and then the whole header layout is set to GONE.
	 */
	private void initHeader() {
		RelativeLayout header_layout=(RelativeLayout)findViewById(2131100079);
		TextView tv_title=(TextView)findViewById(2131099714);
		tv_title.setText(this.getString(2131296487));
		header_layout.setVisibility(View.GONE);
		
	}
	@Override
	public void onSuccess(JsonResponse response) {
		// Both session flags are set for every reply that reaches onSuccess, before the tag or the
		// API result is checked.
		AppSession.getInstance().setSwitchEnabled(true);
		AppSession.getInstance().setUpdateUser(true);
		Logger.info(String.valueOf(response.getTag()));
		
		if("swichaccout".equals(response.getTag())
				&& response.getJson() != null){
			try {
				ApiResponse apiResponse=new ApiResponse(response.getJson());
				// Only an API success deletes the cache entry for the current uid and applies the
				// login data. The server message is shown in either case.
				if(apiResponse.isSuccess()){
					//登录成功后清除缓存
					DatabaseManager.getInstance().getCacheRepository().delete(AppSession.getInstance().getUid());
					this.handleLoginData(apiResponse);
				}				
				ToastUtil.show(this, apiResponse.getMessage());
			} catch (JSONException e) {
				ToastUtil.show(this, "登录失败,请重新尝试");
				e.printStackTrace();
			}
		}
		
	}
	
	private void handleLoginData(ApiResponse resonse) throws JSONException
	{
		UserProfile userMe = new UserProfile();
		AppSession.getInstance().setPassword(password);
		// Stays -1 when the reply has no user object. The history records below then carry uid -1,
		// and the session uid is left unchanged.
		long uid=-1L;
		if(resonse.getData().optJSONObject("user")!=null){
			JSONObject user = resonse.getData().optJSONObject("user");
			// getString, getLong and getInt throw JSONException when their key is absent. So
			// danceTeamName, id, createDate and isUse are required, while the opt fields fall back
			// to defaults.
			String team = user.getString("danceTeamName");
			// The session mobile is updated only when the team name is non-empty.
			if(!TextUtils.isEmpty(team)){
				AppSession.getInstance().setMobile(user.optString("mobile"));
			}
			uid=user.getLong("id");
			userMe.setId(uid);
			userMe.setTeam(team);
			// The session uid switches here, so setCurrentUid on each contact below uses the new
			// account's id.
			AppSession.getInstance().setUid(uid);
			userMe.setAvatar(user.optString("headPic"));
			userMe.setGendar(user.optInt("sex"));
			userMe.setNickName(user.optString("userName"));
			userMe.setCity(user.optString("address","暂无"));
			userMe.setBirthday(user.optString("birthday"));
			userMe.setCreateDate(user.getLong("createDate"));
			userMe.setMobile(user.optString("mobile"));			
			userMe.setStatus(user.getInt("isUse"));
			userMe.setHxUserName(user.optString("hxUserName"));
			userMe.setHxPassword(user.optString("hxPassword"));
			userMe.setTeamAge(user.optString("danceAge"));
			AppSession.getInstance().setDancerAge(user.optString("danceAge"));
		
			AppSession.getInstance().setSwitchEnabled(true);
			
		}
		List<VideoPlayRecord> playinfoList = new ArrayList<VideoPlayRecord>();
		if(resonse.getData().optJSONArray("videoPlayHistoryList")!=null){
				JSONArray playHistoryJSONARR = resonse.getData().optJSONArray("videoPlayHistoryList");
				if(playHistoryJSONARR.length()>0){
					for(int i = 0;i<playHistoryJSONARR.length();i++){
						JSONObject playinfo=(JSONObject)playHistoryJSONARR.get(i);
						VideoPlayRecord video = new VideoPlayRecord();
						video.setVideoId(playinfo.optString("videoId"));
						video.setPlayMode(playinfo.optInt("playMode"));
						video.setSyncTime(playinfo.optLong("lastPlayTime"));
						video.setProgress(playinfo.optInt("playPosition"));
						video.setVideoName(playinfo.optString("name"));
						video.setVideoImage(playinfo.optString("image"));
						video.setVideoImageLarge(playinfo.optString("largeImage"));
						video.setUid(uid);
						playinfoList.add(video);
					}
				}					
		}
		
		// The friends key is required, since getJSONArray throws JSONException when it is missing.
		// An empty array still leads to replaceAll with an empty list.
		JSONArray friendsArray=resonse.getData().getJSONArray("friends");
		List<ContactEntry> dancers=new ArrayList<ContactEntry>();
		if(friendsArray!=null&&friendsArray.length()>0){
			for(int i=0;i<friendsArray.length();i++){
				JSONObject dancerJSONobj=friendsArray.getJSONObject(i);
				ContactEntry contact=new ContactEntry();
				contact.setCurrentUid(AppSession.getInstance().getUid());
				contact.setId(dancerJSONobj.optLong("id"));
				contact.setNickName(dancerJSONobj.optString("userName"));
				contact.setAvatar(dancerJSONobj.optString("headPic"));
				contact.setUsername(dancerJSONobj.optString("hxUserName"));
				dancers.add(contact);
				Logger.debug(contact.toString());
			}
		}
		Logger.debug(dancers.size()+"= dancer");
		DatabaseManager.getInstance().getDownloadRepository().replaceAll(dancers);
		//IM登陆
		ChatLogin.login(userMe.getHxUserName(), userMe.getHxPassword(), new ImLoginCallback(this));
		//保存用户个人信息
		DatabaseManager.getInstance().getUserRepository().saveUser(userMe);
		// Saving the play history is handed to TaskRunner. SaveHistoryTask skips the video
		// repository write when playinfoList is empty.
		TaskRunner.start(new SaveHistoryTask(this,playinfoList));
		// RESULT_OK is set before finish so the caller can see that the switch succeeded. finish
		// does not wait for the chat login or the history task.
		setResult(Activity.RESULT_OK);
		finish();
	}
	@Override
	public void onError(RequestResult result) {
		NetworkErrorType errorType = result.getErrorType();
		if (NetworkErrorType.ConnectError.equals(errorType)) {
			ToastUtil.makeText(this, "网络连接失败", Toast.LENGTH_SHORT).show();
		}
		if (NetworkErrorType.NoNetwork.equals(errorType)) {
			ToastUtil.makeText(this,"网络异常", Toast.LENGTH_SHORT).show();
		}
		if (NetworkErrorType.TimeoutError.equals(errorType)) {
			ToastUtil.makeText(this, "请求超时", Toast.LENGTH_SHORT).show();
		}
		
	}
	/**
	 * new Handler() binds to the calling thread's Looper, so this must be called on a thread that
	 * has one. initViews calls it from onCreate on the main thread, and ShowKeyboardTask runs 500
	 * ms later.
	 */
	public void showKeyboardDelayed(Context context)
    {
        new Handler().postDelayed(new ShowKeyboardTask(this, context), 500L);
    }
}
