/*
 * Shows the signed-in user's profile and lets them edit the avatar, name, gender, birthday and
 * region before sending everything back in one save. initData fills the labels from the server,
 * and each row's click handler opens a dialog or activity that rewrites its label and, for gender,
 * the gender field. The avatar runs through several steps: permission request, source dialog,
 * camera or gallery result, cropImage, the crop result, then uploadImage, which stores
 * uploadedPhotoUrl. These steps share pickedFile, croppedFile and imageFileName, and each expects
 * the earlier one to have set them. saveUserInfo reads the values back from the labels rather than
 * from userInfo, posts events on success and closes the screen.
 */
package com.weldevia.xs.ui.find;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.DateUtils;
import com.weldevia.xs.R;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.MyUserInfo;
import com.weldevia.xs.bean.lty.PhotoUrl;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.dialog.GenderDialog;
import com.weldevia.xs.dialog.GenderSelectListener;
import com.weldevia.xs.dialog.PhotoSourceDialog;
import com.weldevia.xs.dialog.PhotoSourceListener;
import com.weldevia.xs.event.BookMarkAdapter;
import com.weldevia.xs.event.BookShelfEvent;
import com.weldevia.xs.event.LoginSuccessEvent;
import com.weldevia.xs.image.ImageLoader;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.ui.date.DatePickerDialog;
import com.weldevia.xs.ui.date.address.AddressDialog;
import com.weldevia.xs.ui.date.address.AddressManager;
import com.weldevia.xs.ui.date.address.Area;
import com.weldevia.xs.ui.login.LoginActivity;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;
import com.weldevia.xs.utils.UriUtils;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class AppUserActivity extends BaseActivity {
    /**
     * Request codes that onActivityResult switches on; they must stay distinct from one another.
     */
    private static final int REQUEST_GALLERY = 1001;
    private static final int REQUEST_CAMERA = 1002;
    private static final int REQUEST_CROP = 101;
    /**
     * Shared folder for camera captures and crop output under the external storage root; each
     * writer calls mkdirs first if it is missing.
     */
    private static final File cameraCacheDir = new File(Environment.getExternalStorageDirectory() + "/CameraCache");
    /**
     * Used to start UserNameActivity; its result is read from the "name" extra.
     */
    static final int REQUEST_USER_NAME = 1004;
    /**
     * Static, so it outlives a recreated instance; the camera branch of onActivityResult rebuilds
     * pickedFile from cameraCacheDir and this name when the field is null or the file is gone.
     */
    private static String imageFileName;

    @BindView(R.id.iv_title_left)
    ImageView ivTitleLeft;// 后退
    @BindView(R.id.tv_title_content)
    TextView tvTitleContent;// 标题
    @BindView(R.id.img_photo)
    ImageView imgPhoto;
    @BindView(R.id.img_right1)
    ImageView imgRight1;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.img_right3)
    ImageView imgRight3;
    @BindView(R.id.re_name)
    RelativeLayout reName;

    @BindView(R.id.img_right4)
    ImageView imgRight4;
    @BindView(R.id.tv_graden)
    TextView tvGraden;
    @BindView(R.id.re_graden)
    RelativeLayout reGraden;

    @BindView(R.id.re_data)
    RelativeLayout reData;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.img_right6)
    ImageView imgRight6;

    @BindView(R.id.tv_view)
    TextView tvView;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.re_city)
    RelativeLayout reCity;

    @BindView(R.id.tv_id)
    TextView tvId;

    @BindView(R.id.view_title)
    LinearLayout viewTitle;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.re_photo)
    RelativeLayout rePhoto;

    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;// 右边
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;


    //获取到图片
    private Bitmap photoBitmap;
    /**
     * Source image: the camera target or the file resolved from a gallery pick; cropImage takes
     * its URI as input.
     */
    private File pickedFile;
    /**
     * Set by cropImage before the crop activity launches and read when REQUEST_CROP returns; if it
     * was never set, the resulting NullPointerException is caught there.
     */
    private File croppedFile;
    private MyUserInfo userInfo;


    private File tempFile;
    private String cityName;
    /**
     * Empty until the gender dialog reports a choice; saveUserInfo maps "男" to 1, "女" to 0 and
     * otherwise resends the gender stored in UserSession.
     */
    String gender = "";
    /**
     * Only slots 0 and 1 are written, by the date picker's listener.
     */
    String[] dateValues = new String[10];
    String birthday;


    private Uri imageUri;
    /**
     * Stays empty until an upload returns error 0, so a save without a new upload sends "" as the
     * photo value.
     */
    private String uploadedPhotoUrl = "";
    /**
     * Filled through putParam; the region picker writes the "DISTICT" key here.
     */
    HashMap<String, Object> params = new HashMap<>();


    /**
     * overridePendingTransition has to follow startActivity to apply the slide-in animation to
     * this transition.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AppUserActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user;
    }

    /**
     * Any stored gender other than 0 shows "男", so both 1 and 2 display that label.
     */
    @Override
    public void initViews() {
        if (UserSession.getGender() == 0) {
            tvGraden.setText("女");
        } else {
            tvGraden.setText("男");
        }

    }

    /**
     * Requests the profile with the session token and keeps the subscription in the inherited
     * field. Labels keep their layout defaults when the call fails, is unsuccessful or carries no
     * data. The birthday is formatted with 年/月/日 so that saveUserInfo can turn it back into a
     * dash-separated date.
     */
    @Override
    public void initData() {
        subscription = ApiClient.getInstance().getUserInfo(UserSession.getToken()).subscribe(new ApiSubscriber<ApiResponse<MyUserInfo>>() {
            @Override
            public void onSuccess(ApiResponse<MyUserInfo> t) {
                super.onSuccess(t);
                // isLogin false means the server rejected the session, whatever isSuccess reports.
                if (t.isLogin) {
                    if (t.isSuccess()) {
                        if (t.data != null) {
                            userInfo = t.data;
                            if (StringUtils.isNotEmpty(userInfo.iconurl)) {
                                ImageLoader.getInstance().loadAvatar(AppUserActivity.this, userInfo.iconurl, imgPhoto);
                            }
                            // Concatenating with "" hands setText a String, so the id is never
                            // taken as a resource id.
                            tvId.setText(userInfo.id + "");
                            if (StringUtils.isNotEmpty(userInfo.address)) {
                                tvCity.setText(userInfo.address);
                            } else {
                                tvCity.setText("未填写");
                            }
                            if (StringUtils.isNotEmpty(userInfo.name)) {
                                tvName.setText(userInfo.name);
                            }

                            if (userInfo.birthday != null) {
                                tvDate.setText(DateUtils.format(userInfo.birthday, "yyyy年MM月dd日"));
                            } else {
                                tvDate.setText("未填写");
                            }
                        }
                    }

                } else {
                    // Nothing happens when no token is stored; otherwise the session is cleared
                    // before the login screen opens.
                    if (StringUtils.isNotEmpty(UserSession.getToken())) {
                        ToastUtils.show("你的账号已在别处登录");
                        UserSession.setToken("");
                        UserSession.setOpenId("");
                        LoginActivity.start(AppUserActivity.this, "个人信息页面");
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Does nothing unless UserSession reports a login. Every field is taken from what the screen
     * shows: a server value, a picker edit or the placeholder, and placeholders for birthday or
     * city are sent as null. onFinish receives a success flag but posts LoginSuccessEvent and
     * closes the screen without checking it, so the activity finishes after a failed save too.
     */
    private void saveUserInfo() {
        if (UserSession.isLogin()) {
            birthday = tvDate.getText().toString().trim();
            // Turns the displayed date, built by initData or the date picker, into a
            // dash-separated value by replacing 年 and 月 with dashes and dropping 日. The 未填写
            // placeholder sends null instead.
            String birthdayParam = birthday.replace("年", "-").replace("月", "-").replace("日", "");
            // Arguments in order: openId, name, birthday, city, token, photo URL, gender. For
            // example, with gender "女" the last value is 0; with gender "" it is
            // UserSession.getGender().
            subscription = ApiClient.getInstance().updateUserInfo(UserSession.getOpenId(), tvName.getText().toString().trim(), birthday.equals("未填写") ? null : birthdayParam, tvCity.getText().toString().trim().equals("未填写") ? null : tvCity.getText().toString().trim(), UserSession.getToken(), StringUtils.isNotEmpty(uploadedPhotoUrl) ? uploadedPhotoUrl : "", "男".equals(gender) ? 1 : ("女".equals(gender) ? 0 : UserSession.getGender())).subscribe(new ApiSubscriber<ApiResponse>() {
                @Override
                public void onSuccess(ApiResponse t) {
                    super.onSuccess(t);
                    if (t.isLogin) {
                        if (t.isSuccess()) {
                            EventBus.getDefault().post(new BookMarkAdapter());
                            // The stored gender changes only when one was chosen in the dialog
                            // during this visit.
                            if ("男".equals(gender)) {
                                UserSession.setGender(1);
                            } else if ("女".equals(gender)) {
                                UserSession.setGender(0);
                            }
                            EventBus.getDefault().post(new BookMarkAdapter());
                            EventBus.getDefault().post(new BookShelfEvent("性别更改"));
                            ToastUtils.show("保存成功");
                        } else {
                            ToastUtils.show(t.msg);
                            ToastUtils.show( "保存失败");
                        }

                    } else {
                        // Session rejected on save: both credentials are cleared, and onFinish
                        // still closes this screen once the login activity starts.
                        UserSession.setOpenId("");
                        UserSession.setToken("");
                        ToastUtils.showLong("你的账号已在别的手机登录，请重新登录");
                        LoginActivity.start(AppUserActivity.this, "AppUserActivity");
                    }

                }

                @Override
                public void onFailure(String msg) {
                    super.onFailure(msg);
                    ToastUtils.show(msg);
                }

                @Override
                public void onFinish(boolean success, ApiResponse t, Throwable e) {
                    super.onFinish(success, t, e);
                    EventBus.getDefault().post(new LoginSuccessEvent());
                    finish();
                }
            });
        }
    }


    /**
     * One handler for all bound rows. ClickUtils.canClick gates save, name, gender, date and city
     * against rapid repeat taps; back and photo are not gated.
     */
    @OnClick({R.id.iv_title_left, R.id.tv_title_right, R.id.re_photo, R.id.re_name, R.id.re_graden, R.id.re_data, R.id.re_city})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.tv_title_right:
                if (ClickUtils.canClick()) {
                    saveUserInfo();
                }
                break;
            case R.id.re_photo: //选择头像
                // The source dialog appears only after camera and both storage permissions are
                // granted; a denial only shows a retry toast.
                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionsResultAction() {

                    @Override
                    public void onGranted() {
                        PhotoSourceDialog dlg = new PhotoSourceDialog(AppUserActivity.this, new PhotoSourceListener() {

                            @Override
                            public void onSourceSelected(int src) {
                                // Source 0 opens the camera; any other value opens the gallery.
                                if (src == 0) {
                                    //打开照相
                                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                        //创建File对象，用于存储拍照的图片
                                        if (!cameraCacheDir.exists()) {
                                            cameraCacheDir.mkdirs();
                                        }
                                        // Millisecond timestamp name, kept in the static field so
                                        // onActivityResult can rebuild pickedFile from it.
                                        imageFileName = System.currentTimeMillis() + ".jpg";
                                        pickedFile = new File(cameraCacheDir, imageFileName);
                                        Intent intent = new Intent(
                                                MediaStore.ACTION_IMAGE_CAPTURE);
                                        // 从文件中创建uri
                                        if (Build.VERSION.SDK_INT >= 24) {
                                            Uri takeImageUrl = FileProvider.getUriForFile(AppUserActivity.this, "com.weldevia.xs.provider", pickedFile);

                                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            intent.putExtra(MediaStore.EXTRA_OUTPUT, takeImageUrl);

                                        } else {
                                            Uri uri = Uri.fromFile(pickedFile);
                                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                        }
                                        startActivityForResult(intent, REQUEST_CAMERA);
                                    } else {
                                        Toast.makeText(AppUserActivity.this, "没有SD卡", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    //打开图库
                                    Intent intent = new Intent();
                                    // Asks for any openable image; the result arrives under
                                    // REQUEST_GALLERY as a URI in data.
                                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                                    intent.setType("image/*");
                                    if (Build.VERSION.SDK_INT < 19) {
                                        intent.setAction(Intent.ACTION_GET_CONTENT);
                                    } else {
                                        intent.setAction(Intent.ACTION_GET_CONTENT);
                                    }
                                    startActivityForResult(intent, REQUEST_GALLERY);
                                }
                            }

                        });
                        dlg.show();
                    }

                    @Override
                    public void onDenied(String permission) {
                        Toast.makeText(AppUserActivity.this, "获取权限失败，请点击重试", Toast.LENGTH_LONG).show();
                    }
                });

                break;
            case R.id.re_name: //编辑名字
                if (ClickUtils.canClick()) {
                    startActivityForResult(new Intent(this, UserNameActivity.class), REQUEST_USER_NAME);
                    overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
                }
                break;
            case R.id.re_graden: //选择性别

                if (ClickUtils.canClick()) {
                    final GenderDialog dialog = new GenderDialog(this, new GenderSelectListener() {
                        @Override
                        public void onGenderSelected(String selectedGender) {
                            // Only the field and label change here; the server sees the choice
                            // only when save is tapped.
                            gender = selectedGender;
                            tvGraden.setText(gender);
                            tvGraden.setTextColor(getResources().getColor(R.color.commen_sixsix));
                            Log.e("性别", gender);
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.re_data: //出生日期
                if (ClickUtils.canClick()) {
                    showDatePicker();
                }

                break;
            case R.id.re_city: //城市
                if (ClickUtils.canClick()) {
                    showAddressPicker();
                }
                break;
        }
    }

    /**
     * Opens a picker preset to 2018-1-1 and returns the array at once, before the user chooses
     * anything, so its slots still hold their earlier values at that point. The listener drops the
     * last character of year and month: if the picker delivers "2018年", "3月", "5日", slot 1 becomes
     * "2018-3-5" and the label shows 2018年3月5日.
     */
    private String[] showDatePicker() {

        DatePickerDialog picker = new DatePickerDialog(this);
        picker.setSelectedDate("2018", "1", "1");
        picker.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(String year, String month, String day) {
                StringBuilder sb = new StringBuilder();
                sb.append(year.substring(0, year.length() - 1)).append("-").append(month.substring(0, month.length() - 1)).append("-").append(day);

                dateValues[0] = year + month + day;
                dateValues[1] = sb.toString();
                tvDate.setText(year + month + day);
                tvDate.setTextColor(getResources().getColor(R.color.commen_sixsix));

            }
        });
        picker.setCanceledOnTouchOutside(false);
        picker.setCancelable(true);
        picker.show();
        return dateValues;
    }


    /**
     * The listener dismisses the dialog itself, shows the province, city and county names joined
     * without separators, and records the city id under "DISTICT". The id is also saved through
     * AddressManager, but only when its data is loaded. saveUserInfo sends the joined label text
     * as the city.
     */
    private void showAddressPicker() {
        AddressDialog.Builder builder = new AddressDialog.Builder(this, false, "", "", "");
        builder.setOnAddressSelectedListener(new AddressDialog.OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(AddressDialog dialog, Area province, Area city, Area county) {
                dialog.dismiss();
                cityName = province.getName() + city.getName() + county.getName();
                tvCity.setText(cityName);
                tvCity.setTextColor(getResources().getColor(R.color.commen_sixsix));
                putParam("DISTICT", city.getId());
                if (AddressManager.getInstance().isLoaded()) {
                    AddressManager.getInstance().saveSelection("DISTICT", city.getId());
                }
            }
        });
        AddressDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
    }


    /**
     * TextUtils.isEmpty covers null too, so a null or empty value leaves any existing entry
     * untouched.
     */
    private void putParam(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    private void removeParam(String key) {
        params.remove(key);
    }


    /**
     * Drives the avatar pipeline. A gallery or camera result goes to cropImage, and a crop result
     * goes to uploadImage; a name result only updates the label. super is called after the switch,
     * including when a case breaks early.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {
            switch (requestCode) {

                //文件选择返回
                case REQUEST_GALLERY:
                    try {

                        if (data != null) {
                            // UriUtils converts the picked URI to a file path; a cancelled pick
                            // (null data) or an empty path ends the chain here.
                            String filePath = UriUtils.getPath(this, data.getData());
                            if (StringUtils.isNotEmpty(filePath)) {
                                pickedFile = new File(filePath);
                                cropImage(Uri.fromFile(pickedFile));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case REQUEST_CROP:
                    try {
                        // No resultCode check here; a cancelled crop leaves the output file empty
                        // or absent, which uploadImage's size check then skips.
                        uploadImage(croppedFile.getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    break;
                case REQUEST_CAMERA: //拍照返回
                    try {
                        // This break leaves the switch, so a cancelled capture never reaches
                        // cropImage.
                        if (resultCode != RESULT_OK) {
                            break;
                        }
                        // Covers a null field, such as after the instance was recreated while the
                        // camera app was open, by rebuilding the path from the static name.
                        if (pickedFile == null || !pickedFile.exists()) {
                            pickedFile = new File(cameraCacheDir, imageFileName);
                        }

                        cropImage(Uri.fromFile(pickedFile));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case REQUEST_USER_NAME:
                    try {
                        // Updates the label only when the returned name is non-empty and the view
                        // is still bound.
                        if (data != null && StringUtils.isNotEmpty(data.getStringExtra("name")) && tvName != null) {
                            tvName.setText(data.getStringExtra("name"));
                            tvName.setTextColor(getResources().getColor(R.color.commen_sixsix));
                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }

                    break;
            }

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);

    }


    /**
     * 调用系统的裁剪
     */
    public void cropImage(Uri uri) {

        try {
            String perImageName = System.currentTimeMillis() + ".jpg";
            if (!cameraCacheDir.exists()) {
                cameraCacheDir.mkdirs();
            }
            croppedFile = new File(cameraCacheDir, perImageName);
            // 输出图像的保存路径
            Uri outputUri = Uri.fromFile(new File(croppedFile
                    .getPath()));
            Intent i = new Intent(
                    "com.android.camera.action.CROP");
            String filePath = UriUtils.getPath(this, uri);

            if (Build.VERSION.SDK_INT >= 24) {
                Uri takeImageUrl = FileProvider.getUriForFile(this, "com.weldevia.xs.provider", new File(filePath));
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                i.putExtra("noFaceDetection", true);
                i.setDataAndType(takeImageUrl, "image/*");
            } else if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 24) {
                Uri takeImageUrl = Uri.fromFile(new File(filePath));
                i.setDataAndType(takeImageUrl, "image/*");
            } else {
                i.setDataAndType(uri, "image/*");
            }

            i.putExtra("crop", "true");
            // Equal aspect values give a 1:1 crop, scaled to a 200 by 200 pixel output.
            i.putExtra("aspectX", 20);
            i.putExtra("aspectY", 20);
            i.putExtra("outputX", 200);
            i.putExtra("outputY", 200);
            i.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            i.putExtra("outputFormat", "JPEG");
            startActivityForResult(i, REQUEST_CROP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 上传图片
     */
    private void uploadImage(final String filePath) {
        // Files of 10 bytes or less are skipped without a message; a missing file reports length 0
        // and falls in that case.
        if (filePath != null) {
            try {
                File file = new File(filePath);
                if (file.length() > 10) {
                    RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), file);
                    // Sent as multipart form field "file" under the file's own name.
                    MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                    subscription = ApiClient.getInstance().uploadPhoto(multipartBody).subscribe(new ApiSubscriber<PhotoUrl>() {
                        @Override
                        public void onSuccess(PhotoUrl t) {
                            super.onSuccess(t);
                            // error 0 marks success; only then does the returned URL replace
                            // uploadedPhotoUrl and the avatar view, so a later save sends it.
                            if (t.error == 0) {
                                ToastUtils.show("上传成功");
                                uploadedPhotoUrl = t.fileUrl;
                                if (StringUtils.isNotEmpty(uploadedPhotoUrl)) {
                                    ImageLoader.getInstance().loadAvatar(AppUserActivity.this, uploadedPhotoUrl, imgPhoto);
                                }
                            } else {
                                ToastUtils.show("上传失败");
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            super.onFailure(msg);
                            ToastUtils.show("上传失败");
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (photoBitmap != null && photoBitmap.isRecycled()) {
            photoBitmap.recycle();
            photoBitmap = null;
        }
    }

}
