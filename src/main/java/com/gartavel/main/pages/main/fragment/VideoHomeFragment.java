/*
 * Builds the video home screen from a server-described list of components and keeps it current.
 * onCreateView shows a cached "page_init" payload at once when one exists; otherwise it hides the
 * scroll view and loads "/container/home.do" behind a loading view. onSuccess renders each reply,
 * caches init and refresh data, and ends a pull refresh. renderComponents tears down the old
 * modules before creating slider, channel, two-column, single and topic modules by type id. Slider
 * auto-cycling follows the lifecycle and visibility callbacks, and the weather text comes from the
 * session on resume and from EventBus events while the fragment is attached.
 */
package com.gartavel.main.pages.main.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gartavel.R;
import com.gartavel.global.components.slider.SliderLayout;
import com.gartavel.global.components.slider.SliderVisibilityListener;
import com.gartavel.global.event.PageShowEvent;
import com.gartavel.global.model.ApiResponse;
import com.gartavel.global.network.NetworkCallback;
import com.gartavel.global.network.JsonResponse;
import com.gartavel.global.network.RequestResult;
import com.gartavel.global.network.VolleyRequester;
import com.gartavel.global.session.AppSession;
import com.gartavel.global.util.DownloadStatusUtil;
import com.gartavel.global.util.ToastUtil;
import com.gartavel.global.view.LoadingView;
import com.gartavel.main.pages.main.navigation.PageTarget;
import com.gartavel.main.pages.main.view.ChannelModule;
import com.gartavel.main.pages.main.view.PageScrollView;
import com.gartavel.main.pages.main.view.SingleVideoModule;
import com.gartavel.main.pages.main.view.TopicVideoModule;
import com.gartavel.main.pages.main.view.TwoColumnVideoModule;
import com.gartavel.main.pages.weather.model.WeatherMessage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Video primary route.
 */
public class VideoHomeFragment extends Fragment implements SliderVisibilityListener, NetworkCallback {
    /**
     * Holds only sliders built for multi-item slider components; the start, pause and release
     * helpers walk this list, and release empties it.
     */
    private ArrayList sliderLayouts = new ArrayList();

    /**
     * Modules are tracked so that renderComponents and onDestroy can free them; channel modules
     * are only dropped from their list, while two-column and topic modules also recycle their
     * bitmaps.
     */
    private ArrayList channelModules = new ArrayList();

    private ArrayList twoColumnModules = new ArrayList();

    private ArrayList topicModules = new ArrayList();

    /**
     * Created in onCreate with this fragment as the callback, so every home request reports back
     * to onSuccess or onError here.
     */
    private VolleyRequester requestManager;

    private View rootView;

    private TextView weatherText;

    /**
     * True once home data has been shown, from the cache or from the first init reply; it stops a
     * later init reply from resetting the scroll position and rewriting the cache.
     */
    private boolean dataLoaded = false;

    private LoadingView loadingView;

    public static VideoHomeFragment newInstance() {
        return new VideoHomeFragment();
    }

    public VideoHomeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestManager = new VolleyRequester(getActivity(), this);
    }

    /**
     * Ends a pull refresh that is in progress and cancels outstanding "page_refresh" requests; it
     * does nothing before the view exists or when no refresh is running.
     */
    public void refreshPage() {
        if (scrollView == null || !scrollView.isRefreshing()) {
            return;
        }

        scrollView.onRefreshComplete();
        requestManager.cancelRequests("page_refresh");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_video_main_home, container, false);
        loadingView = (LoadingView) rootView.findViewById(R.id.v_loadingView);
        scrollView = (PageScrollView) rootView.findViewById(R.id.scrollView);
        scrollView.setOnRefreshListener(new VideoHomeRefreshListener(this));
        weatherText = (TextView) rootView.findViewById(R.id.tv_weatherText);
        JSONObject pageData = DownloadStatusUtil.getCache("page_init");
        if (pageData != null) {
            loadingView.setVisibility(View.GONE);
            dataLoaded = true;
            renderPage(pageData);
            // After cached data is drawn, VideoHomeScrollTask starts a pull refresh 1.5 seconds
            // later, so a fresh reply can replace the cache.
            new Handler().postDelayed(new VideoHomeScrollTask(this), 1500L);
        } else {
            dataLoaded = false;
            scrollView.setVisibility(View.GONE);
            // With no cache, the scroll view stays hidden until onSuccess makes it visible, and
            // the loading view covers the wait.
            loadHome(false, "page_init");
        }

        bindSearchClick();
        bindWeatherClick(rootView);
        return rootView;
    }

    /**
     * quiet selects a request without a loading view, which pull refresh uses; otherwise the
     * loading view is attached to the requester first. The tag comes back on the reply and tells
     * init replies from refresh replies.
     */
    void loadHome(boolean quiet, String requestTag) {
        if (!quiet) {
            requestManager.setLoadingView(loadingView);
            requestManager.requestWithLoadingView(requestTag, "/container/home.do", new JSONObject());
            return;
        }

        requestManager.requestQuietly(requestTag, "/container/home.do", new JSONObject());
    }

    private void bindSearchClick() {
        ImageView searchButton = (ImageView) rootView.findViewById(R.id.iv_search);
        searchButton.setOnClickListener(new VideoHomeSearchClickListener(this));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            pauseSliders();
        }
    }

    private void pauseSliders() {
        if (sliderLayouts.size() > 0) {
            SliderLayout slider;
            // Each slider is read in the loop body and paused in the update clause, so every
            // element is paused once, right after it is fetched.
            for (Iterator i = sliderLayouts.iterator(); i.hasNext(); slider.pauseAutoCycle()) {
                slider = (SliderLayout) i.next();
            }
        }
    }

    private void startSliders() {
        if (sliderLayouts.size() > 0) {
            SliderLayout slider;
            for (Iterator i = sliderLayouts.iterator(); i.hasNext(); slider.startAutoCycle()) {
                slider = (SliderLayout) i.next();
            }
        }
    }

    private void releaseSliders() {
        if (sliderLayouts.size() > 0) {
            SliderLayout slider;
            // Each slider is released, and the list is then cleared so that later lifecycle calls
            // do not restart released sliders.
            for (Iterator i = sliderLayouts.iterator(); i.hasNext(); slider.release()) {
                slider = (SliderLayout) i.next();
            }
            sliderLayouts.clear();
        }
    }

    private void releaseTwoColumnModules() {
        TwoColumnVideoModule channelModule;
        for (Iterator i = twoColumnModules.iterator(); i.hasNext(); channelModule.recycleBitmaps()) {
            channelModule = (TwoColumnVideoModule) i.next();
        }
        twoColumnModules.clear();
    }

    private void releaseChannelModules() {
        channelModules.clear();
    }

    private void releaseTopicModules() {
        TopicVideoModule module;
        for (Iterator i = topicModules.iterator(); i.hasNext(); module.recycleBitmaps()) {
            module = (TopicVideoModule) i.next();
        }
        topicModules.clear();
    }

    private void addSliderModule(JSONObject componentData, LinearLayout parent) {
        JSONArray view = componentData.optJSONArray("moduleData");
        if (view == null) {
            return;
        }
        // Two or more entries build a cycling slider, which is tracked; a single entry becomes a
        // static slide that is never tracked, so it is never paused or released here.
        if (view.length() > 1) {
            SliderLayout sliderModuleController = SliderLayout.createSlider(getActivity(), parent, componentData);
            sliderLayouts.add(sliderModuleController);
        } else {
            JSONObject sliderObject = view.optJSONObject(0);
            SliderLayout.addSingleSlide(getActivity(), parent, sliderObject);
        }
    }

    private void addChannelModule(JSONObject componentData, LinearLayout parent) {
        ChannelModule moduleView = new ChannelModule(getActivity());
        moduleView.setModuleData(componentData);
        channelModules.add(moduleView);
        parent.addView(moduleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void addTwoColumnModule(JSONObject componentData, LinearLayout parent) {
        TwoColumnVideoModule moduleView = new TwoColumnVideoModule(getActivity());
        moduleView.bind(componentData);
        twoColumnModules.add(moduleView);
        parent.addView(moduleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void addSingleModule(JSONObject componentData, LinearLayout parent) {
        SingleVideoModule moduleView = new SingleVideoModule(getActivity());
        moduleView.bind(componentData);
        parent.addView(moduleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void addTopicModule(JSONObject componentData, LinearLayout parent) {
        TopicVideoModule moduleView = new TopicVideoModule(getActivity());
        moduleView.bind(componentData);
        topicModules.add(moduleView);
        parent.addView(moduleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void renderComponents(JSONArray components) {
        if (components == null) {
            return;
        }

        // Old views are removed and every tracked module is released before rebuilding, so
        // repeated renders leave no sliders cycling and no bitmaps held.
        LinearLayout moduleContainer = (LinearLayout) rootView.findViewById(R.id.ll_componentsContainer);
        moduleContainer.removeAllViews();
        pauseSliders();
        releaseSliders();
        releaseChannelModules();
        releaseTwoColumnModules();
        releaseTopicModules();

        for (int i = 0; i < components.length(); ++i) {
            JSONObject componentData = components.optJSONObject(i);
            if (componentData == null) {
                continue;
            }

            // A missing type reads as 0 and, like any id outside 1 to 5, adds no module.
            int componentType = componentData.optInt("componentTypeId");
            switch (componentType) {
                case 1:
                    addSliderModule(componentData, moduleContainer);
                    break;
                case 2:
                    addChannelModule(componentData, moduleContainer);
                    break;
                case 3:
                    addTwoColumnModule(componentData, moduleContainer);
                    break;
                case 4:
                    addSingleModule(componentData, moduleContainer);
                    break;
                case 5:
                    addTopicModule(componentData, moduleContainer);
            }
        }
    }

    private void bindWeatherClick(View rootView) {
        LinearLayout weatherContainer = (LinearLayout) rootView.findViewById(R.id.ll_weatherContainer);
        weatherContainer.setOnClickListener(new VideoHomeWeatherClickListener(this));
    }

    PageShowEvent searchEvent;

    /**
     * Chooses the search word: the session's word if it is set, else the first entry of
     * "defaultWords", else an empty string.
     */
    private void prepareSearchEvent(JSONObject topicSection) {
        if (topicSection == null) {
            return;
        }

        String sysPathVariable = AppSession.getInstance().getSearchWord();
        if (sysPathVariable == null) {
            JSONArray defaultWords = topicSection.optJSONArray("defaultWords");
            if (defaultWords.length() > 0) {
                sysPathVariable = defaultWords.optString(0);
            } else {
                sysPathVariable = "";
            }
        }
        searchEvent = new PageShowEvent(PageTarget.SearchHome, sysPathVariable);
    }

    @Override
    public void onSuccess(JsonResponse response) {
        JSONObject json = response.getJson();
        ApiResponse apiResponse = new ApiResponse(json);
        JSONObject data = apiResponse.getData();
        // Made visible here because the first load without a cache hid it while waiting.
        if (scrollView.getVisibility() != View.VISIBLE) {
            scrollView.setVisibility(View.VISIBLE);
        }

        if (data != null) {
            renderPage(data);
        }

        // && binds tighter than ||, so this runs for every refresh reply, but for an init reply
        // only while nothing has been loaded yet. For example, an init reply that arrives after
        // cached data was shown leaves the scroll position and the cache alone.
        if (PAGE_REFRESH.equals(response.getTag()) || PAGE_INIT.equals(response.getTag()) && !dataLoaded) {
            scrollView.scrollTo(0, 0);
            dataLoaded = true;
            DownloadStatusUtil.putCache("page_init", data);
        }

        if (PAGE_REFRESH.equals(response.getTag()) && scrollView.isRefreshing()) {
            scrollView.onRefreshComplete();
        }
    }

    private void renderPage(JSONObject data) {
        JSONArray components = data.optJSONArray("components");
        renderComponents(components);
        JSONObject search = data.optJSONObject("search");
        prepareSearchEvent(search);
    }

    @Override
    public void onError(RequestResult result) {
        // Only refresh failures get a toast and end the spinner; init errors are not handled in
        // this method.
        if (PAGE_REFRESH.equals(result.getTag())) {
            ToastUtil.showToast(getActivity(), "刷新失败！");
            if (scrollView.isRefreshing()) {
                scrollView.onRefreshComplete();
            }
        }
    }

    PageScrollView scrollView;

    /**
     * Acts only when the view exists, no refresh is running and the list is already at the top; in
     * any other case it returns without doing anything.
     */
    public void scrollToTopAndRefresh() {
        if (scrollView == null || scrollView.isRefreshing() || scrollView.getScrollY() != 0) {
            return;
        }

        // Sliders are paused first; then the inner scroll view is pinned to the top and the view
        // is put into its refreshing state.
        pauseSliders();
        ((ScrollView) scrollView.getRefreshableView()).scrollTo(0, 0);
        scrollView.setRefreshing();
    }

    @Override
    public void onStart() {
        super.onStart();
        startSliders();
    }

    @Override
    public void onPause() {
        pauseSliders();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the loading animation if the loading view is still showing when the fragment
        // resumes.
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.startAnimation();
        }

        // The text is the condition alone when there is no current temperature; otherwise it is
        // the condition, then the temperature, then "C". For example, a temperature of "25" gives
        // the condition followed by "25C".
        WeatherMessage weather = AppSession.getInstance().getWeather();
        if (weather != null && weather.hasWeatherData()) {
            if (TextUtils.isEmpty(weather.getNowTemp())) {
                weatherText.setText(weather.getWeatherCondition());
            } else {
                weatherText.setText(weather.getWeatherCondition() + weather.getNowTemp() + "C");
            }
        }
    }

    @Override
    public void onDestroy() {
        // The loading view's network receiver is unregistered first, and then every tracked module
        // list is released.
        if (loadingView != null) {
            loadingView.unregisterNetworkReceiver();
        }

        releaseTopicModules();
        releaseTwoColumnModules();
        releaseChannelModules();
        releaseSliders();
        super.onDestroy();
    }

    /**
     * EventBus delivery of weather updates, received between onAttach and onDetach; it formats the
     * text the same way as onResume.
     */
    public void onEvent(WeatherMessage event) {
        if (event.hasWeatherData()) {
            if (!TextUtils.isEmpty(event.getNowTemp())) {
                weatherText.setText(event.getWeatherCondition() + event.getNowTemp() + "C");
            } else {
                weatherText.setText(event.getWeatherCondition());
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registration lasts from attach to detach, matching the unregister in onDetach.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSliderVisibilityChanged(boolean visible) {
        if (visible) {
            startSliders();
        } else {
            pauseSliders();
        }
    }

    /**
     * Tags compared against reply and error tags; they equal the literals passed to loadHome and
     * the "page_init" cache key.
     */
    private static final String PAGE_REFRESH = "page_refresh";

    private static final String PAGE_INIT = "page_init";
}
