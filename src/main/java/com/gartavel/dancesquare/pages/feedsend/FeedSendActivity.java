/*
 * Lets the user write a feed post from text and picked images, then upload it. The header's right
 * item calls submit, which checks each picked file, builds a multipart UploadRequest and starts an
 * UploadTask. Images enter the grid adapter from the camera result, from the PhotoActivity result,
 * and from onNewIntent calls carrying the add or remove action. The outcome comes back over
 * EventBus as an UploadResultEvent, and a NeedRetry UpLoadEvent resubmits; registration lasts from
 * onCreate to onDestroy. Leaving through the header or the back key asks for confirmation when
 * text or images are present.
 */
package com.gartavel.dancesquare.pages.feedsend;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavel.R;
import com.gartavel.dancesquare.pages.feedsend.activity.CameraImageAcitivity;
import com.gartavel.dancesquare.pages.feedsend.activity.ImageBucketActivity;
import com.gartavel.dancesquare.pages.feedsend.activity.PhotoActivity;
import com.gartavel.dancesquare.pages.feedsend.adapter.PhotoGridAdapter;
import com.gartavel.dancesquare.pages.feedsend.dialog.ActionConfirmDialog;
import com.gartavel.dancesquare.pages.feedsend.dialog.ImageSourceDialog;
import com.gartavel.global.activity.NormalActivity;
import com.gartavel.global.event.UpLoadEvent;
import com.gartavel.global.event.UploadResultEvent;
import com.gartavel.global.model.ApiResponse;
import com.gartavel.global.network.RequestBuilder;
import com.gartavel.global.uploadservice.UploadRequest;
import com.gartavel.global.uploadservice.UploadTask;
import com.gartavel.global.util.DeviceUtil;
import com.gartavel.global.util.IntentUtils;
import com.gartavel.global.util.StringUtil;
import com.gartavel.global.util.ToastUtil;
import com.gartavel.global.view.DanceHeaderView;
import com.gartavel.usercenter.pages.userMaterial.clippic.ImageFiles;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布动态
 */
public class FeedSendActivity extends NormalActivity {

    private EditText contentEdit;
    TextView countView;

    /**
     * Request codes are matched in onActivityResult: REQ_TAKE_PHOTO goes to onCameraResult and
     * SELECT_PHOTO to onAlbumResult.
     */
    private static final int REQ_TAKE_PHOTO = 168;
    private static final int SELECT_PHOTO = 200;

    /**
     * Set in openCamera before the camera starts and read back in onCameraResult, so it has to
     * live across the trip to the camera.
     */
    private File cameraFile;

    /**
     * Kept so onBackPressed can cancel an upload that is still running; each submit that passes
     * validation replaces it.
     */
    private UploadTask uploadTask;

    /**
     * Package-private so callbacks in this package, such as ConfirmExitCallback, can clear the
     * picked paths.
     */
    PhotoGridAdapter imageAdapter;

    /**
     * Actions checked in onNewIntent: ADD appends the given paths, while REMOVE replaces the whole
     * selection with them.
     */
    public static String ACTION_ADD_IMAGE = "com.gartavel.activity.feedsend.image.add";
    public static String ACTION_REMOVE_IMAGE = "com.gartavel.activity.feedsend.image.remove";

    /**
     * Built on the first tap of a non-image cell and reused afterwards; openAlbum and openCamera
     * dismiss it and so depend on it already existing.
     */
    private ImageSourceDialog chooseDialog;

    /**
     * Shared by submit and onImageItemClick, so whichever creates it first fixes its duration:
     * LENGTH_LONG from submit, or LENGTH_SHORT from the no-network case.
     */
    private Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_send);
        DanceHeaderView header = findHeaderView(R.id.header_view);
        header.setRightItemVisible(View.VISIBLE);
        header.setRightItemText(getString(R.string.title_action_send));
        // The header callbacks are small classes in this package that forward to onLeftClick and
        // submit.
        header.setOnLeftItemClickListener(new LeftClickListener(this));
        header.setOnRightItemClickListener(new RightClickListener(this));
        initViews();
        // Registered here and unregistered in onDestroy, so the onEventMainThread handlers receive
        // events only during that span.
        EventBus.getDefault().register(this);
    }

    void onLeftClick(View leftView){
        back(leftView);
    }

    /**
     * Proceeds when the text is non-empty or at least one image path is present; otherwise it
     * shows the empty tip. The retry handler also calls it with a null view, which this method
     * never reads.
     */
    void submit(View sendView) {
        String content = contentEdit.getText().toString();
        List<String> paths = imageAdapter.getPaths();
        if (StringUtil.isEmpty(content) && (paths == null || paths.isEmpty())) {
            // The toast is created once and reused on later taps; its text is set each time, as
            // the no-network message shares it.
            if (toast == null) {
                toast = ToastUtil.makeText(this, getString(R.string.feedback_tip_empty), Toast.LENGTH_LONG);
            }
            toast.setText(getString(R.string.feedback_tip_empty));
            toast.show();
            return ;
        }

        // The upload id "feed-detail-upload" is compared again in onEventMainThread to pick out
        // this screen's results.
        UploadRequest request = new UploadRequest(this, "feed-detail-upload", "/sendFeed/sendFeed.do");

        List<String> checkPaths = paths;
        String tips = "";
        int failCount = 0;
        // Each existing, non-empty file is attached under field "files" with its index as a
        // prefix, so a second image at /sdcard/x/a.jpg is sent as 1_a.jpg. Each missing or empty
        // file adds its 1-based position to tips.
        for(int i = 0; i < checkPaths.size(); i++){
            String path = checkPaths.get(i);
            File f = new File(path);
            if (f.exists() && f.length() > 0){
                request.addFile(path, "files", i+"_"+getFileName(path), null);
            }else{
                failCount++;
                tips += "第"+(i+1)+"张 ";
            }
        }
        request.addParam("content", content);
        // One bad image stops the whole send, and the toast lists the failed positions, for
        // example positions 1 and 3.
        if(failCount != 0){
            if(checkPaths.size() > 0){
                ToastUtil.show(this, tips + "图片不存在");
            }else{
                ToastUtil.show(this, "内容不能为空");
            }
            return ;
        }
        // Client info and a time-based rid are added only after every file has passed the check.
        request.addParam("xclient", RequestBuilder.getClientInfo(this).toString());
        request.addParam("rid", String.valueOf(System.currentTimeMillis()));
        uploadTask = new UploadTask(this, request);
        uploadTask.setTitle(getString(R.string.feedback_uploading));
        uploadTask.execute();
    }

    /**
     * Returns the text after the last separator, taken from the file.separator property with "/"
     * as the default. For example, "/a/b/c.jpg" gives "c.jpg", and a name with no separator comes
     * back unchanged.
     */
    private String getFileName(String pathandname){
        int start=pathandname.lastIndexOf(String.valueOf(System.getProperty("file.separator","/").charAt(0)));
        if(start>=0){
            pathandname = pathandname.substring(start+1, pathandname.length());
        }
        return pathandname;
    }

    protected DanceHeaderView findHeaderView(int viewId){
        return (DanceHeaderView)findViewById(viewId);
    }

    private void initViews() {
        contentEdit = (EditText)findViewById(R.id.content_input_edit);
        countView = (TextView)findViewById(R.id.text_count_tip_view);
        contentEdit.addTextChangedListener(new ContentTextWatcher(this));
        GridView imageGridView = (GridView)findViewById(R.id.photo_grid_view);
        imageAdapter = new PhotoGridAdapter(this, new ArrayList<>());
        imageGridView.setAdapter(imageAdapter);
        imageGridView.setOnItemClickListener(new ImageItemClickListener(this));
    }

    /**
     * A position the adapter accepts opens PhotoActivity for a result. Any other cell opens the
     * image source dialog, or shows a no-network toast when the device is offline.
     */
    final void onImageItemClick(AdapterView<?> parent, View view, int position, long id){
        PhotoGridAdapter adapter = (PhotoGridAdapter)parent.getAdapter();
        if(adapter.isValidPosition(position, id)){
            Bundle bundle = new Bundle();
            // With a single item the bundle stays empty, so PhotoActivity then receives neither
            // the file list nor the position.
            if(parent.getAdapter().getCount() > 1) {
                bundle.putStringArrayList("filePaths", new ArrayList<String>(imageAdapter.getPaths()));
                bundle.putInt("position", position);
            }
            IntentUtils.startActivityForResult(this, PhotoActivity.class, bundle, "com.gartavel.action.feedsend", SELECT_PHOTO);
        }else{
            if(!DeviceUtil.isNetworkAvailable()){
                if(toast == null){
                    toast = ToastUtil.makeText(this, getString(R.string.tip_network_not_available), Toast.LENGTH_SHORT);
                }
                toast.setText(getString(R.string.tip_network_not_available));
                toast.show();
            }else{
                if(chooseDialog == null){
                    chooseDialog = new ImageSourceDialog(this);
                    chooseDialog.setCallback(new DialogActionCallback(this));
                }
                // The isShowing check stops a fast second tap from showing the same dialog again.
                if(! chooseDialog.isShowing()){
                    chooseDialog.show();
                }
            }
        }
    }

    final void openAlbum(){
        Intent intent = new Intent(this, ImageBucketActivity.class);
        // The album is given its allowance as total: with 4 adapter items, total = 9 - 4 + 1 = 6.
        int total = 9 - imageAdapter.getCount() + 1;
        intent.putExtra("total", total);
        startActivity(intent);
        // In the code shown, this runs only from the dialog's own callback, so chooseDialog has
        // already been created.
        chooseDialog.dismiss();
    }

    final void openCamera(){
        // The target file is created before launching the camera so its path can be handed on in
        // onCameraResult.
        cameraFile = ImageFiles.createPhotoFile(this);
        ImageFiles.takePhoto(this, cameraFile);
        chooseDialog.dismiss();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Actions other than the two image actions are ignored. For REMOVE, the list is cleared
        // first so that the intent's list becomes the full selection.
        final String action = intent.getAction();
        if(StringUtil.isSame(action, ACTION_ADD_IMAGE)){
            ArrayList<String> paths = intent.getStringArrayListExtra("filePaths");
            imageAdapter.addPaths(paths);
        }else if(StringUtil.isSame(action, ACTION_REMOVE_IMAGE)){
            ArrayList<String> paths = intent.getStringArrayListExtra("filePaths");
            imageAdapter.clearPaths();
            imageAdapter.addPaths(paths);
        }
    }

    protected void onPause(){
        super.onPause();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQ_TAKE_PHOTO:
                onCameraResult(resultCode, data);
                break;
            // A SELECT_PHOTO result continues into default, which only breaks, so no further
            // handling runs.
            case SELECT_PHOTO:
                onAlbumResult(resultCode, data);
            default:
                break;
        }
    }

    /**
     * On success the photo goes to CameraImageAcitivity only while external storage is mounted;
     * otherwise nothing happens. Any other result code shows a cancelled-photo toast.
     */
    private void onCameraResult(int resultCode, Intent data){
        if (resultCode == RESULT_OK) {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                Intent it = new Intent(FeedSendActivity.this, CameraImageAcitivity.class);
                it.putExtra("path", cameraFile.getAbsolutePath());
                startActivity(it);
            }
        } else {
            ToastUtil.show(this, "取消照相");
        }
    }

    /**
     * Replaces the grid's paths with the list that PhotoActivity returned; a result that is not OK
     * leaves the selection untouched.
     */
    private void onAlbumResult(int resultCode, Intent data){
        if(resultCode == RESULT_OK){
            ArrayList<String> okPaths = data.getStringArrayListExtra("filePaths");
            imageAdapter.clearPaths();
            imageAdapter.addPaths(okPaths);
        }
    }

    @Override
    public void onBackPressed(){
        // A running upload is cancelled before any check, so pressing back always stops a send,
        // even if the user then stays.
        if(uploadTask != null){
            uploadTask.cancel(true);
            uploadTask = null;
        }
        String content = contentEdit.getText().toString().trim();
        // Text is trimmed here but not in submit, so input of only spaces leaves without asking
        // yet would still be sent by submit.
        if (TextUtils.isEmpty(content) && imageAdapter.getPaths().size() == 0) {
            finish();
            back();
            return;
        }
        ActionConfirmDialog dialog = new ActionConfirmDialog(this);
        dialog.setPositiveListener(new ConfirmExitCallback(this));
        dialog.show();
    }

    /**
     * Results from other uploads are ignored. A transfer success is broadcast before the JSON
     * reply is read, and the screen closes only when ApiResponse reports success; an unparsable
     * reply shows the generic failure text.
     */
    public void onEventMainThread(UploadResultEvent event){
        if(StringUtil.isSame(event.getUploadId(), "feed-detail-upload")) {
            if (event.isSuccess()) {
                sendSuccessBroadcast();
                try {
                    JSONObject jo = new JSONObject(event.getMessage());
                    ApiResponse response = new ApiResponse(jo);
                    if (response.isSuccess()) {
                        imageAdapter.clearPaths();
                        imageAdapter.notifyDataSetChanged();
                        ToastUtil.show(this, response.getMessage());
                        finish();
                    } else {
                        ToastUtil.show(this, response.getMessage());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(this, getString(R.string.feedback_fail));
                }
            } else {
                // For a failed transfer, any status other than 200 shows the generic failure,
                // while status 200 shows the event's own message.
                if(event.getStatus() != 200){
                    ToastUtil.show(this, getString(R.string.feedback_fail));
                }else{
                    ToastUtil.show(this, event.getMessage());
                }
            }
        }
    }

    /**
     * Goes only to receivers inside the app that are registered for this action, with the extra
     * feedsendsuccess set to true.
     */
    private void sendSuccessBroadcast() {
        Intent i = new Intent("com.gartavel.activity.feedsend.sendsuccess");
        i.putExtra("feedsendsuccess", true);
        LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        mLocalBroadcastManager.sendBroadcast(i);
    }

    public void onEventMainThread(UpLoadEvent event){
        if(event != null){
            // A NeedRetry event reruns submit from the start, rebuilding the request from the
            // current text and images.
            if(event.getStyle() == UpLoadEvent.Style.NeedRetry){
                submit(null);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        super.releaseImages();
        // Clearing the paths and unregistering here means no later upload event reaches this
        // destroyed activity.
        imageAdapter.clearPaths();
        EventBus.getDefault().unregister(this);
    }
}
