/*
 * Profile editing screen: it fills its fields from the locally stored user record, lets the user
 * change gender, birthday, team, address, nickname and avatar, then submits the text fields as
 * JSON and writes them back to the local store. Avatar changes run separately: a camera photo or
 * gallery pick goes to the clipping screen by file path, clipped bytes arrive as a HEADICON-styled
 * event, are saved as a PNG to the crop file and uploaded, and the upload result event carries the
 * new avatar address. The EventBus registration in onCreate and its removal in onDestroy bound
 * when both events can arrive.
 */
package com.gartavel.usercenter.pages.userMaterial;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavel.R;
import com.gartavel.dancesquare.pages.feedsend.activity.ImageBucketActivity;
import com.gartavel.global.activity.NormalActivity;
import com.gartavel.global.database.DatabaseManager;
import com.gartavel.global.dialog.OptionDialog;
import com.gartavel.global.event.ClipeImageByteEvent;
import com.gartavel.global.event.UpLoadEvent;
import com.gartavel.global.event.UploadResultEvent;
import com.gartavel.global.model.ApiResponse;
import com.gartavel.global.model.UserProfile;
import com.gartavel.global.network.NetworkErrorType;
import com.gartavel.global.network.RequestResult;
import com.gartavel.global.network.NetworkCallback;
import com.gartavel.global.network.JsonResponse;
import com.gartavel.global.network.RequestBuilder;
import com.gartavel.global.network.VolleyRequester;
import com.gartavel.global.session.AppSession;
import com.gartavel.global.uploadservice.UploadTask;
import com.gartavel.global.uploadservice.UploadRequest;
import com.gartavel.global.util.IntentUtils;
import com.gartavel.global.util.Logger;
import com.gartavel.global.util.StringUtil;
import com.gartavel.global.util.ToastUtil;
import com.gartavel.global.util.ImageUtil;
import com.gartavel.global.view.CustomImageView;
import com.gartavel.usercenter.pages.alertPassword.AlertPWDActivity;
import com.gartavel.usercenter.pages.userMaterial.clippic.ClipeImageActivity;
import com.gartavel.usercenter.pages.userMaterial.clippic.ImageFiles;
import com.gartavel.usercenter.pages.userMaterial.dialog.AvatarDialog;
import com.gartavel.usercenter.pages.userMaterial.timer.TimePicker;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料
 *
 */
public class UserMaterialActivity extends NormalActivity implements View.OnClickListener, NetworkCallback {
    /**
     * Edit and tab views are looked up in loadUserInfo, so they are null until onCreate has run
     * it.
     */
    private EditText nameEdit;
    private CustomImageView headIcon;
    private TextView maleTab;
    private TextView femaleTab;
    private TextView privacyTab;
    /**
     * Package-visible so the birthday confirm listener can write the chosen time into it.
     */
    TextView birthdayText;
    private EditText addressEdit;
    private EditText teamEdit;
    /**
     * Gender code as set by the tabs in onClick: 1 for the male tab, 2 for the female tab, 0 for
     * the privacy tab.
     */
    private int gender = 0;
    /**
     * Package-visible so the photo dialog listener can set it before the camera starts; null until
     * then.
     */
    File cameraFile;
    /**
     * One crop file is made per activity instance, so every avatar upload on this screen
     * overwrites the same path.
     */
    private File cropFile;
    private String cropFilePath;
    /**
     * Starts as the stored avatar, is replaced by each upload result, and decides on submit
     * whether a default avatar must follow the gender.
     */
    private String headPicUrl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usercenter_userinfo_layout);

        // Created before any event can arrive, since the clipped-image handler writes to this path
        // without checking it.
        cropFile = ImageFiles.createPhotoFile(this);
        cropFilePath = cropFile.getAbsolutePath();

        initTitle();
        loadUserInfo();
        // Registered only after the views exist, because both event handlers touch the avatar view
        // and other fields.
        EventBus.getDefault().register(this);
    }

    private void loadUserInfo() {
        // Reads the profile of the current session user from the local database; every field below
        // comes from this record.
        UserProfile mUser = DatabaseManager.getInstance().getUserRepository().loadUser(AppSession.getInstance().getUid());
        Button subBtn = (Button) findViewById(R.id.btn_subInfo);
        headIcon = (CustomImageView) this.findViewById(R.id.im_head);
        TextView teamAge = (TextView) findViewById(R.id.userinfo_ageteam_text);
        TextView mobile = (TextView) findViewById(R.id.userinfo_mobile_text);
        maleTab = (TextView) findViewById(R.id.userinfo_sex_man_tag);
        femaleTab = (TextView) findViewById(R.id.userinfo_sex_woman_tag);
        privacyTab = (TextView) findViewById(R.id.userinfo_sex_secrecy_tag);
        birthdayText = (TextView) findViewById(R.id.userinfo_birthday_text);
        addressEdit = (EditText) findViewById(R.id.userinfo_address_text);
        teamEdit =  (EditText) findViewById(R.id.userinfo_teamname_tv);
        nameEdit =  (EditText) findViewById(R.id.username);

        headPicUrl = mUser.getAvatar();

        // With no stored avatar, a default image chosen by the stored gender is shown instead.
        if(StringUtil.isNotEmpty(mUser.getAvatar())){
            ImageUtil.loadUrl(headIcon,mUser.getAvatar());
        } else {
            ImageUtil.loadDefaultAvatar(headIcon,mUser.getGendar());
        }

        teamAge.setText(mUser.getTeamAge());
        mobile.setText(mUser.getMobile());
        // Runs with the field still at 0; setGender always repaints for 0 and for any new value,
        // so the tabs get their first colours here.
        setGender(mUser.getGendar());
        birthdayText.setText(mUser.getBirthday());
        // An empty city is shown as placeholder text, which is then submitted as the address
        // unless the user changes it.
        addressEdit.setText(TextUtils.isEmpty(mUser.getCity())?"暂无":mUser.getCity());
        teamEdit.setText(mUser.getTeam());
        nameEdit.setText(mUser.getNickName());
        // Puts the cursor at the end of the nickname, capped at 10: a 12-character name gets the
        // cursor at 10, a 4-character name at 4.
        if(mUser.getNickName()!=null) {
            if (mUser.getNickName().length() > 10) {
                nameEdit.setSelection(10);
            } else {
                nameEdit.setSelection(mUser.getNickName().length());
            }
        }
        subBtn.setOnClickListener(this);
        maleTab.setOnClickListener(this);
        femaleTab.setOnClickListener(this);
        privacyTab.setOnClickListener(this);
        birthdayText.setOnClickListener(this);
    }

    private void initTitle() {
        // The shared top bar gets its title text but is then hidden on this screen.
        View titleView = findViewById(R.id.layout_top_bar);
        ((TextView)findViewById(R.id.btn_top_title)).setText("个人资料");
        titleView.setVisibility(View.GONE);

    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Has the public one-View-argument form that Android needs for a layout onClick handler.
     */
    public void alertPWD(View view) {
        startActivity(new Intent(this,AlertPWDActivity.class));
    }

    public void uploadHeadIcon(View view) {
        showPhotoDialog();
    }

    @Override
    public void onClick(View v) {
        // Only the submit button, the three gender tabs and the birthday field are routed here;
        // other views use their own handlers.
        switch (v.getId()) {
            case R.id.btn_subInfo:
                submitInfo();
                break;
            case R.id.userinfo_sex_man_tag:
                setGender(1);
                break;
            case R.id.userinfo_sex_woman_tag:
                setGender(2);
                break;
            case R.id.userinfo_sex_secrecy_tag:
                setGender(0);
                break;
            case R.id.userinfo_birthday_text:
                showBirthdayPicker();
                break;
        }
    }

    private void showPhotoDialog() {
        // The listener gets the dialog so it can dismiss it after either choice.
        OptionDialog optionDialog = new OptionDialog(this, R.style.UpsideDialog);
        optionDialog.setCallback(new PhotoChoiceListener(this, optionDialog));
        optionDialog.show();
    }

    final void openImagePicker(){
        Bundle bundle = new Bundle();
        // Passes the style value 2 in the bundle to the image bucket screen.
        bundle.putInt("style", 2);
        IntentUtils.startActivity(this,ImageBucketActivity.class, bundle);

    }

    /**
     * Handles the upload result on the main thread; results whose id differs from UPLOAD_ID, or
     * that carry no message, are ignored.
     */
    public void onEventMainThread(UploadResultEvent event) {
        if (StringUtil.isEqual(event.getUploadId(), UPLOAD_ID) && event.getMessage() != null) {
            try {
                JSONObject result = new JSONObject(event.getMessage());
                // getJSONObject throws when "data" is missing, so such a reply ends in the catch
                // and changes nothing.
                JSONObject data = result.getJSONObject("data");
                // optString gives an empty string when the key is absent, so a reply without
                // headPic stores an empty avatar and shows the gender default.
                String headPic = data.optString("headPic");
                headPicUrl = headPic;
                DatabaseManager.getInstance().getUserRepository().updateHeadPic(headPic,AppSession.getInstance().getUid());
                // Sets the session's user-updated flag so that code reading it can see the profile
                // changed.
                AppSession.getInstance().setUpdateUser(true);
                if(StringUtil.isNotEmpty(headPic)){
                    ImageUtil.loadUrl(headIcon,headPic);
                } else{
                    ImageUtil.loadDefaultAvatar(headIcon,gender);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tags the upload request so the result event can be matched back to this screen.
     */
    static final String UPLOAD_ID = "user-material-upload-icon";

    public void onEventMainThread(ClipeImageByteEvent event) {
        // Only events whose style ordinal matches HEADICON are handled; other clipped images are
        // left alone.
        if (event.getStyle().ordinal() == UpLoadEvent.Style.HEADICON.ordinal()) {
            byte[] b = event.getDatas();
            Bitmap mBitmap = null;
            // The bytes are decoded into a bitmap only to be re-encoded as a PNG file for the
            // multipart upload.
            mBitmap =BitmapFactory.decodeByteArray(b, 0, b.length);


            try {
                FileOutputStream outputStream = new FileOutputStream(cropFilePath);
                try {
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    mBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                } finally {
                    // Closing in finally releases the file even when compress throws; the upload
                    // below starts only after the file is fully written.
                    outputStream.close();
                }
                mBitmap.recycle();
                Logger.debug("fileName = " + cropFilePath);

                UploadRequest request = new UploadRequest(this, UPLOAD_ID, "/user/modifyHeadPic.do");
                // Sends the crop file as the multipart part named "file", using the file's own
                // name.
                request.addFile(cropFilePath, "file", cropFile.getName(), null);
                request.addParam("xclient", RequestBuilder.getClientInfo(this).toString());
                // The current time in milliseconds is sent as the rid parameter, so each upload
                // carries a different value.
                request.addParam("rid", String.valueOf(System.currentTimeMillis()));
                new UploadTask(this, request).execute();

            } catch (FileNotFoundException e) {
                ToastUtil.show(this, "文件不存在");
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    private void submitInfo() {
        // validateNickname checks the untrimmed text length; the trimmed check below catches names
        // made only of spaces, for example three spaces pass as length 3 but trim to empty.
        if (validateNickname()) {
            JSONObject jsonObject = new JSONObject();
            try {
                String teamName = teamEdit.getText().toString().trim();
                String address = addressEdit.getText().toString().trim();
                String nickName = nameEdit.getText().toString().trim();
                if (TextUtils.isEmpty(nickName)) {
                    ToastUtil.show(this, getString(R.string.nickname_hint));
                    return;
                }
                jsonObject.put("userName", nickName);
                jsonObject.put("birthday", birthdayText.getText().toString().trim());
                // Sends the numeric code: 0, 1 or 2 as set by the tabs.
                jsonObject.put("sex",gender);
                jsonObject.put("danceTeamName", teamName);
                jsonObject.put("address", address);
                VolleyRequester requester =  new VolleyRequester(this, this);
                Logger.debug("data = " + jsonObject.toString());
                // The tag DATA_FLAG comes back on the response and is how onSuccess recognises
                // this request.
                requester.requestWithDialog("正在提交,请稍候..",DATA_FLAG,"/user/modifyInfo.do",jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    static final String DATA_FLAG = "usermaterial";

    @Override
    public void onSuccess(JsonResponse response) {
        // Responses with another tag are ignored here.
        if(DATA_FLAG.equals(response.getTag())){

            ApiResponse apiResponse = new ApiResponse(response.getJson());
            if(apiResponse.isSuccess()){
                // The stored profile is rebuilt from what is on screen now, not from the server
                // reply.
                UserProfile userProfile = new UserProfile();
                String teamName = teamEdit.getText().toString().trim();
                String address = addressEdit.getText().toString().trim();
                userProfile.setNickName(nameEdit.getText().toString().trim());
                userProfile.setBirthday(birthdayText.getText().toString().trim());
                // An empty team is stored as placeholder text, while an empty address is stored as
                // empty.
                userProfile.setTeam(TextUtils.isEmpty(teamName) ? "暂无" : teamName);
                userProfile.setCity(address);
                userProfile.setGendar(gender);
                Logger.debug("genderType" + gender);
                // a missing or default avatar follows the chosen gender
                if (TextUtils.isEmpty(headPicUrl)
                        || headPicUrl.equals("http://img.avatars.example/p/default/male.png")
                        || headPicUrl.equals("http://img.avatars.example/p/default/female.png")
                        || headPicUrl.equals("http://img.avatars.example/p/default/privacy.png")) {
                    // Example: a user with the male default avatar who switches to the female tab
                    // gets the female default stored; a custom avatar is kept whatever the gender.
                    switch (gender) {
                        case 1:
                            userProfile.setAvatar("http://img.avatars.example/p/default/male.png");
                            break;
                        case 2:
                            userProfile.setAvatar("http://img.avatars.example/p/default/female.png");
                            break;
                        default:
                            userProfile.setAvatar("http://img.avatars.example/p/default/privacy.png");
                            break;
                    }

                } else {
                    userProfile.setAvatar(headPicUrl);
                }
                DatabaseManager.getInstance().getUserRepository().updateUserProfile(userProfile, AppSession.getInstance().getUid());
                AppSession.getInstance().setUpdateUser(true);
                ToastUtil.show(this, apiResponse.getMessage());
                // The screen closes only on success; a failed reply just shows the server message
                // and keeps the edits.
                finish();
            }else {
                ToastUtil.show(this, apiResponse.getMessage());
            }
        }
    }

    @Override
    public void onError(RequestResult requestResult) {

        // Only connection, no-network and timeout errors show a toast; any other error type passes
        // silently.
        NetworkErrorType errorType = requestResult.getErrorType();
        if (NetworkErrorType.ConnectError.equals(errorType)) {
            ToastUtil.makeText(this, "链接异常", Toast.LENGTH_SHORT).show();
        }
        if (NetworkErrorType.NoNetwork.equals(errorType)) {
            ToastUtil.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
        }
        if (NetworkErrorType.TimeoutError.equals(errorType)) {
            ToastUtil.makeText(this, "请求超时", Toast.LENGTH_SHORT).show();
        }

    }

    public void setGender(int gender) {
        // Parsed as (differs and is not 0) or is 0: choosing 0 always repaints, any other value
        // repaints only when it changes, so tapping the already selected male or female tab does
        // nothing.
        if (this.gender != gender && gender != 0 || gender == 0) {
            this.gender = gender;
            // Each case selects one tab and gives it the highlight colour while the other two get
            // the plain colour; any code other than 1 or 2 shows the privacy tab.
            switch (gender) {
                case 1:
                    maleTab.setSelected(true);
                    femaleTab.setSelected(false);
                    privacyTab.setSelected(false);
                    maleTab.setTextColor(getResources().getColor(R.color.usercenter_tag_text_select));
                    femaleTab.setTextColor(getResources().getColor(R.color.usercenter_password));
                    privacyTab.setTextColor(getResources().getColor(R.color.usercenter_password));
                    break;
                case 2:
                    maleTab.setSelected(false);
                    femaleTab.setSelected(true);
                    privacyTab.setSelected(false);
                    femaleTab.setTextColor(getResources().getColor(R.color.usercenter_tag_text_select));
                    maleTab.setTextColor(getResources().getColor(R.color.usercenter_password));
                    privacyTab.setTextColor(getResources().getColor(R.color.usercenter_password));
                    break;
                default:
                    maleTab.setSelected(false);
                    femaleTab.setSelected(false);
                    privacyTab.setSelected(true);
                    privacyTab.setTextColor(getResources().getColor(R.color.usercenter_tag_text_select));
                    maleTab.setTextColor(getResources().getColor(R.color.usercenter_password));
                    femaleTab.setTextColor(getResources().getColor(R.color.usercenter_password));
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // photo taken with the camera
                case 168:
                    // cameraFile is set by the photo dialog before the camera starts; if it is
                    // null the result is dropped.
                    if (cameraFile != null) {
                        Intent i = new Intent(this, ClipeImageActivity.class);
                        i.putExtra("picturePath", cameraFile.getAbsolutePath());
                        startActivity(i);
                    }
                    break;
                // picture picked from the gallery
                case 169:
                    // Looks up the file path in the MediaStore DATA column of the returned content
                    // address, since the clipping screen takes a path, not a content address.
                    Uri selectedImage = data.getData();
                    Cursor cursor = getContentResolver().query(selectedImage,
                            new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                    cursor.moveToFirst();
                    String picturePath = cursor.getString(0);
                    cursor.close();
                    Intent i = new Intent(this, ClipeImageActivity.class);
                    i.putExtra("picturePath", picturePath);
                    startActivity(i);
                    break;
            }
        }
    }


    private void showBirthdayPicker() {

        String year = new SimpleDateFormat("yyyy").format(new Date(System.currentTimeMillis()));
        Calendar now = Calendar.getInstance();
        // The picker opens at the current date and time rather than at the stored birthday.
        final int beginYear = now.get(Calendar.YEAR);
        final int beginMonth = now.get(Calendar.MONTH);
        final int beginDay = now.get(Calendar.DAY_OF_MONTH);

        final int beginHour = now.get(Calendar.HOUR_OF_DAY);
        final int beginMinute = now.get(Calendar.MINUTE);

        AvatarDialog dialog = new AvatarDialog(this);
        // Touching outside does not close the dialog, so it ends through the confirm button or
        // other dialog controls.
        dialog.setCanceledOnTouchOutside(false);
        final TimePicker picker = new TimePicker(dialog.maskView);
        picker.setTime(beginYear, beginMonth, beginDay, beginHour, beginMinute);
        // The confirm listener reads the picker's time on click, after the user has scrolled it.
        dialog.confirmView.setOnClickListener(new TimePickerConfirmListener(this, picker, dialog));

        dialog.showBottom();
    }

    private boolean validateNickname() {
        // Accepts 2 to 10 characters counted before trimming, so leading and trailing spaces count
        // toward the limit.
        if (nameEdit.getText().toString().length() < 2
                || nameEdit.getText().toString().length() > 10) {

            ToastUtil.makeText(this, "昵称应为" + UserMaterialActivity.this.getString(2131296462), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

}
