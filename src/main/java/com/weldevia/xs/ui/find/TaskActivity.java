/*
 * Lists reward tasks and lets a logged-in user claim rewards and share the app to WeChat or QQ.
 * initData fetches the task list with the session token, splits it by type and hands both lists to
 * TaskAdapter. The adapter calls back through OnTaskActionListener to claim a task, add to the
 * bookshelf or share. Once the activity has been paused, every onResume clears the adapter and
 * fetches again. The inner ShareDialog loads a thumbnail and creates wxApi in its onCreate. Its
 * buttons call shareToWeChat or shareToQQ, which use the activity fields wxApi, thumbBitmap and
 * tencent.
 */
package com.weldevia.xs.ui.find;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.R;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.TaskInfo;
import com.weldevia.xs.commonViews.TitleView;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.event.ShareSuccessEvent;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.ui.login.LoginActivity;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.NetworkUtils;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TaskActivity extends BaseActivity implements TaskAdapter.OnTaskActionListener {


    @BindView(R.id.view_title)
    TitleView viewTitle;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.img_network)
    ImageView imgNetwork;
    /**
     * The adapter is built in initViews with fromType and this activity as its listener, so
     * initViews must run before initData fills it.
     */
    TaskAdapter taskAdapter;

    /**
     * Both lists are reused: they are cleared and refilled on each successful fetch and then
     * passed to the adapter again.
     */
    List<TaskInfo> primaryTasks = new ArrayList<>();
    List<TaskInfo> secondaryTasks = new ArrayList<>();

    private IWXAPI wxApi;                       //第三方应用都需要调用WXApI
    private Bitmap thumbBitmap;                 //分享缩略图
    private Tencent tencent;                    //QQ对象

    /**
     * This comes from the Intent's "findInfo" int extra, defaults to 0 and is passed to
     * TaskAdapter.
     */
    private int fromType;

    public static void start(Activity activity, int fromType) {
        Intent intent = new Intent(activity, TaskActivity.class);
        // An int goes under the key "findInfo", which initViews reads with getIntExtra.
        intent.putExtra("findInfo", fromType);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task;
    }

    @Override
    public void initViews() {
        fromType = getIntent().getIntExtra("findInfo", 0);
        // The list is looked up by id directly, overwriting whatever the @BindView field held.
        recyclerview = findViewById(R.id.recyclerview);
        viewTitle.setmBottomTvStatus(true);
        viewTitle.setOnClickLeftListener(new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        taskAdapter = new TaskAdapter(this, fromType);
        taskAdapter.setListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(taskAdapter);
    }

    @Override
    public void initData() {
        if (NetworkUtils.isNetworkAvailable(XsApp.getInstance())) {
            // paused becomes true at the first onPause and is never reset. After that, no later
            // fetch shows the loading indicator, including the retry and the refresh after a
            // claimed reward.
            if (!paused) {
                showLoading();
            }
            subscription = ApiClient.getInstance()
                    .getTaskList(UserSession.getToken())
                    .subscribe(new ApiSubscriber<ApiResponse<List<TaskInfo>>>() {
                        @Override
                        public void onSuccess(ApiResponse<List<TaskInfo>> response) {
                            super.onSuccess(response);
                            // A reply that succeeds but carries an empty list also falls through
                            // to the toast of response.msg, so the adapter keeps its previous
                            // tasks.
                            if (response.isSuccess() && response.data != null && response.data.size() > 0) {
                                if (response.data.size() > 0) {
                                    int size = response.data.size();
                                    primaryTasks.clear();
                                    secondaryTasks.clear();
                                    for (int i = 0; i < size; i++) {
                                        // Type 1 goes to the new-task list and every other type to
                                        // the daily list. For example, types [1, 2, 1] give two
                                        // new tasks and one daily task.
                                        if (response.data.get(i).type == 1) {
                                            primaryTasks.add(response.data.get(i));
                                        } else {
                                            secondaryTasks.add(response.data.get(i));
                                        }
                                    }
                                    taskAdapter.setNewTasks(primaryTasks);
                                    taskAdapter.setDailyTasks(secondaryTasks);
                                }
                            } else {
                                ToastUtils.show(response.msg);
                            }
                        }

                        @Override
                        public void onFailure(String errMsg) {
                            super.onFailure(errMsg);
                            // The network image doubles as a retry button: onViewClicked hides it
                            // and calls initData again.
                            imgNetwork.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onFinish(boolean complete, ApiResponse<List<TaskInfo>> t, Throwable e) {
                            super.onFinish(complete, t, e);
                            hideLoading();
                        }
                    });
        } else {
            imgNetwork.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onTaskClick(TaskInfo taskInfo) {
        // When ClickUtils refuses the click, only the "too fast" toast appears. An empty title or
        // a logged-out user makes the tap do nothing.
        if (ClickUtils.canClick()) {
            if (StringUtils.isNotEmpty(taskInfo.title)) {
                if (UserSession.isLogin()) {

                    // A task titled "连续签到" is never claimed from this screen, and tapping it does
                    // nothing.
                    if (!taskInfo.title.equals("连续签到")) {
                        subscription = ApiClient.getInstance().receiveTaskReward(UserSession.getToken(), taskInfo.id, taskInfo.type, taskInfo.bookCoin, UserSession.getOpenId())
                                .subscribe(new ApiSubscriber<ApiResponse<Boolean>>() {
                                    @Override
                                    public void onSuccess(ApiResponse<Boolean> response) {
                                        super.onSuccess(response);
                                        // isLogin false means the session is no longer valid. The
                                        // token and openId are cleared and the user is sent to
                                        // login with "TaskActivity" as the source.
                                        if (response.isLogin) {
                                            if (response.isSuccess()) {
                                                ToastUtils.show("领取成功");
                                                // On success the list is fetched again so the
                                                // claimed task shows its new state.
                                                initData();
                                            } else {
                                                ToastUtils.show("领取失败");
                                            }
                                        } else {
                                            UserSession.setToken("");
                                            UserSession.setOpenId("");
                                            ToastUtils.showLong("你的账号已在别的手机登录，请重新登录");
                                            LoginActivity.start(TaskActivity.this, "TaskActivity");
                                        }
                                    }

                                    @Override
                                    public void onFailure(String errMsg) {
                                        super.onFailure(errMsg);
                                        ToastUtils.show("领取失败");
                                    }
                                });
                    }
                }
            }
        } else {
            ToastUtils.show("你点击的速度太快了");
        }
    }

    @Override
    public void onAddBookshelf() {
        finish();
    }

    @Override
    public void onShareClick() {
        // Sharing needs a login, and a logged-out user goes to the login screen with "登录" as the
        // source.
        if (UserSession.isLogin()) {
            new ShareDialog(this).show();
        } else {
            LoginActivity.start(this, "登录");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume after the first pause clears the adapter before refetching, so stale tasks
        // are not shown while the request runs.
        if (paused) {
            Log.e("获取到openId了", "openId");
            taskAdapter.clearTasks();
            initData();
        }
    }

    /**
     * This is read by initData and onResume, set by onPause, and never set back to false.
     */
    private boolean paused = false;

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    /**
     * The dialog is an inner class so it can reach the activity's share methods and set wxApi and
     * thumbBitmap.
     */
    public class ShareDialog extends Dialog {

        @BindView(R.id.wx_wx)
        LinearLayout wxWx;
        @BindView(R.id.wx_pyq)
        LinearLayout wxPyq;
        @BindView(R.id.qq_qq)
        LinearLayout qqQq;
        @BindView(R.id.qq_qone)
        LinearLayout qqQone;

        public ShareDialog(@NonNull Context context) {
            super(context, R.style.shareDialog);
        }

        @BindView(R.id.tv_cancel)
        TextView tvCancel;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The window feature must be requested before setContentView adds content, so this
            // call comes first.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = LayoutInflater.from(TaskActivity.this).inflate(R.layout.sharedialog, null, false);
            // Binding fills the four share rows and the cancel text and routes their clicks to
            // onViewClicked.
            ButterKnife.bind(this, view);
            com.zhy.autolayout.utils.AutoUtils.auto(view);
            setContentView(view);
            setCancelable(true);
            setCanceledOnTouchOutside(true);
            // Bottom gravity pins the dialog to the bottom edge of the screen.
            getWindow().setGravity(Gravity.BOTTOM);

            // The thumbnail loads asynchronously into the activity field. It therefore stays null
            // until the download finishes, and it is kept for later dialogs.
            Glide.with(TaskActivity.this)
                    .load("http://pic.reader.example/share-icon.png")
                    .asBitmap()
                    .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                            thumbBitmap = resource;
                        }
                    });
            // A new WeChat API object replaces any earlier one each time a dialog is created.
            // shareToWeChat depends on this having run.
            wxApi = WXAPIFactory.createWXAPI(TaskActivity.this, "YOUR_WECHAT_APP_ID");
        }

        @OnClick({R.id.wx_wx, R.id.wx_pyq, R.id.qq_qq, R.id.qq_qone, R.id.tv_cancel})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.wx_wx:
                    // Until the thumbnail arrives, both WeChat buttons do nothing and the dialog
                    // stays open. The QQ buttons pass an image URL instead, so they work at once.
                    if (thumbBitmap != null) {
                        shareToWeChat(thumbBitmap, 0);
                        dismiss();
                    }
                    break;
                case R.id.wx_pyq:
                    if (thumbBitmap != null) {
                        shareToWeChat(thumbBitmap, 1);
                        dismiss();
                    }
                    break;
                case R.id.qq_qq:
                    shareToQQ(0);
                    dismiss();
                    break;
                case R.id.qq_qone:
                    shareToQQ(1);
                    dismiss();
                    break;
                case R.id.tv_cancel:
                    dismiss();
                    break;
            }
        }
    }

    @OnClick(R.id.img_network)
    public void onViewClicked() {
        imgNetwork.setVisibility(View.GONE);
        initData();
    }

    /**
     * targetScene 0 sends to a chat. Any other value posts to Moments.
     */
    public void shareToWeChat(Bitmap thumb, int targetScene) {
        // The message is a web page with fixed title and description. The thumbnail is compressed
        // to at most 32 KB where possible, and the transaction id comes from buildTransactionId.
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.weldevia.xs";
        WXMediaMessage msg = new WXMediaMessage(webPage);

        msg.title = "悦读小说";
        msg.description = "热辣爽文、原创小说、各类免费畅读。";
        msg.thumbData = compressThumbnail(thumb, 32);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("com.weldevia.xs.wx");
        req.message = msg;
        if (targetScene == 0) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        wxApi.sendReq(req);
    }

    /**
     * 压缩缩略图的方法
     */
    public static byte[] compressThumbnail(Bitmap image, int maxKb) {
        // The image is first encoded as a lossless PNG. If its size exceeds maxKb kilobytes, it is
        // re-encoded as JPEG at quality 100, 90 and so on down to 20, keeping the first result
        // that fits. The loop stops when options reaches 10, so at most nine JPEG passes run and
        // the last attempt may still be over the limit.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, output);
        int options = 100;
        // For maxKb 32 the limit is 32 * 1024 = 32768 bytes. The size is re-measured after every
        // pass, and each measurement copies the whole buffer.
        while (output.toByteArray().length > maxKb * 1024 && options != 10) {
            output.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, output);
            options -= 10;
        }
        return output.toByteArray();
    }


    /**
     * 创建唯一性标识
     */
    private static String buildTransactionId(final String type) {
        // Milliseconds are appended to the type, so "com.weldevia.xs.wx" plus 1234 gives
        // "com.weldevia.xs.wx1234". Two calls in the same millisecond produce the same id.
        return type + String.valueOf(System.currentTimeMillis());
    }

    /**
     * A target of 0 shares to a QQ chat, and any other value shares to Qzone. A new Tencent instance
     * is created on every call.
     */
    private void shareToQQ(int target) {
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", XsApp.getInstance());
        if (target == 0) {
            final Bundle params = new Bundle();
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            params.putString(QQShare.SHARE_TO_QQ_TITLE, "悦读小说");
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "热辣爽文、原创小说、各类免费畅读。");
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "http://a.app.qq.com/o/simple.jsp?pkgname=com.weldevia.xs");
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, "http://pic.reader.example/share-icon.png");
            params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "悦读小说");
            // A QQ chat share toasts on completion and, if the user is logged in, reports the
            // share with type 0. Unlike qqListener, it posts no ShareSuccessEvent.
            tencent.shareToQQ(this, params, new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    ToastUtils.show("QQ分享成功");
                    if (UserSession.isLogin()) {
                        subscription = ApiClient.getInstance().reportShare(UserSession.getToken(), 0)
                                .subscribe(new ApiSubscriber<ApiResponse<Boolean>>() {
                                    @Override
                                    public void onSuccess(ApiResponse<Boolean> response) {
                                        super.onSuccess(response);
                                    }
                                });
                    }
                }

                @Override
                public void onError(UiError uiError) {
                    ToastUtils.show("QQ分享失败");
                }

                @Override
                public void onCancel() {
                    ToastUtils.show("QQ分享取消");
                }
            });
        } else {
            final Bundle params = new Bundle();
            // Qzone takes the image-text type and its images as a list of URLs rather than a
            // single string.
            params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
            params.putString(QzoneShare.SHARE_TO_QQ_TITLE, "悦读小说");
            params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, "热辣爽文、原创小说、各类免费畅读。");
            params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, "http://a.app.qq.com/o/simple.jsp?pkgname=com.weldevia.xs");
            ArrayList<String> imageUrls = new ArrayList<String>();
            imageUrls.add("http://pic.reader.example/share-icon.png");
            params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, imageUrls);
            // Qzone results go to the shared qqListener field rather than to an inline listener.
            tencent.shareToQzone(this, params, qqListener);
        }
    }

    IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            // Posting ShareSuccessEvent reaches every registered subscriber, such as
            // RetuDetailActivity's handler, which reports a share count.
            EventBus.getDefault().post(new ShareSuccessEvent());
            ToastUtils.show("QQ空间分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtils.show("QQ空间分享失败");
        }

        @Override
        public void onCancel() {
            ToastUtils.show("QQ空间分享取消");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // wxApi stays null unless a share dialog was opened, hence the check.
        if (wxApi != null) {
            wxApi.detach();
        }
        if (thumbBitmap != null && thumbBitmap.isRecycled()) {
            thumbBitmap.recycle();
            thumbBitmap = null;
        }
    }

}
