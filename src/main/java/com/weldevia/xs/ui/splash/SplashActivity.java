/*
 * Launch screen that does all its startup work in one pass of initViews and then hands off to
 * MainActivity or GenderselectActivity. In order, it registers or binds the device with the
 * server, shows the splash bitmap and fetches a splash banner on a background thread. It then
 * migrates locally stored books into the greenDAO tables once, records the app version and may
 * call the upgrade check. Finally it starts the next screen and opens any screen named by stored
 * push data. The DAO references and book lists are used only during that one-time migration.
 */
package com.weldevia.xs.ui.splash;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.R;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.data.LocalBookManager;
import com.weldevia.xs.data.BookRecommendManager;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.bean.lty.AllActivior;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.BannerInfo;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.bean.lty.LatelyTime;
import com.weldevia.xs.bean.lty.UpgradeWrapper;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.greendao.gen.BookInfoDao;
import com.weldevia.xs.greendao.gen.LatelyTimeDao;
import com.weldevia.xs.ui.detail.BookDetailActivity;
import com.weldevia.xs.ui.main.BookStore.FreeActivity;
import com.weldevia.xs.ui.main.MainActivity;
import com.weldevia.xs.ui.main.sign.SignActivity;
import com.weldevia.xs.utils.BitmapUtils;
import com.weldevia.xs.utils.DeviceUtils;
import com.weldevia.xs.utils.JsonUtils;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.webview.ActiviorWebViewActivity;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {
    @BindView(R.id.img)
    ImageView img;
    private LatelyTimeDao latelyTimeDao;
    private BookInfoDao bookInfoDao;
    private List<BookInfo> bookList;
    private List<BookInfo> recommendBookList;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this instance is not the root of its task, it closes itself instead of staying on
        // top of the existing stack.
        if (!isTaskRoot()) {
            finish();
        }

    }

    @Override
    public int getLayoutId() {

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_splash;
    }

    @Override
    public void initViews() {
        // This becomes true once the next screen has been started, so the catch block below does
        // not start that screen a second time.
        boolean nextStarted = false;
        try {
            // Without an open id, only an unregistered device is reported. registerDevice runs on
            // each launch until a successful response stores a non-empty uploaded marker, and
            // later launches then skip it. With an open id, bindUserDevice is sent on every launch
            // and its result is ignored.
            if (!StringUtils.isNotEmpty(UserSession.getOpenId())) {
                if (!StringUtils.isNotEmpty(UserSession.getDeviceUploaded())) {
                    subscription = ApiClient.getInstance().registerDevice(DeviceUtils.getDeviceId(SplashActivity.this), DeviceUtils.getImei(SplashActivity.this), XsApp.getInstance().getChannedId(), UserSession.getClientId()).subscribe(new ApiSubscriber<ApiResponse<Long>>() {
                        @Override
                        public void onSuccess(ApiResponse<Long> responses) {
                            super.onSuccess(responses);

                            if (responses.isSuccess()) {
                                // The device id and the marker are stored only on a successful
                                // response. A failed call leaves the marker empty, so registration
                                // is tried again on the next launch.
                                UserSession.setDeviceId(responses.data);
                                UserSession.setDeviceUploaded("已经上传过了");
                            }
                        }

                        @Override
                        public void onFailure(String s) {
                            super.onFailure(s);
                        }
                    });
                }
            } else {
                subscription = ApiClient.getInstance().bindUserDevice(UserSession.getOpenId(), UserSession.getToken(), DeviceUtils.getDeviceId(SplashActivity.this), DeviceUtils.getImei(SplashActivity.this), XsApp.getInstance().getChannedId(), UserSession.getClientId()).subscribe(new ApiSubscriber<ApiResponse<Boolean>>() {
                    @Override
                    public void onSuccess(ApiResponse<Boolean> responses) {
                        super.onSuccess(responses);
                    }

                    @Override
                    public void onFailure(String s) {
                        super.onFailure(s);
                    }
                });
            }
            Log.e("打印手机imei", DeviceUtils.getImei(SplashActivity.this));
            img.setImageBitmap(
                    BitmapUtils.readBitmap(SplashActivity.this, R.drawable.img_splash));
            // The banner request is synchronous, so it runs on its own thread. A null or empty
            // list leaves whatever splash banner was stored before; otherwise the first entry is
            // saved as JSON.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    List<BannerInfo> infos = ApiClient.getInstance().getBannersSync(16, XsApp.getInstance().getVersionCode());
                    if (infos == null || infos.size() <= 0) {
                        return;
                    } else {
                        UserSession.setSplashBanner(JsonUtils.toJson(infos.get(0)));
                    }
                }
            }).start();
            // One-time copy of the books held by LocalBookManager and BookRecommendManager into
            // the greenDAO tables. The migrated flag is set only after both copies finish. An
            // exception midway skips the flag, so the whole step runs again on the next launch,
            // and the per-row existence checks keep rows from being duplicated.
            if (!UserSession.isLocalDataMigrated()) {
                latelyTimeDao = XsApp.getDaoInstant().getLatelyTimeDao();
                bookInfoDao = XsApp.getDaoInstant().getBookInfoDao();
                // An open id of 0 reads the local books stored under an empty key; any other open
                // id is used as the key directly.
                if (UserSession.getOpenId().equals("0")) {
                    bookList = LocalBookManager.getInstance().getBooks("");
                } else {
                    bookList = LocalBookManager.getInstance().getBooks(UserSession.getOpenId());
                }
                if (bookList != null && bookList.size() > 0) {
                    for (BookInfo item : bookList) {
                        // A LatelyTime row is added only when none exists yet for this open id and
                        // book id. The book's cut time and the row's cur time come from one
                        // currentTimeMillis reading, so the two always match.
                        if (latelyTimeDao.queryBuilder().where(LatelyTimeDao.Properties.OpenId.eq(UserSession.getOpenId()), LatelyTimeDao.Properties.BookId.eq(item.id)).unique() == null) {
                            item.setOpenId(UserSession.getOpenId());
                            long current = System.currentTimeMillis();
                            latelyTime = new LatelyTime();
                            item.setCutTime(current);
                            latelyTime.setCurTime(current);
                            latelyTime.setBookInfo(item);
                            latelyTime.setBookId(item.id);
                            latelyTime.setOpenId(UserSession.getOpenId());
                            long rowId = latelyTimeDao.insertOrReplace(latelyTime);
                            Log.e("打印插入数据", "" + rowId);
                        }
                    }

                }
                LocalBookManager.getInstance().close();
                recommendBookList = BookRecommendManager.getInstance().getBooks(UserSession.getOpenId());
                if (recommendBookList != null && recommendBookList.size() > 0) {
                    for (BookInfo bookInfo : recommendBookList) {
                        // A recommended book is inserted into the BookInfo table only when no row
                        // exists yet for this open id and book id. It is saved with the current
                        // time and a recommend value of 0.
                        if (bookInfoDao.queryBuilder().where(BookInfoDao.Properties.openId.eq(UserSession.getOpenId()), BookInfoDao.Properties.Id.eq(bookInfo.id)).unique() == null) {
                            bookInfo.setOpenId(UserSession.getOpenId());
                            long now = System.currentTimeMillis();
                            bookInfo.setCutTime(now);
                            bookInfo.setBookRecommend(0);
                            bookInfoDao.insertOrReplace(bookInfo);
                        }
                    }
                }
                BookRecommendManager.getInstance().close();
                UserSession.setLocalDataMigrated(true);
            }
            Log.e("app的渠道", "" + XsApp.getInstance().getChannedId());
            Log.e("app的版本", "" + XsApp.getInstance().getVersionCode());
            UserSession.setLaunchState(0);
            // A stored version code of 0 means none has been saved yet, so the current code is
            // simply stored. Otherwise the upgrade check is sent only when the version went up:
            // stored 12 and current 13 saves 13 and calls checkUpgrade once. On the next launch 13
            // equals 13, so the code is only rewritten. An equal or lower current version is
            // stored without any call.
            if (UserSession.getLastVersionCode() != 0) {
                if (XsApp.getInstance().getVersionCode() > UserSession.getLastVersionCode()) {
                    UserSession.setLastVersionCode(XsApp.getInstance().getVersionCode());
                    Log.e("保存了app的版本", "" + XsApp.getInstance().getVersionCode());

                    subscription = ApiClient.getInstance().checkUpgrade(XsApp.getInstance().getApkUpdateChannedId()).subscribe(new ApiSubscriber<ApiResponse<UpgradeWrapper>>() {
                        @Override
                        public void onSuccess(ApiResponse<UpgradeWrapper> wrapper) {
                            super.onSuccess(wrapper);
                            // Only the message is logged; the wrapper's data is not used here.
                            if (StringUtils.isNotEmpty(wrapper.msg)) {
                                Log.e("调用了更新apk的接口", wrapper.msg);
                            } else {
                                Log.e("调用了更新apk的接口", "上传成功，没有msg信息");
                            }

                        }

                        @Override
                        public void onFailure(String s) {
                            super.onFailure(s);
                            Log.e("调用了更新apk失败了", s);
                        }
                    });
                } else {
                    UserSession.setLastVersionCode(XsApp.getInstance().getVersionCode());
                }
            } else {
                UserSession.setLastVersionCode(XsApp.getInstance().getVersionCode());
            }

            // The stored gender choice decides the next screen. GenderselectActivity itself goes
            // on to MainActivity after a pick.
            if (UserSession.isGenderSelected()) {
                MainActivity.start(SplashActivity.this);
            } else {
                GenderselectActivity.start(SplashActivity.this);
            }
            nextStarted = true;

            // Stored push data is cleared before it is parsed, so it is acted on at most once,
            // even if the JSON is malformed.
            if (StringUtils.isNotEmpty(UserSession.getPushData())) {
                String pushData = UserSession.getPushData();
                UserSession.setPushData("");
                Log.e("推送数据", pushData);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(pushData);
                    // optInt returns 0 for a missing or non-numeric field, so a push with no type
                    // falls to the default case and opens nothing. Types 1 to 5 each start one
                    // more screen on top of the one already started, passing the push id as
                    // PUSHID. Cases 1 to 4 also add a msg tag that names the target.
                    int pushType = jsonObject.optInt("type");
                    Log.e("推送数据", "" + pushType);
                    switch (pushType) {
                        case 1:
                            //书籍详情
                            int bookId = jsonObject.optInt("bookId");
                            int detailPushId = jsonObject.optInt("id");
                            Intent detailIntent = new Intent(SplashActivity.this, BookDetailActivity.class);
                            detailIntent.putExtra("bookId", bookId);
                            detailIntent.putExtra("PUSHID", detailPushId);
                            detailIntent.putExtra("msg", "bookdetail");
                            SplashActivity.this.startActivity(detailIntent);
                            Log.e("推送数据详情", "qqqq");
                            break;
                        case 2:
                            //主页
                            int mainPushId = jsonObject.optInt("id");
                            Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                            mainIntent.putExtra("PUSHID", mainPushId);
                            mainIntent.putExtra("msg", "bookshelf");
                            SplashActivity.this.startActivity(mainIntent);
                            Log.e("推送数据Main", "qqqq");
                            break;
                        case 3:
                            //免费
                            int freePushId = jsonObject.optInt("id");
                            Intent freeIntent = new Intent(SplashActivity.this, FreeActivity.class);
                            freeIntent.putExtra("msg", "free");
                            freeIntent.putExtra("PUSHID", freePushId);
                            SplashActivity.this.startActivity(freeIntent);
                            Log.e("推送数据Free", "qqqq");
                            break;
                        case 4:
                            int signPushId = jsonObject.optInt("id");
                            Intent signIntent = new Intent(SplashActivity.this, SignActivity.class);
                            signIntent.putExtra("msg", "sign");
                            signIntent.putExtra("PUSHID", signPushId);
                            SplashActivity.this.startActivity(signIntent);
                            Log.e("推送数据Sign", "qqqq");
                            break;
                        case 5:
                            //活动
                            int activityPushId = jsonObject.optInt("id");
                            int activityBookId = jsonObject.optInt("bookId");
                            Log.e("推送的ID", "" + activityBookId);
                            String activityName = jsonObject.optString("title");
                            // The URL comes from the activitynUrl key, and the AllActivior id is
                            // taken from bookId. The push id travels separately as PUSHID.
                            String activityUrl = jsonObject.optString("activitynUrl");
                            AllActivior allActivior = new AllActivior();
                            allActivior.activityName = activityName;
                            allActivior.activityUrl = activityUrl;
                            allActivior.id = activityBookId;
                            Intent activityIntent = new Intent(SplashActivity.this, ActiviorWebViewActivity.class);
                            activityIntent.putExtra("PUSHID", activityPushId);
                            activityIntent.putExtra("BANNERINFO", allActivior);
                            SplashActivity.this.startActivity(activityIntent);
                            Log.e("推送数据Avtivity", "qqqq");
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("没有获取到推送数据", "没有获取到推送数据");
            }

            // An exception above is printed; the catch still opens the next screen and finishes.
            finish();

        } catch (Exception e) {
            e.printStackTrace();
            // If the failure came after the next screen had started, only finish runs. Otherwise
            // the same gender-based choice is made here, so the app never stays on the splash
            // screen.
            if (!nextStarted) {
                if (UserSession.isGenderSelected()) {
                    MainActivity.start(SplashActivity.this);
                } else {
                    GenderselectActivity.start(SplashActivity.this);
                }
            }
            finish();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onPause() {
        // TCAgent page timing: onPageEnd here closes the timing that onPageStart opened in
        // onResume.
        super.onPause();
        /**
         * 结束统计Activity页面。
         */
        TCAgent.onPageEnd(this, "开始页面退出");
    }


    @Override
    protected void onResume() {
        super.onResume();
        /**
         * 开始统计Activity页面。
         */
        TCAgent.onPageStart(this, "开始页面进入");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (img != null) {
            // Resource id 0 clears the ImageView's drawable, so it drops its reference to the
            // splash bitmap.
            img.setImageResource(0);
        }
        if (UserSession.isGenderSelected()){
            System.gc();
        }
    }

    /**
     * Static helper that any screen can call with its own context. It shows a dialog that neither
     * the back button nor an outside tap can dismiss, so the user must press a button. The
     * positive button opens the system details settings page for this app, using a package URI
     * built from the context's package name. The negative button only closes the dialog.
     */
    public static void showPushSettingsDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("温馨提示");
        builder.setIcon(R.drawable.ic_logo_app);
        builder.setMessage("你推送功能尚未开启，会影响您的正常使用，请开启推送功能");
        builder.setPositiveButton("确认打开", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                context.startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }
}
