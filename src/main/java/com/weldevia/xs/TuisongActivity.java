/*
 * Demo screen for the JPush client. It fills labels with device and app details and routes five
 * buttons to one click handler, which initializes, stops, resumes or queries push registration or
 * opens the settings screen. It also listens for local broadcasts that carry custom messages.
 * onCreate builds the views and then registers MessageReceiver, which formats each message into
 * the message box, and onDestroy unregisters it. The static isForeground flag tracks whether the
 * screen is between onResume and onPause.
 */
package com.weldevia.xs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.InstrumentedActivity;
import cn.jpush.android.api.JPushInterface;

public class TuisongActivity extends InstrumentedActivity implements View.OnClickListener{

	private Button initButton;
	private Button stopPushButton;
	private Button resumePushButton;
	private Button regIdButton;
	private Button settingButton;
	private TextView regIdView;
	private EditText messageView;
	
	//for receive customer msg from jpush server
    private MessageReceiver mMessageReceiver;
    /**
     * A sender must broadcast this exact action through LocalBroadcastManager, using the message
     * and extras keys below, for MessageReceiver to show anything.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    /**
     * Static, so one value is shared across the process. It is true only while this screen is
     * resumed: it is set before super.onResume and cleared before super.onPause.
     */
    public static boolean isForeground = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
		setContentView(R.layout.main);
		// The views are built before the receiver is registered, so a message that arrives early
		// finds messageView already assigned.
		initViews();
		
		registerMessageReceiver();
		
	}

	private void initViews() {
		TextView imeiView = (TextView) findViewById(R.id.tv_imei);
		String imei = DeviceInfo.getImei(getApplicationContext(), "");
		if(imei != null)
			imeiView.setText("IMEI: " + imei);
		
		TextView appKeyView = (TextView) findViewById(R.id.tv_appkey);
		String appKey = DeviceInfo.getAppKey(getApplicationContext());
		// A null AppKey is shown as an error text instead of the word null.
		if(appKey == null){
			appKey = "AppKey异常";
		}
		appKeyView.setText("AppKey: " + appKey);
		
		regIdView = (TextView) findViewById(R.id.tv_regId);
		regIdView.setText("RegId:");
		
		String packageName = getPackageName();
		TextView appPackageView = (TextView) findViewById(R.id.tv_package);
		appPackageView.setText("PackageName: " + packageName);
		
		String deviceId = DeviceInfo.getDeviceId(getApplicationContext());
		TextView deviceIdView = (TextView) findViewById(R.id.tv_device_id);
		deviceIdView.setText("deviceId:" + deviceId);
		
		String version = DeviceInfo.getVersion(getApplicationContext());
		TextView versionView = (TextView) findViewById(R.id.tv_version);
		versionView.setText("Version: " + version);
		
		initButton = (Button) findViewById(R.id.init);
		initButton.setOnClickListener(this);
		
		stopPushButton = (Button) findViewById(R.id.stopPush);
		stopPushButton.setOnClickListener(this);
		
		resumePushButton = (Button) findViewById(R.id.resumePush);
		resumePushButton.setOnClickListener(this);
		
		regIdButton = (Button) findViewById(R.id.getRegistrationId);
		regIdButton.setOnClickListener(this);
		
		settingButton = (Button) findViewById(R.id.setting);
		settingButton.setOnClickListener(this);

		messageView = (EditText) findViewById(R.id.msg_rec);
	}

	@Override
	public void onClick(View v) {
		// All five buttons from initViews share this listener, so the view id decides the action
		// here. Any other id does nothing.
		switch (v.getId()) {
		case R.id.init:
			initJPush();
			break;
			
		case R.id.stopPush:
			JPushInterface.stopPush(getApplicationContext());
			break;
			
		case R.id.resumePush:
			JPushInterface.resumePush(getApplicationContext());
			break;
			
		case R.id.getRegistrationId:
            String regId = JPushInterface.getRegistrationID(getApplicationContext());
            // An empty registration id is treated as a failed initialization: the user gets a
            // toast and the label is left unchanged.
            if(!regId.isEmpty()){
            	regIdView.setText("RegId:" + regId);
            }else{
            	Toast.makeText(this, "Get registration fail, JPush init failed!", Toast.LENGTH_SHORT).show();
            }
			break;

        case R.id.setting:
            startActivity(new Intent(this, PushSetActivity.class));
            break;
		}
	}

	private void initJPush(){
		JPushInterface.init(getApplicationContext());
	}

	@Override
	protected void onResume() {
		isForeground = true;
		super.onResume();
	}

	@Override
	protected void onPause() {
		isForeground = false;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// This pairs with registerMessageReceiver in onCreate. The same receiver instance must be
		// passed so that the unregistration matches.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
		super.onDestroy();
	}
	
	
	//for receive customer msg from jpush server
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		// The receiver is registered with the app-local broadcast manager, so only broadcasts sent
		// through LocalBroadcastManager in this process reach it.
		LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
	}
	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// Other actions are ignored. The text lists the message and adds extras only when
				// they are not blank. For example, message hi with blank extras gives "message :
				// hi\n".
				if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
					String messge = intent.getStringExtra(KEY_MESSAGE);
					String extras = intent.getStringExtra(KEY_EXTRAS);
					StringBuilder showMsg = new StringBuilder();
					showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
					if (!DeviceInfo.isBlank(extras)) {
						showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
					}
					showMessage(showMsg.toString());
				}
			} catch (Exception e) {
			}
		}
	}
	
	private void showMessage(String msg) {
		// Skips display if messageView has not been assigned. Setting the text also makes the box
		// visible.
		if (messageView != null) {
			messageView.setText(msg);
			messageView.setVisibility(View.VISIBLE);
		}
	}
	
}
