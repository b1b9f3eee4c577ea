/*
 * Turns incoming push messages into local notifications, at most one per push id stored in the
 * PushInfo table. onMessage parses the body extra into a UMessage and tracks a click with the push
 * SDK. It then parses the message's custom field as JSON and switches on its type. Types 1 to 3
 * read title, alert, bookId and id. When the id is absent from the table, they store it, report it
 * with reportPush and post a notification. Type 1 opens BookDetailActivity, types 2 and 3 open
 * MainActivity, and other types do nothing.
 */
package com.weldevia.xs.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.weldevia.xs.R;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.PushInfo;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.greendao.gen.PushInfoDao;
import com.weldevia.xs.ui.detail.BookDetailActivity;
import com.weldevia.xs.ui.main.MainActivity;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  自定义 IntentService 需继承 UmengMessageService
 *
 */
public class MyPushIntentService extends UmengMessageService {
    /**
     * The tag is the fully qualified class name, shared by every log call here.
     */
    private static final String LOG_TAG = MyPushIntentService.class.getName();

    @Override
    public void onMessage(Context context, Intent intent) {
        // The body extra holds the whole message as a JSON string, which UMessage parses into
        // title, text and custom.
        String message = intent.getStringExtra("body");
        UMessage msg = null;
        try {
            msg = new UMessage(new JSONObject(message));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(LOG_TAG, "message=" + message);      //消息体
        Log.d(LOG_TAG, "custom=" + msg.custom);    //自定义消息的内容
        Log.d(LOG_TAG, "title=" + msg.title);      //通知标题
        Log.d(LOG_TAG, "text=" + msg.text);        //通知内容

        // The click is tracked on receipt, before any notification exists or is tapped.
        UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);

        // type 决定通知点击后打开的页面
        Log.e(LOG_TAG, msg.custom);
        try {
            // custom is itself a JSON string; a malformed one throws here and is caught at the
            // end, so no notification is shown.
            JSONObject jsonObject = new JSONObject(msg.custom);

            // optInt yields 0 for a missing or non-numeric type, which matches no case, so the
            // message is only logged.
            int type = jsonObject.optInt("type");
            Log.e(LOG_TAG, type + "");

            switch (type) {
                case 1:
                    // optString gives an empty string for a missing key, so the notification still
                    // builds with a blank title or text.
                    String title = jsonObject.optString("title");
                    Log.e(LOG_TAG, "title" + title);

                    String alert = jsonObject.optString("alert");
                    Log.e(LOG_TAG, "content" + alert);

                    // bookId is used below as both the PendingIntent request code and the
                    // notification id; a missing bookId becomes 0.
                    int bookId = jsonObject.optInt("bookId");
                    Log.e(LOG_TAG, "bookId" + bookId);

                    int pushId = jsonObject.optInt("id");
                    Log.e(LOG_TAG, "pushId" + pushId);
                    // unique() returns null when no row has this pushId, and only then is a
                    // notification posted; a repeated push id finds its row and is dropped.
                    PushInfo pushInfo = XsApp.getDaoInstant().getPushInfoDao().queryBuilder().
                            where(PushInfoDao.Properties.pushId.eq(pushId)).unique();
                    if (pushInfo == null) {
                        PushInfo push = new PushInfo(null, pushId, System.currentTimeMillis());
                        // The row is written before reporting and notifying, so a later delivery
                        // of the same id is ignored.
                        XsApp.getDaoInstant().getPushInfoDao().insertOrReplace(push);
                        // Reports the push id with the value 1; the notification below is built
                        // whatever the outcome of this call.
                        ApiClient.getInstance().reportPush(pushId, 1).subscribe(new ApiSubscriber<ApiResponse>() {
                            @Override
                            public void onSuccess(ApiResponse response) {
                                super.onSuccess(response);
                            }
                        });

                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                        builder.setSmallIcon(R.drawable.ic_logo_app);
                        builder.setContentTitle(title);
                        builder.setContentText(alert);
                        builder.setDefaults(Notification.DEFAULT_ALL);
                        builder.setAutoCancel(true);

                        Intent bookIntent = new Intent(context, BookDetailActivity.class);
                        // NEW_TASK is needed because the activity is started from a service
                        // context rather than from an activity.
                        bookIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        bookIntent.putExtra("bookId", bookId);
                        bookIntent.putExtra("PUSHID", pushId);
                        bookIntent.putExtra("TUISONGBOOKDETAIL", "推送书本详情页面");
                        // With request code bookId and FLAG_UPDATE_CURRENT, two pushes for one
                        // book reuse one PendingIntent whose extras are replaced; for example,
                        // push ids 7 then 8 for book 42 leave a tap delivering PUSHID 8.
                        PendingIntent pendingIntent = PendingIntent.getActivity(context, bookId, bookIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        builder.setContentIntent(pendingIntent);
                        Notification notification = builder.build();
                        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        // With bookId as the id, a later push for the same book replaces the shown
                        // notification, including one posted by another type.
                        manager.notify(bookId, notification);
                    }
                    break;

                // Same flow as type 1, except that the tap opens MainActivity and the book id
                // travels under BOOK_ID instead of bookId.
                case 2:
                    String title1 = jsonObject.optString("title");
                    Log.e(LOG_TAG, "title111" + title1);

                    String alert1 = jsonObject.optString("alert");
                    Log.e(LOG_TAG, "content111" + alert1);

                    int bookId1 = jsonObject.optInt("bookId");
                    Log.e(LOG_TAG, "bookId111" + bookId1);

                    int pushId1 = jsonObject.optInt("id");
                    Log.e(LOG_TAG, "pushId111" + pushId1);

                    PushInfo pushInfo1 = XsApp.getDaoInstant().getPushInfoDao().queryBuilder().
                            where(PushInfoDao.Properties.pushId.eq(pushId1)).unique();
                    if (pushInfo1 == null) {
                        PushInfo push = new PushInfo(null, pushId1, System.currentTimeMillis());
                        XsApp.getDaoInstant().getPushInfoDao().insertOrReplace(push);
                        ApiClient.getInstance().reportPush(pushId1, 1).subscribe(new ApiSubscriber<ApiResponse>() {
                            @Override
                            public void onSuccess(ApiResponse response) {
                                super.onSuccess(response);
                            }
                        });

                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                        builder.setSmallIcon(R.drawable.ic_logo_app);
                        builder.setContentTitle(title1);
                        builder.setContentText(alert1);
                        builder.setDefaults(Notification.DEFAULT_ALL);
                        builder.setAutoCancel(true);

                        Intent bookIntent = new Intent(context, MainActivity.class);
                        bookIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        bookIntent.putExtra("BOOK_ID", bookId1);
                        bookIntent.putExtra("PUSHID", pushId1);
                        // Type 2 and type 3 intents differ only in extras, so for one bookId they
                        // share this PendingIntent. A type 2 push after a type 3 push for the same
                        // book replaces the extras and drops msg.
                        PendingIntent pendingIntent = PendingIntent.getActivity(context, bookId1, bookIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        builder.setContentIntent(pendingIntent);
                        Notification notification = builder.build();
                        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        manager.notify(bookId1, notification);
                    }
                    break;

                // Type 3 repeats type 2 without the logging and adds msg set to free to the
                // MainActivity intent.
                case 3:
                    String title2 = jsonObject.optString("title");


                    String alert2 = jsonObject.optString("alert");


                    int bookId2 = jsonObject.optInt("bookId");


                    int pushId2 = jsonObject.optInt("id");


                    PushInfo pushInfo2 = XsApp.getDaoInstant().getPushInfoDao().queryBuilder().
                            where(PushInfoDao.Properties.pushId.eq(pushId2)).unique();
                    if (pushInfo2 == null) {
                        PushInfo push = new PushInfo(null, pushId2, System.currentTimeMillis());
                        XsApp.getDaoInstant().getPushInfoDao().insertOrReplace(push);
                        ApiClient.getInstance().reportPush(pushId2, 1).subscribe(new ApiSubscriber<ApiResponse>() {
                            @Override
                            public void onSuccess(ApiResponse response) {
                                super.onSuccess(response);
                            }
                        });

                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                        builder.setSmallIcon(R.drawable.ic_logo_app);
                        builder.setContentTitle(title2);
                        builder.setContentText(alert2);
                        builder.setDefaults(Notification.DEFAULT_ALL);
                        builder.setAutoCancel(true);

                        Intent bookIntent = new Intent(context, MainActivity.class);
                        bookIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        bookIntent.putExtra("BOOK_ID", bookId2);
                        bookIntent.putExtra("msg","free");
                        bookIntent.putExtra("PUSHID",pushId2);
                        PendingIntent pendingIntent = PendingIntent.getActivity(context, bookId2, bookIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        builder.setContentIntent(pendingIntent);
                        Notification notification = builder.build();
                        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        manager.notify(bookId2, notification);
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
