/*
 * Shows the signed-in user's profile from AppPreferences, lets the user change each field, and
 * submits all fields to the server. onCreate fills the views from preferences at once, then
 * fetches the user, saves it and fills the views again. Fields change through list dialogs, a date
 * picker, EditTextActivity for the nickname, LocationActivity for the city, and CameraHelper for a
 * cropped avatar; most of these paths call setSaveViewEnable. onSave may upload a new avatar
 * first, then postInfo sends every field, saves the returned user, posts a FollowStateEvent and
 * closes the screen after a delay. Back navigation compares the views with preferences and asks
 * whether to save when any differ.
 */
package com.zallemex.apps.juzi.biz.setting;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.DataFile;
import com.zallemex.apps.juzi.api.model.User;
import com.zallemex.apps.juzi.event.FollowStateEvent;
import com.zallemex.apps.juzi.base.ToolbarActivity;
import com.zallemex.apps.juzi.biz.dialog.OrangeDialogFragment;
import com.zallemex.apps.juzi.biz.login.LocationActivity;
import com.zallemex.apps.juzi.biz.login.LoginActivity;
import com.zallemex.apps.juzi.util.fragment.MyDialogFragment;
import com.zallemex.apps.juzi.util.AppPreferences;
import com.zallemex.apps.juzi.util.CommonUtils;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.CameraHelper;
import com.zallemex.framework.util.LoadingDialogUtil;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.library.network.ResponseCallback;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Calendar;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserEditActivity extends ToolbarActivity implements DatePickerDialog.OnDateSetListener, CameraHelper.Callback {

    /**
     * Local path of the cropped avatar from onCropSuccess. Empty means no new image was chosen,
     * and onSave then sends the stored avatar URL.
     */
    String picpath = "";
    /**
     * Portrait URL read by initUserInfo; sent unchanged when no new image has been picked.
     */
    String avatar = "";
    /**
     * Server path returned by uploadPortrait. Once set, onSave sends it directly, so a retry after
     * a failed postInfo does not upload the file again.
     */
    String picurl = "";
    String address = "";
    @BindView(R.id.avatar)
    SimpleDraweeView avatarView;
    @BindView(R.id.nickname)
    TextView nameView;
    @BindView(R.id.gender)
    TextView genderView;
    @BindView(R.id.birthday)
    TextView birthdayView;
    @BindView(R.id.job)
    TextView job;
    @BindView(R.id.tip_first_save)
    TextView tvTip;
    @BindView(R.id.location)
    TextView locationView;
    @BindView(R.id.save)
    TextView saveView;
    @BindView(R.id.education)
    TextView education;
    @BindView(R.id.favor)
    TextView favor;
    /**
     * Location sent to updateUser. It starts from the stored value, and a LocationActivity result
     * replaces it, with 0 if the "location" extra is missing.
     */
    private int locationCode;

    /**
     * Created on the first avatar tap and null until then, which is why onActivityResult checks it
     * before forwarding results.
     */
    CameraHelper cameraHelper;
    /**
     * Set by a crop, a location result, any result carrying an Intent, or a field that differs in
     * isEdit(). Nothing in this class sets it back to false, so once true it stays true for this
     * activity.
     */
    private boolean isEdit = false;

    /**
     * Uses a plain Intent with no data string, so getDataString's login check does nothing for
     * screens opened this way.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, UserEditActivity.class));
    }

    @Override
    public int getContentView() {
        return R.layout.activity_user_edit;
    }

    @Override
    public String getBarTitle() {
        return "编辑";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTitle("用户信息");
        // Cached values are shown first; getUserInfo refreshes them asynchronously, and
        // getDataString runs last because it may finish the activity.
        initUserInfo();

        getUserInfo();
        getDataString();
    }

    /**
     * 通过带数据的 Intent 打开时，未登录则跳转到登录页
     */
    private void getDataString() {
        // Any exception here is printed and swallowed, so onCreate always completes.
        try {
            if (!TextUtils.isEmpty(getIntent().getDataString())) {
                if (!AppPreferences.isBound(mContext)) {
                    LoginActivity.launch(mContext);
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void getUserInfo() {

        // Only a non-null user is saved and redrawn. A null result or a failure leaves the cached
        // values on screen.
        ApiConfig.getApiService().getUserInfo().enqueue(new ResponseCallback<User>() {
            @Override
            public void onSuccess(User result) {
                if (result == null)
                    return;

                User.saveUserInfo(mContext, result);
                initUserInfo();
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    private void initUserInfo() {
        // Empty preference values leave a view's current text in place, except the avatar and the
        // birthday, which both get fallbacks.
        avatar = AppPreferences.getPortrait(this);
        if (!TextUtils.isEmpty(avatar)) {
            avatarView.setImageURI(Uri.parse(avatar));
        } else {
            avatarView.setImageURI(Uri.parse("res:///2130839606"));
        }

        String nickname = AppPreferences.getNickname(this);
        if (!TextUtils.isEmpty(nickname)) {
            nameView.setText(nickname);
        }

        if (!TextUtils.isEmpty(AppPreferences.getSex(this))) {
            genderView.setText(AppPreferences.getSex(this));
        }

        // Text and code come from the same preferences, so the shown city and the location sent on
        // save start out matching.
        address = AppPreferences.getAddress(this);
        locationCode = AppPreferences.getLocation(this);
        if (!TextUtils.isEmpty(address)) {
            locationView.setText(address);
        }

        String birthday = AppPreferences.getBirthday(this);
        if (!TextUtils.isEmpty(birthday)) {
            birthdayView.setText(birthday);
        } else {
            // Calendar months are 0-based, so month index 2 is shown as 3. Day and month are not
            // zero-padded, giving text shaped like year-3-5.
            Calendar c = Calendar.getInstance();
            birthdayView.setText(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH));
        }

        String workStr = AppPreferences.getCareer(this);
        job.setText(workStr == "" ? "" : workStr);
        String eduStr = AppPreferences.getEducation(this);
        education.setText(eduStr == "" ? "" : eduStr);
        String eduStarStr = AppPreferences.getFollowStar(this);
        favor.setText(eduStarStr == "" ? "" : eduStarStr);

        // The tip shows while any of job, education or favor is blank. Since initUserInfo runs
        // again after the server refresh, it is re-evaluated with the fetched values.
        if (job.getText().toString().equals("") || education.getText().toString().equals("") || favor.getText().toString().equals("")) {
            tvTip.setVisibility(View.VISIBLE);
        } else {
            AppPreferences.resetPersonInfoStart(this);
            tvTip.setVisibility(View.GONE);
        }

    }

    @Override
    public void onCropSuccess(String path) {
        // Only records and previews the image; the upload happens later in onSave through
        // postAvatar.
        picpath = path;
        isEdit = true;
        avatarView.setImageURI(Uri.parse("file://" + path));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Save is enabled for every result, including cancelled ones, because this runs before the
        // cancel check.
        setSaveViewEnable();

        if (cameraHelper != null) {
            // Forwarded before the cancel return so CameraHelper also sees camera, album and crop
            // results, including cancellations.
            cameraHelper.onActivityResult(requestCode, resultCode, intent);
        }

        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }

        // Request code 100 is the one both location paths use to start LocationActivity.
        if (requestCode == 100 && intent != null) {
            String city = intent.getStringExtra("city");
            locationCode = intent.getIntExtra("location", 0);
            if (!TextUtils.isEmpty(city)) {
                locationView.setText(city);
            }
            isEdit = true;
        }

        // NICKNAME is the type passed to EditTextActivity.launch for the nickname. Any other
        // result that carries an Intent still marks the screen as edited.
        if (intent != null) {
            int type = intent.getIntExtra("type", -1);
            if (type == EditTextActivity.NICKNAME) {
                String name = intent.getStringExtra("value");
                nameView.setText(name);
            }
            isEdit = true;
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @OnClick(R.id.nickname)
    void onNameClick() {
        // Taps that CommonUtils.isFastClick() reports as too fast are ignored.
        if (CommonUtils.isFastClick()) {
            return;
        }

        // The edited name comes back through onActivityResult.
        EditTextActivity.launch(this, EditTextActivity.NICKNAME, nameView.getText().toString());
        setSaveViewEnable();

    }

    @OnClick(R.id.location)
    void onLocationClick() {
        requestPermissionForLocation();
    }

    private void requestPermissionForLocation() {
        PackageManager pkgManager = getPackageManager();
        // 读写手机状态权限
        boolean read_phone_state = pkgManager.checkPermission(
                Manifest.permission.READ_PHONE_STATE, mContext.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        boolean permissionForCoarseLocation = pkgManager.checkPermission(
                Manifest.permission.ACCESS_COARSE_LOCATION, mContext.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        boolean permissionForFineLocation = pkgManager.checkPermission(
                Manifest.permission.ACCESS_FINE_LOCATION, mContext.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        boolean permissionReadExternalStorage = pkgManager.checkPermission(
                Manifest.permission.READ_EXTERNAL_STORAGE, mContext.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        boolean permissionWriteExternalStorage = pkgManager.checkPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, mContext.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        // Because && binds tighter than ||, the SDK 23 test guards only the phone-state term; a
        // missing location or storage permission triggers the request on any version. Otherwise
        // the location screen opens at once with request code 100.
        if (Build.VERSION.SDK_INT >= 23 && !read_phone_state
                || !permissionForCoarseLocation
                || !permissionForFineLocation
                || !permissionReadExternalStorage
                || !permissionWriteExternalStorage) {
            // All five permissions are requested together under code 1000, in the order
            // onRequestPermissionsResult checks them by index.
            ActivityCompat.requestPermissions(mContext, new String[]{
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 1000);

        } else {
            startActivityForResult(new Intent(this, LocationActivity.class), 100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 位置权限返回
        if (requestCode == 1000) {
            // All five results must be granted. Otherwise a warning toast is shown, but
            // LocationActivity still opens in both cases.
            if (grantResults.length != 5
                    || grantResults[0] != PackageManager.PERMISSION_GRANTED
                    || grantResults[1] != PackageManager.PERMISSION_GRANTED
                    || grantResults[2] != PackageManager.PERMISSION_GRANTED
                    || grantResults[3] != PackageManager.PERMISSION_GRANTED
                    || grantResults[4] != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.show(mContext, "强烈建议您允许定位相关权限，否则将不能进行正常定位！");
            }
            startActivityForResult(new Intent(this, LocationActivity.class), 100);

            // Camera权限返回
        } else if (requestCode == 1001) {
            // Both READ_EXTERNAL_STORAGE and CAMERA must be granted, in the order requested with
            // code 1001. Otherwise only a toast appears and the camera stays closed.
            if (grantResults.length == 2
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                ToastUtil.show(mContext, "强烈建议您允许相机权限，否则软件将不能启动相机");
            }

        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @OnClick(R.id.avatar)
    void onSelectAvatar() {
        // Returns without showing anything when CommonUtils.checkLogin reports false.
        if (!CommonUtils.checkLogin(mContext)) {
            return;
        }

        if (cameraHelper == null) {
            // Registering this activity as the callback is what routes finished crops to
            // onCropSuccess.
            cameraHelper = new CameraHelper(this);
            cameraHelper.setCallback(this);
        }
        MyDialogFragment f = MyDialogFragment.newInstance(MyDialogFragment.LIST,
                new String[]{"相机", "相册", "取消"}, null, null);
        f.setOnClickListener(new MyDialogFragment.DialogClickListener() {
            @Override
            public void onDialogClick(DialogInterface dialog, int which) {
                // Index 0 goes through the camera permission check, 1 opens the album, and 2
                // (cancel) only closes the dialog.
                if (which == 0) {
                    requestPermissionForCamera();

                } else if (which == 1) {
                    cameraHelper.openAlbum();
                }
            }
        });
        f.show(getSupportFragmentManager(), "AvatarCamera");
        // Save is enabled as soon as the dialog is shown, even if the user then cancels.
        setSaveViewEnable();
    }


    private void setSaveViewEnable() {
        saveView.setEnabled(true);
        saveView.setTextColor(getResources().getColor(R.color.tab_txt_color_ck));
    }

    private void openCamera() {
        // Reached only from paths that begin in onSelectAvatar, which creates cameraHelper first.
        cameraHelper.takePhoto();
    }

    private void requestPermissionForCamera() {
        PackageManager pkgManager = getPackageManager();

        // 读取存储卡权限
        boolean sdCard = pkgManager.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getPackageName()) == PackageManager.PERMISSION_GRANTED;
        // Camera相机权限
        boolean camera = pkgManager.checkPermission(Manifest.permission.CAMERA, getPackageName()) == PackageManager.PERMISSION_GRANTED;

        // The same precedence applies: the SDK test covers only the storage term, so a missing
        // camera permission is requested on any version.
        if (Build.VERSION.SDK_INT >= 23 && !sdCard || !camera) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA}, 1001);
        } else {
            openCamera();
        }
    }

    @OnClick(R.id.gender)
    void onSelectGender() {
        // Index 0 and 1 set the matching text; any other index, including 2, sets the last option.
        MyDialogFragment f = MyDialogFragment.newInstance(MyDialogFragment.LIST,
                new String[]{"男", "女", "未知"}, null, null);
        f.setOnClickListener(new MyDialogFragment.DialogClickListener() {
            @Override
            public void onDialogClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    genderView.setText("男");
                } else if (which == 1){
                    genderView.setText("女");
                } else{
                    genderView.setText("未知");
                }
            }
        });
        f.show(getSupportFragmentManager(), "DialogFragmentSex");
        setSaveViewEnable();
    }

    @OnClick(R.id.birthday)
    void onSelectBirthday() {
        if (CommonUtils.isFastClick()) {
            return;
        }

        // The picker opens on today's date, not the stored birthday. The maximum date is now, so
        // future dates cannot be picked. The choice arrives in onDateSet.
        Calendar c = Calendar.getInstance();
        DatePickerDialog datePicker = new DatePickerDialog(this, this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        datePicker.getDatePicker().setMaxDate(c.getTimeInMillis());
        datePicker.show();
        MyDialogFragment.dialogTitleLineColor(datePicker, getResources().getColor(R.color.orange));
        setSaveViewEnable();
    }


    @OnClick(R.id.fl_job)
    void onSelectJob() {
        if (CommonUtils.isFastClick()) {
            return;
        }

        // Indices 0 to 5 each set their own label; 6 or any other index falls through to the last
        // label.
        MyDialogFragment f = MyDialogFragment.newInstance(MyDialogFragment.LIST,
                new String[]{"无业游民", "学生", "蓝领", "白领", "店铺老板", "领导", "其他"}, null, null);
        f.setOnClickListener(new MyDialogFragment.DialogClickListener() {
            @Override
            public void onDialogClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    job.setText("无业游民");
                } else if (which == 1) {
                    job.setText("学生");
                } else if (which == 2) {
                    job.setText("蓝领");
                } else if (which == 3) {
                    job.setText("白领");
                } else if (which == 4) {
                    job.setText("店铺老板");
                } else if (which == 5) {
                    job.setText("领导");
                } else {
                    job.setText("其他");
                }
            }
        });
        f.show(getSupportFragmentManager(), "DialogFragmentJob");
        setSaveViewEnable();
    }

    @OnClick(R.id.fl_edu)
    void onSelectEdu() {
        if (CommonUtils.isFastClick()) {
            return;
        }
        // Same mapping as the job list: indices 0 to 5 map one-to-one, and everything else becomes
        // the last entry.
        MyDialogFragment f = MyDialogFragment.newInstance(MyDialogFragment.LIST,
                new String[]{"放牛娃", "小学生", "初中生", "高中生", "大学生", "研究生", "博士生"}, null, null);
        f.setOnClickListener(new MyDialogFragment.DialogClickListener() {
            @Override
            public void onDialogClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    education.setText("放牛娃");
                } else if (which == 1) {
                    education.setText("小学生");
                } else if (which == 2) {
                    education.setText("初中生");
                } else if (which == 3) {
                    education.setText("高中生");
                } else if (which == 4) {
                    education.setText("大学生");
                } else if (which == 5) {
                    education.setText("研究生");
                } else {
                    education.setText("博士生");
                }
            }
        });
        f.show(getSupportFragmentManager(), "DialogFragmentEdu");
        setSaveViewEnable();
    }

    @OnClick(R.id.fl_favor)
    void onSelectFavor() {
        if (CommonUtils.isFastClick()) {
            return;
        }
        // Index 0 and 1 map directly; any other index becomes the third label.
        MyDialogFragment f = MyDialogFragment.newInstance(MyDialogFragment.LIST,
                new String[]{"迷妹", "迷弟", "路人甲"}, null, null);
        f.setOnClickListener(new MyDialogFragment.DialogClickListener() {
            @Override
            public void onDialogClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    favor.setText("迷妹");
                } else if (which == 1) {
                    favor.setText("迷弟");
                } else {
                    favor.setText("路人甲");
                }
            }
        });
        f.show(getSupportFragmentManager(), "DialogFragmentFavor");
        setSaveViewEnable();
    }

    @OnClick(R.id.save)
    void onSave() {
        // Three cases. With no new image, picpath is empty and the stored avatar URL is sent. On
        // the first save after a crop, picurl is empty, so the file is uploaded and postAvatar
        // continues the save. On a retry after postInfo failed, picurl is set and is sent without
        // a second upload.
        if (TextUtils.isEmpty(picpath)) {
            updateUserInfo(avatar);
        } else if (!TextUtils.isEmpty(picurl)) {
            updateUserInfo(picurl);
        } else {
            File tmp = new File(picpath);
            postAvatar(tmp);
        }
    }

    private void updateUserInfo(String usericon) {
        String gender = genderView.getText().toString();
        String birthday = birthdayView.getText().toString();
        // Only the nickname is trimmed and required. A name of only spaces is rejected with a
        // toast and nothing is sent; the other fields go out as shown, even if empty.
        String nickname = nameView.getText().toString().trim();
        String jobStr = job.getText().toString();
        String educationStr = education.getText().toString();
        String favorStr = favor.getText().toString();

        if (TextUtils.isEmpty(nickname)) {
            ToastUtil.show(this, "用户名不能为空");
        } else {
            postInfo(gender, birthday, nickname, usericon, locationCode, jobStr, educationStr, favorStr);
            setSaveViewEnable();
        }
    }

    private void postInfo(String gender, String birthday, String nickname, String usericon, int location, String jobStr, String educationStr, String favorStr) {

        // When called after postAvatar, its loading dialog is already showing, so no second one is
        // opened.
        if (LoadingDialogUtil.dialog == null || !LoadingDialogUtil.dialog.isShowing()) {
            LoadingDialogUtil.show(mContext, "更新中...");
        }
        // location is locationCode: the saved location, or the city picked in this screen.
        ApiConfig.getApiService().updateUser(nickname, usericon, gender, birthday, location, "", jobStr, educationStr, favorStr)
                .enqueue(new ResponseCallback<User>() {
                    @Override
                    public void onSuccess(User user) {
                        // The returned user overwrites the preferences, so isEdit() no longer sees
                        // differences before the screen closes.
                        LoadingDialogUtil.dismiss(mContext);
                        User.saveUserInfo(UserEditActivity.this, user);
                        EventBus.getDefault().post(new FollowStateEvent());
                        // If any of the three optional fields is blank, a toast about completing
                        // the profile for reward points is shown and the screen finishes after
                        // 1500 ms. Otherwise it finishes after 200 ms.
                        if (jobStr.equals("") || educationStr.equals("") || favorStr.equals("")) {
                            ToastUtil.show(mContext, "信息修改成功，完善全部信息才可获得奖励积分喔！");
                            AppPreferences.resetPersonInfoStart(mContext);
                            // postDelayed on a view runs finish() on the main thread after the
                            // delay.
                            education.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 1500);
                        } else {
                            ToastUtil.show(mContext, "信息修改成功!");
                            AppPreferences.resetPersonInfoStart(mContext);
                            education.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 200);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The screen stays open with its edits, so the user can press save again;
                        // picurl keeps any uploaded avatar path.
                        LoadingDialogUtil.dismiss(mContext);
                        ToastUtil.show(mContext, msg);
                    }
                });
    }

    private void postAvatar(File file) {
        // The dialog stays open after a successful upload and is dismissed by postInfo's
        // callbacks.
        LoadingDialogUtil.show(mContext, "更新中...");
        ApiConfig.getApiService().uploadPortrait(RequestBody.create(MediaType.parse("image/*"), file), "usericonurl")
                .enqueue(new ResponseCallback<DataFile>() {
                    @Override
                    public void onSuccess(DataFile result) {
                        // Stored before continuing so a later retry of onSave reuses this path. On
                        // failure picurl stays empty, and the next save uploads the file again.
                        picurl = result.path;
                        updateUserInfo(picurl);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        LoadingDialogUtil.dismiss(mContext);
                        ToastUtil.show(mContext, msg);
                    }
                });
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Same year-month-day shape as the fallback in initUserInfo, with the 0-based month
        // shifted by one.
        birthdayView.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
    }


    @Override
    public void onBackPressed() {
        // When isEdit() returns true it has already shown the save prompt, so back waits for the
        // user's answer instead of leaving.
        if (!isEdit()) {
            super.onBackPressed();
        }

    }

    private boolean isEdit() {

        // Gender and birthday are compared untrimmed; nickname, job, education and favor are
        // trimmed first. If no birthday is stored, initUserInfo shows today's date, which differs
        // from the stored value, so this check marks the screen edited.
        if (!TextUtils.equals(genderView.getText().toString(), AppPreferences.getSex(this))) {
            isEdit = true;
        }

        if (!TextUtils.equals(birthdayView.getText().toString(), AppPreferences.getBirthday(this))) {
            isEdit = true;
        }

        if (!TextUtils.equals(nameView.getText().toString().trim(), AppPreferences.getNickname(this))) {
            isEdit = true;
        }

        if (!TextUtils.equals(job.getText().toString().trim(), AppPreferences.getCareer(this))) {
            isEdit = true;
        }

        if (!TextUtils.equals(education.getText().toString().trim(), AppPreferences.getEducation(this))) {
            isEdit = true;
        }

        if (!TextUtils.equals(favor.getText().toString().trim(), AppPreferences.getFollowStar(this))) {
            isEdit = true;
        }

        if (isEdit) {
            // Choice 0 saves through onSave, which closes the screen only if the update succeeds.
            // Any other choice finishes without saving.
            OrangeDialogFragment f = OrangeDialogFragment.newInstance("温馨提示", "您的信息已修改，是否保存", "是", "否");
            f.setOnClickListener(new OrangeDialogFragment.OnDialogClickListener() {
                @Override
                public void onClick(int which) {
                    if (which == 0) {
                        onSave();
                    } else {
                        finish();
                    }
                }
            });
            f.show(getSupportFragmentManager(), "person_dialog");
        }
        return isEdit;
    }

}
