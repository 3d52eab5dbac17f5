/*
 * Shows the update dialog for a DownloadInfo and carries out the APK download. showDialog builds a
 * bottom, full-width dialog and attaches package-level listener classes that work through this
 * object's fields (dialog, activity, preferences, listener, downloadStarted). A download goes to
 * the browser below API 8, or to DownloadManager in the public /gartavel/Apk directory with its id
 * saved in AppSession, or to the app cache through DownloadStarter. checkDownloadStatus reports a
 * finished or failed DownloadManager job to statusHandler as message 1 or 5. installApk then opens
 * the saved file with the package installer.
 */
package com.gartavel.global.components.download;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavel.R;
import com.gartavel.global.components.download.dialog.SimpleDialog;
import com.gartavel.global.components.download.model.DownloadInfo;
import com.gartavel.global.network.StoragePaths;
import com.gartavel.global.session.AppSession;
import com.gartavel.global.util.Logger;
import com.gartavel.global.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class UpdateManager {

	/**
	 * A value of -1 means no DownloadManager job is tracked. It is loaded from AppSession, so a
	 * job enqueued by an earlier instance is checked rather than enqueued again.
	 */
	private long downloadId;
	private String apkPath;
	/**
	 * URL stored by downloadIntoRom for DownloadStarter, which receives this instance.
	 */
	String apkUrl;
	private DownloadManager downloadManager;
	final Activity activity;
	AppSession preferences;
    DownloadCallback listener;
    SimpleDialog dialog;
    Handler statusHandler;

    /**
     * The same name is used for the external-storage file and the cache-directory file read by
     * installApk.
     */
    String apkFileName = "muse.apk";
    
    /**
     * These three are static, so every UpdateManager instance shares them.
     */
    static int maxAttempts = 4;
    static int attemptCount = 0;
    static int lastErrorCode = 0;
    BroadcastReceiver downloadReceiver;
    
    /**
     * Holds the sticky Intent returned by registerReceiver, if there is one.
     */
    Intent downloadCompleteIntent;
    private final int retryLimit = 3;
	/**
	 * Controls only the toast shown when showDialog gets an empty URL.
	 */
	private boolean showErrorToast;
	boolean downloadStarted = false;

	public UpdateManager(Activity context, boolean showToast) {
		// The handler and receiver are built from this instance; checkDownloadStatus posts its
		// status messages to statusHandler.
		statusHandler = new DownloadHandler(this);
		downloadReceiver = new DownloadCompleteReceiver(this);
		activity = context;
		showErrorToast = showToast;
		preferences = AppSession.getInstance();
		downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		downloadId = preferences.getAppUpdateId();
		
		// The path inside the app's APK directory that downloadWithManager deletes and
		// installApk(1) installs from.
		apkPath = StoragePaths.getApkDir(context) + "/" + apkFileName;
		Logger.debug(apkPath);
	}

	public void showDialog(DownloadInfo updateInfo) {
		// A null update is ignored without any message.
		if (null == updateInfo)  
			return;
	
		if (!TextUtils.isEmpty(updateInfo.getUrl())) {
			View contentView = View.inflate(activity, R.layout.dialog_update, null);
			Button mUpdateOk = (Button) contentView.findViewById(R.id.ud_submit);
			Button mUpdateCancel = (Button) contentView.findViewById(R.id.ud_cancel);
			TextView udTitle = (TextView) contentView.findViewById(R.id.ud_title);
			final TextView udContent = (TextView) contentView.findViewById(R.id.ud_content);
			
			// Title and body come from path and name, which AppUpdateChecker filled from the
			// server's title and content.
			udTitle.setText(updateInfo.getPath());
			
			udContent.setText(updateInfo.getName());
			// Lets long release notes scroll inside the fixed dialog.
			udContent.setMovementMethod(ScrollingMovementMethod.getInstance()); 
			
			dialog = new SimpleDialog(activity);
			dialog.setContentView(contentView);
			dialog.getWindow().setGravity(Gravity.BOTTOM);
			
			// The window width is set to the display width, so the bottom-anchored dialog spans
			// the screen.
			Display d = activity.getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = d.getWidth();
            dialog.getWindow().setAttributes(lp);
			// An outside touch must not close the dialog; for a forced update, leaving is only
			// possible through back (CancelListener) or the exit button.
			dialog.setCanceledOnTouchOutside(false);	
			
			// Recording the time here makes AppUpdateChecker wait a full interval before checking
			// again after the dialog has been offered.
			preferences.setLastAppUpdateTime(System.currentTimeMillis());
			// Any type other than 0 or 1 attaches no click listeners, so both buttons do nothing.
			switch (updateInfo.getType()) {				
				case 1: // forced update
					dialog.setOnCancelListener(new CancelListener(this));
					// For a forced update the cancel button is relabelled and exits through
					// ExitClickListener instead of dismissing.
					mUpdateCancel.setText("退出");
					
					mUpdateCancel.setOnClickListener(new ExitClickListener(this));
					mUpdateOk.setOnClickListener(new DownloadClickListener(this, udContent, mUpdateOk, updateInfo));
					break;
				case 0: // optional update
					
					mUpdateOk.setOnClickListener(new UpdateClickListener(this, updateInfo));
					mUpdateCancel.setOnClickListener(new DismissListener(this));
					break;	
				
				default:
					break;
			
			}//END Switch

			// Shows the dialog only while the activity is alive and the dialog is not already
			// visible; any exception from show is printed and swallowed.
			if (activity != null && !activity.isFinishing()) {
				if (!dialog.isShowing()) {
					try {
				        dialog.show();
				    } catch (Exception e) {
				    	e.printStackTrace();
				    }			    		
				}
			}
		}
		else {
			
			if (showErrorToast) {
				ToastUtil.makeText(activity, activity.getString(R.string.error_download_url), Toast.LENGTH_LONG).show();	
			} 
		}
	}//END showDialog

	public void startUpdate(DownloadInfo updateInfo) {
		// Same three-way choice as DownloadClickListener, but there is no downloadStarted guard,
		// and a toast is shown before falling back to the cache.
		Uri uri = Uri.parse(updateInfo.getUrl().trim());
		
		if (Build.VERSION.SDK_INT < 8) {  
			openInBrowser(uri);
	    } else {
	    	if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
	    		 downloadWithManager(uri);
	    	}
			else {
				ToastUtil.makeText(activity, activity.getString(R.string.notice_sdcard_not_exists), Toast.LENGTH_SHORT).show();
				downloadIntoRom(updateInfo.getUrl());
			}		
	    }
	}//END startUpdate

	protected void downloadIntoRom(String apkUrl) {
		// The URL is kept in a field because DownloadStarter runs on its own thread and gets only
		// this instance.
		this.apkUrl = apkUrl;
		
		File cache = activity.getCacheDir();
		if (cache.exists() && cache.isDirectory()) {
			// File.delete removes a directory only when it is empty.
			cache.delete();
		}
		 Logger.debug("开始下载 ,downIntoROM");
		 
		 new DownloadStarter(this).start();
	}
	
	@TargetApi(8)
	public void openInBrowser(Uri uri) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(intent);
		} 
		catch (Exception e) {
			// A failure to start the view intent, for example when no app handles the URL, is only
			// logged.
			Logger.error("OnUpdateDialog", "is update url correct?" + e);	
		}
	}
	
	@TargetApi(9)
	public void downloadWithManager(Uri uri) {  
		// Removes any APK left at apkPath before a new download.
		File f = new File(apkPath);
		if(f.exists()) {
			f.delete();
		}
		
		// If a plain file sits at the public /gartavel path, it is deleted so that mkdirs for
		// /gartavel/Apk can succeed.
		f = Environment.getExternalStoragePublicDirectory("/gartavel");
		if (f.isFile() && f.exists()) {
			f.delete();
		}
		
		if (downloadId == -1) {
			
			DownloadManager.Request request = new DownloadManager.Request(uri);  
			// If the directory cannot be created, the download falls back to the app cache through
			// downloadIntoRom.
			if (ensureDirectory("/gartavel/Apk")) { 
				request.setDestinationInExternalPublicDir("/gartavel/Apk", apkFileName);
				request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);				
				request.setShowRunningNotification(true);
			    request.setVisibleInDownloadsUi(true);
			    request.setTitle(activity.getString(R.string.app_name));
			    
			 	downloadId = downloadManager.enqueue(request);  
			 	// The id is saved so that a later UpdateManager, or a later call, finds the
			 	// running job instead of enqueuing a duplicate.
			 	preferences.setAppUpdateId(downloadId);
			 	// The completion broadcast is delivered to downloadReceiver, which was built from
			 	// this instance.
			 	downloadCompleteIntent = activity.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));  	
			}
			else {				
				downloadIntoRom(uri.toString());
			}	
		}
		else {
			// checkDownloadStatus resets downloadId to -1 if the job failed or is unknown, and the
			// recursive call then enqueues a fresh job, so the recursion goes one level deep at
			// most. A successful job clears only the stored id and not this field, so that case
			// registers the receiver after message 1 has been sent.
			checkDownloadStatus();
			if (downloadId == -1) {
				downloadWithManager(uri);
			} else {
				downloadCompleteIntent = activity.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
			}
		}
	}

    /***     
     * 通过Query查询下载状态     
     */     
    @SuppressLint("NewApi")
	final void checkDownloadStatus() {    
         DownloadManager.Query query = new DownloadManager.Query();    
         // The query uses the id stored in AppSession, not the downloadId field.
         query.setFilterById(preferences.getAppUpdateId());    
         if(query!=null){  
        	 Cursor c = downloadManager.query(query);    
        	
            // No matching row means the download system no longer knows the id, so both copies of
            // the id are reset.
            if(c.moveToFirst()){  
               switch(c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))) {    
               // Paused, pending and running jobs keep their id, so the caller just waits on the
               // receiver.
               case DownloadManager.STATUS_PAUSED:      
                    break;    
               case DownloadManager.STATUS_PENDING:      
                    break;    
               case DownloadManager.STATUS_RUNNING:    
                    break;    
               case DownloadManager.STATUS_SUCCESSFUL:    
            	    // Message 1 tells statusHandler the file is ready, and the stored id is
            	    // cleared so that the next update enqueues a new job.
            	    Message msg = Message.obtain();
            	    // 1: download complete
            	    msg.what = 1;
            	    statusHandler.sendMessage(msg);
            		preferences.setAppUpdateId(-1);
            	    break;    
               // A failed job is removed from the download system, and both ids are reset so that
               // downloadWithManager can enqueue again.
               case DownloadManager.STATUS_FAILED:    
            	    msg = Message.obtain();
            	    // 5: download error
        	    	msg.what = 5;
        	    	statusHandler.sendMessage(msg);
        	    	Logger.error("down", "STATUS_FAILED");
            	    downloadManager.remove(preferences.getAppUpdateId());
        	    	preferences.setAppUpdateId(-1);
        	    	downloadId = -1;
            	    break;    
               }    
            }  
            else {
                downloadId = -1;
                preferences.setAppUpdateId(-1);
            }
            // The cursor is closed on every path after the status has been read.
            c.close();
         }                            
    }  

	final void installApk(int type) {
		//安装应用  
				File appFile = null;
				// type 1: the file from DownloadManager, otherwise the file in the cache dir
				if (type == 1) 
					appFile =new File(UpdateManager.this.apkPath);
				else {
					// The cache file is private to the app, so the modes are widened for the
					// installer to read it: 705 gives others read and execute on the directory,
					// and 604 gives others read on the file.
					runCommand(new String[]{"chmod", "705", activity.getCacheDir().toString()});
					runCommand(new String[]{"chmod", "604", activity.getCacheDir().toString() + "/" + apkFileName});
					appFile = new File(activity.getCacheDir(), apkFileName);
				}
				
				Intent i = new Intent();      
				i.setAction(Intent.ACTION_VIEW);     
				i.addCategory(Intent.CATEGORY_DEFAULT);
				// The APK MIME type directs the view intent to the package installer.
				i.setDataAndType(Uri.fromFile(appFile), "application/vnd.android.package-archive");    
				activity.startActivity(i);
				
				// Installing also counts as a check, which pushes the next AppUpdateChecker query
				// out by a full interval.
				preferences.setLastAppUpdateTime(System.currentTimeMillis());
				appFile.deleteOnExit();
	}
    
	//新建一个文件夹用于存储下载的APK文件
	 private boolean ensureDirectory(String path) {
		 File mediaStorageDir = Environment.getExternalStoragePublicDirectory(path);
		 // Returns true for an existing directory; otherwise it returns the result of mkdirs, so a
		 // failed creation leads downloadWithManager to the cache fallback.
		 return (mediaStorageDir.exists() && mediaStorageDir.isDirectory()) 
				 ? true : mediaStorageDir.mkdirs();
	 }
	 
    /**
     * Runs the command without a shell and returns its stderr, then the two characters "/n", then
     * its stdout. Any exception returns an empty string instead.
     */
    public static String runCommand(String[] command) {
		String readValue = "/n";
		ProcessBuilder builder = new ProcessBuilder(command);
		Process process = null;
		InputStream in = null;
		InputStream err = null;
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			process = builder.start();
			err = process.getErrorStream();
			int read = -1;
			// All of stderr is read before stdout; the read ends when the process closes the
			// stream.
			while ((read = err.read()) != -1) {
				baos.write(read);
			}
			baos.write('/');
			baos.write('n');
			in = process.getInputStream();
			while ((read = in.read()) != -1) {
				baos.write(read);
			}
			byte[] result = baos.toByteArray();
			// The bytes are decoded with the platform default charset.
			readValue = new String(result);
		} catch (IOException e) {
			e.printStackTrace();
			readValue = "";
		} catch (Exception e) {
			e.printStackTrace();
			readValue = "";
		} finally {
			try {
				if (err != null)
					err.close();
				if (in != null)
					in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (process != null) {
				// The process is destroyed in finally, whether or not the reads succeeded.
				process.destroy();
			}
		}
		return readValue;
	}
    
    /**
     * The listener receives onFinished from CancelListener when a forced-update dialog is
     * cancelled.
     */
    public void setListener(DownloadCallback listener) {
		this.listener = listener;
	}//END FUNCTION

}//END CLASS
