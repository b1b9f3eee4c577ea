/*
 * Handles a tap on an offline push notification by parsing the nested JSON payload and recording
 * each push id once in the local push table. For a new id it also hands the custom data to the
 * user session and reports the id to the server. It then starts the app's launch activity and
 * closes itself.
 */
package com.weldevia.xs;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.PushInfo;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.greendao.gen.PushInfoDao;
import com.weldevia.xs.rx.ApiSubscriber;
import com.umeng.message.UmengNotifyClickActivity;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * 小米离线推送
 */
public class MipushTestActivity extends UmengNotifyClickActivity {
    private static String TAG = MipushTestActivity.class.getName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        // The payload is nested: this extra is JSON whose "body" field is JSON, whose "custom"
        // field is again JSON carrying "type" and "id".
        String s = intent.getStringExtra("body");
        Log.e("离线推送消息类型", s);
        try {
            String body = new JSONObject(s).optString("body");
            Log.e("离线推送消息类型body", body);
            final String custom = new JSONObject(body).optString("custom");
            Log.e("离线推送消息类型body", custom);
            JSONObject customJsonObject = new JSONObject(custom);
            Log.e("type", "" + customJsonObject.optInt("type"));
            // optInt yields 0 when "id" is absent, so all such pushes share id 0.
            int pushId = customJsonObject.optInt("id");
            PushInfo pushInfo = XsApp.getDaoInstant().getPushInfoDao().queryBuilder().where(PushInfoDao.Properties.pushId.eq(pushId)).unique();
            // The lookup by push id skips storing, the session update and reporting when the same
            // id is delivered again.
            if (pushInfo == null) {
                XsApp.getDaoInstant().getPushInfoDao().insertOrReplace(new PushInfo(null, pushId, System.currentTimeMillis()));
                // Stored before the app is opened, which reads it when it starts.
                UserSession.setPushData(custom);
                // Reports the push id with the value 1; the success callback adds nothing beyond
                // the base class.
                ApiClient.getInstance().reportPush(pushId, 1).subscribe(new ApiSubscriber<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse apiResponse) {
                        super.onSuccess(apiResponse);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
            finish();
        }
        // Launched after the push data is stored, and also when the payload is malformed.
        openApp();
        finish();
    }

    public void openApp() {
        PackageManager packageManager = this.getPackageManager();
        Intent intent = new Intent();
        // Launch intent of the app's own package; it is null when the package has no launchable
        // activity, and then nothing is started.
        intent = packageManager.getLaunchIntentForPackage("com.weldevia.xs");
        if (intent != null) {
            startActivity(intent);
        }
    }
}
