/*
 * Runs the start screen and then opens MainActivity. On first launch it shows three intro
 * fragments in a ViewPager after 500 ms, and no main-launch timer is posted on that path, so it
 * leaves only through start(View) or back. On later launches it shows the cached cover if it is
 * still fresh and posts the splash request with a 5000 ms timeout. The reply updates the login
 * state, may decode and cache a new cover, refreshes user info, logs into IM, and then posts run()
 * 1000 ms later. A timeout opens MainActivity at once, and onDestroy clears every pending post
 * through the shared handler.
 */
package com.gartavel.main.pages.splash;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.igexin.sdk.PushManager;
import com.gartavel.R;
import com.gartavel.global.core.MuseApplication;
import com.gartavel.global.network.NetworkErrorType;
import com.gartavel.global.network.RequestResult;
import com.gartavel.global.network.NetworkCallback;
import com.gartavel.global.network.JsonResponse;
import com.gartavel.global.network.VolleyRequester;
import com.gartavel.global.session.AppSession;
import com.gartavel.global.util.Logger;
import com.gartavel.global.util.DeviceUtil;
import com.gartavel.global.util.TaskRunner;
import com.gartavel.global.util.ToastUtil;
import com.gartavel.global.util.IntentUtils;
import com.gartavel.main.pages.main.MainActivity;
import com.gartavel.main.pages.splash.model.SplashItem;
import com.gartavel.main.pages.splash.fragment.FirstFragment;
import com.gartavel.main.pages.splash.fragment.SecondFragment;
import com.gartavel.main.pages.splash.fragment.ThirdFragment;
import com.gartavel.usercenter.pages.imBase.IMComponent;
import com.gartavel.usercenter.pages.userMaterial.clippic.ImageFiles;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends FragmentActivity implements NetworkCallback, Runnable {
	/**
	 * Same singleton as AppSession.getInstance(), which other methods here call directly.
	 */
	private AppSession settings = AppSession.getInstance();
	/**
	 * All delayed work (the pager runnable and run()) goes through this one handler, so onDestroy
	 * can drop it all with one removeCallbacksAndMessages(null).
	 */
	private Handler handler = new Handler();
	private ImageView coverImage, logoImage, coverImageAlt, textImage;
	private Bitmap coverBitmap = null, logoBitmap = null, textBitmap = null;
	private View rootView = null;
	private RelativeLayout logoLayout;

	/**
	 * 首次启动显示新特性引导页，否则显示闪屏
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/*
		 * 初始化个推
		 */
		PushManager.getInstance().initialize(this.getApplicationContext());
		// The flag is cleared only by start(View) or onBackPressed, so the intro pager shows on
		// every launch until one of them runs.
		if (AppSession.getInstance().isFirstLogin()) {
			// 新特性背景
			rootView = View.inflate(this, R.layout.activity_splash_view_pager, null);
			// The splash_logo view is visible only when DeviceUtil.getNetworkType returns 1, and
			// is gone otherwise.
			setContentView(rootView);
			((ImageView) findViewById(R.id.splash_logo))
					.setVisibility(DeviceUtil.getNetworkType(this) == 1 ? View.VISIBLE : View.GONE);
			// 生命view_page
			initViewPager();
		} else {
			rootView = View.inflate(this, R.layout.activity_splash, null);
			setContentView(rootView);
			((ImageView) findViewById(R.id.splash_logo))
					.setVisibility(DeviceUtil.getNetworkType(this) == 1 ? View.VISIBLE : View.GONE);
			initSplash();
		}
	}

	/********** 新特性控件与数据 **********/

	private void initViewPager() {
		// The list is raw, and SplashPagerAdapter casts each element back to Fragment; the index
		// order gives the page order.
		List fragments = new ArrayList();
		fragments.add(FirstFragment.newInstance());
		fragments.add(SecondFragment.newInstance());
		fragments.add(ThirdFragment.newInstance());
		logoImage = (ImageView) findViewById(R.id.logo_image);
		textImage = (ImageView) findViewById(R.id.splash_text);
		logoLayout = (RelativeLayout) findViewById(R.id.splash_logo_layout);
		// The logo layout fades from full to 0.4 alpha over 3000 ms. fillAfter keeps it at 0.4
		// afterwards.
		loadSplashImages(createFadeOut(3000));
		ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
		handler.postDelayed(new SplashPagerRunnable(this, pager, fragments), 500);
	}

	/********** 闪屏控件与数据 **********/

	private void initSplash() {
		// 闪屏广告图片
		coverImage = (ImageView) findViewById(R.id.cover_image);
		// 闪屏广告图片替换(界面转跳过渡界面)
		coverImageAlt = (ImageView) findViewById(R.id.cover_image_alt);
		logoImage = (ImageView) findViewById(R.id.logo_image);
		textImage = (ImageView) findViewById(R.id.splash_text);
		// Unlike the intro path, logoLayout here is splash_cover_layout, so loadSplashImages
		// reveals that layout.
		logoLayout = (RelativeLayout) findViewById(R.id.splash_cover_layout);
		// 验证闪屏广告缓存
		checkCoverCache();
		settings.setSendMessage(false);
		/************* 后台数据 **************/
		requestSplashData();
	}

	/**
	 * 请求闪屏数据
	 */
	private void requestSplashData() {
		try {
			VolleyRequester requester = new VolleyRequester(this, this);
			JSONObject params = new JSONObject();
			params.put("pwd", settings.getPassword());
			params.put("cover", settings.getCover());
			// The reply arrives in onSuccess or onError, because this activity is the
			// NetworkCallback.
			requester.requestWithTimeout("Splash", "/splash/splash.do", params, 5000);
		} catch (JSONException e) {
			e.printStackTrace();
			// Even when the params cannot be built, the splash still moves on to the main screen
			// after the usual delay.
			scheduleMainLaunch();
		}
	}

	/**
	 * Posts this activity as the Runnable, so run() opens MainActivity after 1000 ms.
	 * onBackPressed and onDestroy remove it again.
	 */
	final void scheduleMainLaunch() {
		// Each reply path calls this once, so a single run() is queued.
		handler.postDelayed(this, 1000);
	}

	@Override
	public void onSuccess(JsonResponse response) {
		Logger.log(String.valueOf(response.getJson()));
		try {
			if (response.getJson() != null) {
				JSONObject data = response.getJson().optJSONObject("data");
				// A missing "logined" defaults to 2, so only an explicit 1 counts as logged in. A
				// null data object also gives false.
				boolean loginState = (data != null && data.optInt("logined", 2) == 1);
				settings.setLoginState(loginState);
				Logger.log("loginState" + loginState);
				if (data != null && data.optString("content", null) != null) {
					// getJSONObject and getInt throw when "state" or "status" is missing. The
					// catch still schedules the main launch, but the login and logout handling
					// below is skipped.
					JSONObject state = response.getJson().getJSONObject("state");
					int status = state.getInt("status");
					if (status == 10000) {
						SplashItem info = new SplashItem();
						// This timestamp is what checkCoverCache later compares against
						// getDeadTime to decide whether the cached cover is still fresh.
						settings.setSplashLastUpdate(System.currentTimeMillis());
						info.setImageUrl(data.optString("content", null));
						info.setTargetUrl(data.getString("cover"));
						info.setStartTime(data.getLong("deadtime"));
						Logger.log("cover = " + info.getTargetUrl() + " deadtime" + info.getStartTime());
						info.setTitle(data.getString("title"));
						// saveCover returns null when the content is empty or cannot be decoded,
						// and the current screen then stays as it is.
						coverBitmap = saveCover(info);
						if (coverBitmap != null) {
							showCover(false);
						}
					}
				} else if (data != null) {
					// With no "content", an "online" value of 3 switches back to the logo. A
					// missing "online" defaults to 2 and changes nothing.
					int online = data.optInt("online", 2);
					if (online == 3) {
						showCover(true);
					}
				}
				// loginState is true only when data is non-null, so UserInfoRunnable always
				// receives a data object.
				if (loginState) {
					// 执行刷新
					TaskRunner.start(new UserInfoRunnable(this, data));
					loginEasemob();
				} else {
					// When the reply says the user is not logged in, any open IM connection is
					// closed.
					if (EMChatManager.getInstance().isConnected()) {
						EMChatManager.getInstance().logout();
					}
				}
			}
			// This is reached even when getJson() is null, so an empty reply still leads to the
			// main screen.
			scheduleMainLaunch();
		} catch (JSONException e) {
			e.printStackTrace();
			scheduleMainLaunch();
		}
	}

	@Override
	public void onError(RequestResult result) {
		NetworkErrorType errorType = result.getErrorType();
		if (NetworkErrorType.ConnectError.equals(errorType)) {
		}
		// A NoNetwork error shows a toast and then falls through to the delayed launch. A timeout
		// returns early and skips the 1000 ms wait.
		if (NetworkErrorType.NoNetwork.equals(errorType)) {
			ToastUtil.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
		}
		if (NetworkErrorType.TimeoutError.equals(errorType)) {
			launchMainActivity();
			return;
		}
		scheduleMainLaunch();
	}

	private void loadSplashImages(AlphaAnimation fadeOut) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// ARGB_4444 uses 2 bytes per pixel, half of ARGB_8888.
		options.inPreferredConfig = Bitmap.Config.ARGB_4444;
		try {
			InputStream logoStream = getAssets().open("loading/activity_splash_logo.png");
			// The finally blocks close each asset stream even when decoding throws.
			try {
				logoBitmap = BitmapFactory.decodeStream(logoStream, null, options);
			} finally {
				logoStream.close();
			}
			InputStream textStream = getAssets().open("loading/activity_splash_text.png");
			try {
				textBitmap = BitmapFactory.decodeStream(textStream, null, options);
			} finally {
				textStream.close();
			}
			logoImage.setImageBitmap(logoBitmap);
			textImage.setImageBitmap(textBitmap);
			// If either asset fails to open, the IOException skips this line, and the layout keeps
			// its inflated visibility.
			logoLayout.setVisibility(View.VISIBLE);
			// checkCoverCache passes null, so the logo then appears without any animation.
			if (fadeOut != null) {
				logoLayout.setAnimation(fadeOut);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The cached file is keyed by the target URL. When the URL changes, the old file is deleted
	 * before the new info is saved. The image itself arrives as base64 text in the "content"
	 * field, which is stored as imageUrl. It is decoded, re-encoded as JPEG at quality 100 into
	 * the cache file, and returned; the result is null if decoding fails.
	 */
	protected Bitmap saveCover(SplashItem info) {
		if (info == null || info == null)
			return null;
		if (TextUtils.isEmpty(info.getImageUrl()))
			return null;
		// 比对闪屏广告地址缓存
		if (!info.getTargetUrl().equals(settings.getCover())) {
			// 清除缓存数据
			File file = ImageFiles.getCacheFile(this, settings.getCover());
			if (file.exists()) {
				file.delete();
			}
		}
		// 配置闪屏广告地址
		settings.setSplashInfo(info);
		Bitmap bitmap = null;
		FileOutputStream output = null;
		try {
			File file = ImageFiles.getCacheFile(this, info.getTargetUrl());
			output = new FileOutputStream(file);
			// imageUrl holds base64 text, not a URL; it is read as UTF-8 bytes and then decoded.
			byte[] base64Bytes = Base64.decode(info.getImageUrl().getBytes("utf-8"), Base64.DEFAULT);
			bitmap = BitmapFactory.decodeByteArray(base64Bytes, 0, base64Bytes.length);
			if (bitmap != null) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
			}
			output.flush();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	/**
	 * With logo set to true, the stored cover is replaced by an empty SplashItem, so the next
	 * checkCoverCache takes the logo branch, and the logo fades in. With false, the new cover
	 * fades in on the alternate view while the old one dims.
	 */
	private void showCover(final boolean logo) {
		coverImage.setAnimation(createFadeOut(1000));
		if (logo) {
			// 设置对象为空，显示Logo
			if (!settings.getCover().equals("")) {
				settings.setSplashInfo(new SplashItem());
				loadSplashImages(createFadeIn(1000));
			}
		} else {
			coverImageAlt.setBackgroundDrawable(new BitmapDrawable(coverBitmap));
			coverImageAlt.setAnimation(createFadeIn(1000));
		}
	}

	/**
	 * The fade stops at 0.4 alpha, not zero, so the view underneath stays partly visible.
	 */
	private AlphaAnimation createFadeOut(int duration) {
		AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.4f);
		fadeOut.setDuration(duration);
		fadeOut.setFillAfter(true);
		return fadeOut;
	}

	/**
	 * This method is package-private so that SplashPagerRunnable can fade in the pager.
	 */
	final AlphaAnimation createFadeIn(int duration) {
		AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
		fadeIn.setFillAfter(true);
		fadeIn.setDuration(duration);
		return fadeIn;
	}

	/**
	 * Without a cached target URL, the plain logo is shown. Otherwise, the cached cover is loaded
	 * only while its age in ms is below getDeadTime. For example, an update 10000 ms ago with a
	 * dead time of 60000 loads it; at 70000 ms nothing is drawn until the reply arrives.
	 */
	private void checkCoverCache() {
		SplashItem info = settings.getSplashInfo();
		if (TextUtils.isEmpty(info.getTargetUrl())) {
			loadSplashImages(null);
			return;
		}
		if ((System.currentTimeMillis() - settings.getSplashLastUpdate()) < settings.getDeadTime()) {
			loadCachedCoverBitmap();
		}
	}

	/**
	 * 登录环信
	 */
	private void loginEasemob() {
		String passw0rd = MuseApplication.getInstance().getPassword();
		final String account = MuseApplication.getInstance().getMobile();
		Logger.log(account);
		// 登录环信
		if (!IMComponent.getInstance().checkCredentials(account, passw0rd) || settings.isLogout()) {
			if (EMChat.getInstance().isLoggedIn()) {
				EMChatManager.getInstance().logout();
			}
			System.currentTimeMillis();
			// 登陆环信
			EMChatManager.getInstance().login(account, passw0rd, new LoginCallback(this, account, passw0rd));
		}
		return;
	}

	private void loadCachedCoverBitmap() {
		// 从本地缓存中读取图片
		File file = ImageFiles.getCacheFile(this, settings.getCover());
		if (file.exists()) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// RGB_565 drops alpha and uses 2 bytes per pixel; cover images need no transparency.
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inInputShareable = true;
			coverBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
			coverImage.setBackgroundDrawable(new BitmapDrawable(coverBitmap));
		}
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		// The isRecycled checks stop a second recycle on bitmaps that are already freed.
		if ((coverBitmap != null) && (!coverBitmap.isRecycled())) {
			coverBitmap.recycle();
		}
		if ((textBitmap != null) && (!textBitmap.isRecycled())) {
			textBitmap.recycle();
		}
		if ((logoBitmap != null) && (!logoBitmap.isRecycled())) {
			logoBitmap.recycle();
		}
		if (rootView != null) {
			rootView = null;
		}
		System.gc();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// 注销回调
		handler.removeCallbacks(this);
		AppSession.getInstance().setFirstLogin(false);
		finish();
		System.exit(0);
	}

	/**
	 * 延迟转跳主界面
	 */
	@Override
	public void run() {
		// Both run() and launchMainActivity pass the same extras, Url "PageVideo" and unEnable
		// true. This one builds the Intent directly.
		final Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("Url", "PageVideo");
		intent.putExtra("unEnable", true);
		startActivity(intent);
		finish();
	}

	/**
	 * 转跳主界面
	 */
	public void launchMainActivity() {
		Bundle bundle = new Bundle();
		bundle.putString("Url", "PageVideo");
		bundle.putBoolean("unEnable", true);
		IntentUtils.startActivity(this, MainActivity.class, bundle);
		finish();
	}

	/**
	 * 开启 首页
	 */
	public void start(View v) {
		// The flag is cleared before leaving, so later launches go to the splash instead of the
		// intro.
		AppSession.getInstance().setFirstLogin(false);
		launchMainActivity();
	}
}
