/*
 * Runs a Wi-Fi book upload screen: setup registers a receiver for network state changes, starts
 * WebService and shows the current Wi-Fi state. updateWifiState picks one of three views: the
 * server address when connected with an IP, a no-IP notice, or a Wi-Fi-closed notice. RxBus
 * delivers Wi-Fi state changes and uploaded file names. Each upload is counted and checked against
 * the user's shelf, which either opens an overwrite dialog or posts a WifiScanEvent on EventBus.
 * onDestroy unregisters the receiver and RxBus and stops WebService.
 */
package com.weldevia.xs.wifi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.RxBus;
import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.R;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.commonViews.TitleView;
import com.weldevia.xs.data.BookRecommendManager;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.event.WifiScanEvent;
import com.weldevia.xs.utils.BitmapUtils;
import com.weldevia.xs.utils.NetworkUtils;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class WifiChuangshuActivity extends BaseActivity {

    @BindView(R.id.view_title)
    TitleView viewTitle;
    @BindView(R.id.img_wifi)
    ImageView imgWifi;
    @BindView(R.id.tv_wifi)
    TextView tvWifi;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.img_clone)
    ImageView imgClone;
    @BindView(R.id.tv_bottom)
    TextView tvBottom;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.layoutStart)
    LinearLayout layoutStart;
    @BindView(R.id.layoutSuccess)
    LinearLayout layoutSuccess;

    /**
     * Counts every "ADD BOOK SHELF" event for this activity's lifetime, including files that hit
     * the overwrite dialog, and is never reset.
     */
    private int uploadCount;

    /**
     * Registered in initViews and unregistered in onDestroy; unregistering a receiver that was
     * never registered throws IllegalArgumentException, so the two calls must stay paired.
     */
    private WifiConnectChangedReceiver wifiReceiver = new WifiConnectChangedReceiver();
    /**
     * True only while showServerAddress is the last view shown; the no-IP and closed views reset
     * it, and onViewClicked reads it to choose between copying and opening settings.
     */
    private boolean hasAddress;
    private boolean uploadFinished;


    /**
     * The transition is overridden right after startActivity so that this launch uses the slide-in
     * animation.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, WifiChuangshuActivity.class));
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets the @Subscribe methods below receive tagged events; onDestroy undoes
        // it.
        RxBus.get().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi;
    }

    @Override
    public void initViews() {
        IntentFilter intentFilter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // The receiver is registered here rather than in onCreate, so the matching
        // unregisterReceiver in onDestroy relies on initViews having run.
        registerReceiver(wifiReceiver, intentFilter);

        // The server runs for as long as this screen lives; onDestroy stops it.
        WebService.start(this);

        viewTitle.setOnClickLeftListener(new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        //监测网络状态
        updateWifiState(WifiUtils.getWifiState(this));
    }

    @Override
    public void initData() {


    }

    /**
     * 监听wifi连接状态
     * @param state
     */
    @com.hwangjr.rxbus.annotation.Subscribe(tags = @Tag("WIFI CONNECT CHANGE EVENT" ))
    public void onWifiConnectStateChanged(NetworkInfo.State state) {
        // Bus events reuse the same view selection as the initial state check in initViews.
        updateWifiState(state);
    }

    /**
     * 添加到书架,添加成功后回调
     * @param filename
     */
    @com.hwangjr.rxbus.annotation.Subscribe(tags = @Tag("ADD BOOK SHELF"))
    public void onAddBookshelf(String filename){
        // Incremented before the shelf check, so a file that goes to the overwrite dialog still
        // counts as uploaded.
        uploadCount++;
        // The full path is UPLOAD_DIR + "/" + filename, so "a.txt" becomes UPLOAD_DIR/a.txt. It
        // must equal the stored wenjianlujing exactly to match.
        boolean onShelf = isBookInShelf(WifiUploadConfig.UPLOAD_DIR + "/" + filename);
        //已在书架时询问是否覆盖
        if(onShelf){
            new OverwriteDialog(this, filename).show();
        }else{
            // New files go to EventBus, not RxBus, carrying the same full path used in the shelf
            // check.
            org.greenrobot.eventbus.EventBus.getDefault().post(new WifiScanEvent(WifiUploadConfig.UPLOAD_DIR + "/" + filename));
        }
        // The success layout replaces the start layout whether or not the dialog was opened.
        tvCount.setText("已上传" + uploadCount + "本，可继续上传");
        layoutStart.setVisibility(View.GONE);
        layoutSuccess.setVisibility(View.VISIBLE);
    }

    /**
     * 本地wifi开关点击事件
     */
    @OnClick(R.id.tv_wifi)
    public void onViewClicked() {
        // When hasAddress is true, tvWifi holds the formatted server URL, so a tap copies that
        // text.
        if (hasAddress){
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(tvWifi.getText().toString().trim());
            ToastUtils.show("复制成功");
        }else{
            // Without an address, the tap opens the system Wi-Fi settings instead.
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        }
    }

    /**
     * Copies the current user's books, looks only at entries whose id is 0 or below, and compares
     * each non-empty wenjianlujing with the path for exact equality. An empty shelf returns false.
     */
    public boolean isBookInShelf(String  filename){
        List<BookInfo> bookInfoList = new ArrayList<BookInfo>();
        bookInfoList.addAll(BookRecommendManager.getInstance().getBooks(UserSession.getOpenId()));
        if(bookInfoList.size() > 0){
            for(BookInfo bookInfo: bookInfoList){
                // An entry with id 5 is skipped even if its path matches, while an entry with id 0
                // and an equal path returns true.
                if(bookInfo.id>0){
                    continue;
                }
                if(StringUtils.isNotEmpty(bookInfo.wenjianlujing)){
                    if(bookInfo.wenjianlujing.equals(filename)){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * CONNECTED with a non-empty IP shows the address, and CONNECTED without one shows the no-IP
     * view. CONNECTING calls the empty onWifiUnavailable, so the previous view stays. Any other
     * state, including null, shows the closed view.
     */
    public void updateWifiState(NetworkInfo.State state) {
        if (state == NetworkInfo.State.CONNECTED
                || state == NetworkInfo.State.CONNECTING) {
            //连接wifi
            if (state == NetworkInfo.State.CONNECTED) {
                String address = NetworkUtils.getIpAddress(this);
                // TextUtils.isEmpty treats both null and "" as missing.
                if (!TextUtils.isEmpty(address)) {
                    showServerAddress(address);
                } else {
                    showNoIpState();
                }
            } else {
                onWifiUnavailable();
            }
        } else {
            showWifiClosed();
        }
    }

    //wifi已连接，没有IP
    private void showNoIpState() {
        // Same layout as showWifiClosed; only the tvWifi message differs.
        layoutStart.setVisibility(View.VISIBLE);
        layoutSuccess.setVisibility(View.GONE);
        hasAddress = false;
        text.setText("WIFI服务未开启");
        tvBottom.setVisibility(View.GONE);
        imgWifi.setImageBitmap(BitmapUtils.readBitmap(this, R.drawable.img_bendi_wifi_guan));
        imgClone.setImageBitmap(BitmapUtils.readBitmap(this, R.drawable.btn_bendi_wifi_shezhi));
        tvWifi.setText("没有获取到ip,请重新链接wifi");
    }

    public void showWifiClosed() {
        layoutStart.setVisibility(View.VISIBLE);
        layoutSuccess.setVisibility(View.GONE);
        hasAddress = false;
        text.setText("WIFI服务未开启");
        tvBottom.setVisibility(View.GONE);
        tvWifi.setText("请确认打开您的WIFI");
        imgWifi.setImageBitmap(BitmapUtils.readBitmap(this, R.drawable.img_bendi_wifi_guan));
        imgClone.setImageBitmap(BitmapUtils.readBitmap(this, R.drawable.btn_bendi_wifi_shezhi));
    }

    public void onWifiUnavailable() {
    }

    void showServerAddress(String address) {
        // Set before the branch, so the address text can be copied even when the success layout is
        // showing.
        hasAddress = true;
        if (uploadFinished) {
            layoutStart.setVisibility(View.GONE);
            layoutSuccess.setVisibility(View.VISIBLE);
            imgWifi.setImageBitmap(BitmapUtils.readBitmap(this, R.drawable.img_bendi_wifi_kai));
        } else {
            // tvBottom is shown only here; the no-IP and closed views hide it.
            tvBottom.setVisibility(View.VISIBLE);
            text.setText("请在浏览器中输入");
            // The port passed to the format string is the one WebService listens on.
            tvWifi.setText(String.format(getString(R.string.http_address), address, WifiUploadConfig.PORT));
            imgWifi.setImageBitmap(BitmapUtils.readBitmap(this, R.drawable.img_bendi_wifi_kai));
            imgClone.setImageBitmap(BitmapUtils.readBitmap(this, R.drawable.btn_bendi_wifi_fuzhi));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown undoes setup: receiver, server, then bus registration.
        unregisterReceiver(wifiReceiver);
        WebService.stop(this);
        RxBus.get().unregister(this);
    }


    /**
     * 添加本地书弹框
     */
    public class OverwriteDialog extends Dialog {
        TextView okButton;
        TextView cancelButton;
        TextView messageText;

        private String fileName;

        public OverwriteDialog(@NonNull Context context, String fileName) {
            // The file name is kept for the message built in onCreate.
            super(context);
            this.fileName = fileName;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Must come before setContentView, because Android rejects window feature requests
            // once content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            View view = LayoutInflater.from(WifiChuangshuActivity.this).inflate(R.layout.dialog_fugai, null, false);
            com.zhy.autolayout.utils.AutoUtils.auto(view);
            setContentView(view);

            // A default ColorDrawable has color 0, which is transparent, so the dialog's default
            // frame is replaced and only the inflated layout shows.
            getWindow().setBackgroundDrawable(new ColorDrawable());

            okButton = (TextView) view.findViewById(R.id.tv_ok);
            cancelButton = (TextView) view.findViewById(R.id.tv_cancel);
            messageText = (TextView) view.findViewById(R.id.text);
            // The message starts with the bare file name, not the full upload path.
            messageText.setText(fileName + "已在书架，是否覆盖上传");

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The OK button only shows a toast and closes the dialog.
                    ToastUtils.show("覆盖成功");
                    dismiss();
                }
            });
        }

        @Override
        public void dismiss() {
            super.dismiss();
        }
    }

}
