/*
 * Shows a bottom-anchored dialog that shares either a book or a daily hot photo to WeChat chat,
 * WeChat timeline, QQ or Qzone. A constructor fixes which item is shared and the shareType.
 * onCreate inflates and binds the buttons, starts an asynchronous Glide load of the cover into
 * thumbBitmap and creates the WeChat API. Each button goes through onViewClicked, which picks the
 * item by shareType, calls shareToWeChat or shareToQq with 0 for chat or 1 for timeline or Qzone,
 * then dismisses. WeChat messages carry the compressed thumbBitmap, while QQ and Qzone pass image
 * URLs, and dismiss detaches the WeChat API and cancels any held report subscription.
 */
package com.weldevia.xs.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.weldevia.xs.DateUtils;
import com.weldevia.xs.R;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.bean.lty.HotPhotoInfo;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.event.ShareSuccessEvent;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

//底部分享
public class ShareDialog extends Dialog {
    /**
     * The five bound views are assigned by ShareDialog_ViewBinding when ButterKnife.bind runs in
     * onCreate, so they are null before the dialog is first created.
     */
    @BindView(R.id.wx_wx)
    LinearLayout wxWx;
    @BindView(R.id.wx_pyq)
    LinearLayout wxPyq;
    @BindView(R.id.qq_qq)
    LinearLayout qqQq;
    @BindView(R.id.qq_qone)
    LinearLayout qqQone;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    /**
     * Receives Qzone share results; QQ chat shares use their own inline listeners instead.
     */
    private IUiListener uiListener;
    /**
     * Used for inflation, Glide and both SDK factories, and cast to Activity when sharing to QQ or
     * Qzone, so QQ sharing needs an Activity here.
     */
    private Context context;

    /**
     * Only one of hotPhotoInfo and bookInfo is set, depending on which constructor ran; the other
     * stays null.
     */
    private HotPhotoInfo hotPhotoInfo;
    private BookInfo bookInfo;
    /**
     * When this is null no thumbnail is loaded, so thumbBitmap stays null and the WeChat buttons
     * never act.
     */
    private String coverUrl;//图片地址
    private IWXAPI wxApi;
    /**
     * Filled by the Glide callback some time after onCreate; until then it is null, and the WeChat
     * buttons do nothing and leave the dialog open.
     */
    private Bitmap thumbBitmap;
    private Tencent tencentApi;
    /**
     * A value of 1 hides the QQ and Qzone rows, and any value other than 2 takes the book paths.
     */
    private int shareType;//2则是热图
    private String pendingText;
    /**
     * Set only by the hot-photo QQ share, so that dismiss can cancel that report call.
     */
    private Subscription shareSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because requesting a window feature after content has
        // been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题
        // Inflated with no parent, so the layout_* attributes on the root of the layout are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.sharedialog, null, false);
        // Binding fills the view fields and wires every click to onViewClicked; the visibility
        // changes below depend on these fields being set.
        ButterKnife.bind(this, view);
        AutoUtils.auto(view);
        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // The load is asynchronous, so a WeChat click made before it completes is ignored by
        // onViewClicked.
        if (coverUrl != null) {
            Glide.with(context).load(coverUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                    thumbBitmap = resource;
                }
            });
        }
        // Only shareType 1 hides the QQ rows; 0, 2 and any other value show them.
        if (shareType == 1) {
            qqQq.setVisibility(View.GONE);
            qqQone.setVisibility(View.GONE);
        } else {
            qqQq.setVisibility(View.VISIBLE);
            qqQone.setVisibility(View.VISIBLE);
        }
        // The WeChat API exists only after onCreate, and the share calls that use it come from
        // buttons created here.
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
    }

    /**
     * Book constructor. hotPhotoInfo stays null, so passing shareType 2 here turns every button
     * except cancel into a no-op, because each branch then checks the null hotPhotoInfo.
     */
    public ShareDialog(@NonNull Context context, BookInfo bookInfo, String coverUrl, int shareType, IUiListener uiListener) {
        super(context, R.style.shareDialog);
        this.coverUrl = coverUrl;
        this.context = context;
        this.bookInfo = bookInfo;
        this.uiListener = uiListener;
        this.shareType = shareType;
    }

    /**
     * Hot-photo constructor. bookInfo stays null, so shareType must be 2 for the share buttons to
     * act; with shareType 0, for example, the clicks reach the book checks, which fail on the null
     * bookInfo.
     */
    public ShareDialog(@NonNull Context context, HotPhotoInfo hotPhotoInfo, String coverUrl, int shareType, IUiListener uiListener) {
        super(context, R.style.shareDialog);
        this.coverUrl = coverUrl;
        this.context = context;
        this.hotPhotoInfo = hotPhotoInfo;
        this.uiListener = uiListener;
        this.shareType = shareType;
    }

    /**
     * Each share branch dismisses only after the share call was made. When the needed item or
     * thumbnail is missing, the click is ignored and the dialog stays open. The last argument is 0
     * for WeChat chat or QQ and 1 for WeChat timeline or Qzone.
     */
    @OnClick({R.id.wx_wx, R.id.wx_pyq, R.id.qq_qq, R.id.qq_qone, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wx_wx:
                if (shareType == 2) {
                    if (hotPhotoInfo != null && thumbBitmap != null) {
                        shareToWeChat(thumbBitmap, hotPhotoInfo, 0);
                        dismiss();
                    }
                } else {
                    if (bookInfo != null && thumbBitmap != null) {
                        shareToWeChat(thumbBitmap, bookInfo, 0);
                        dismiss();
                    }
                }
                break;
            case R.id.wx_pyq:
                if (shareType == 2) {
                    if (hotPhotoInfo != null && thumbBitmap != null) {
                        shareToWeChat(thumbBitmap, hotPhotoInfo, 1);
                        dismiss();
                    }
                } else {
                    if (bookInfo != null && thumbBitmap != null) {
                        shareToWeChat(thumbBitmap, bookInfo, 1);
                        dismiss();
                    }
                }
                break;
            // The QQ branches do not wait for thumbBitmap because QQ shares send the cover URL
            // instead of bitmap bytes.
            case R.id.qq_qq:
                if (shareType == 2) {
                    if (hotPhotoInfo != null) {
                        shareToQq(hotPhotoInfo, 0);
                        dismiss();
                    }
                } else {
                    if (bookInfo != null) {
                        shareToQq(bookInfo, 0);
                        dismiss();
                    }
                }
                break;
            case R.id.qq_qone:
                if (shareType == 2) {
                    if (hotPhotoInfo != null) {
                        shareToQq(hotPhotoInfo, 1);
                        dismiss();
                    }
                } else {
                    if (bookInfo != null) {
                        shareToQq(bookInfo, 1);
                        dismiss();
                    }
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    /* * 发送信息到微信
     * @param type 0代表发送给朋友,1代表发送给朋友圈*/
    public void shareToWeChat(Bitmap bitmap, Object item, int type) {
        // With type 1 and any shareType other than 2, the book message is built inline here. With
        // type 1 and shareType 2, item must be a HotPhotoInfo or the cast throws ClassCastException.
        // With type 0, routing also depends on shareType 2.
        if (type == 1) {
            if (shareType != 2) {
                BookInfo bookInfo = (BookInfo) item;
                WXWebpageObject webpageObject = new WXWebpageObject();
                // The page link is keyed by the book id; for example, id 42 gives a link ending in
                // bookId=42.
                webpageObject.webpageUrl = "http://book.readerapp.example/details?bookId=" + String.valueOf(bookInfo.id);
                WXMediaMessage message = new WXMediaMessage(webpageObject);
                message.title = bookInfo.title;
                if (StringUtils.isNotEmpty(bookInfo.intro)) {
                    message.description = bookInfo.intro;
                } else {
                    message.description = "云帆阅读";
                }
                // thumbData carries the JPEG bytes from compressBitmap, which are under 32 KB
                // whenever a quality step reaches that size.
                message.thumbData = compressBitmap(bitmap);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransactionId("com.weldevia.xs.wx");
                req.message = message;
                if (type == 0) {
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                } else {
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                }
                Log.e("分享的书籍title+", message.title + "_" + message.description);
                wxApi.sendReq(req);
            } else {
                shareHotPhotoToWeChat(bitmap, (HotPhotoInfo) item, type);
            }
        } else {
            if (shareType == 2) {
                shareHotPhotoToWeChat(bitmap, (HotPhotoInfo) item, type);
            } else {
                shareBookToWeChat(bitmap, (BookInfo) item, type);
            }
        }
    }

    /**
     * Builds a WeChat webpage message that points at the book's detail page. The description is
     * the intro, or a fixed default when the intro is empty, and the message goes to chat for type
     * 0 or to the timeline otherwise.
     */
    private void shareBookToWeChat(Bitmap bitmap, BookInfo bookInfo, int type) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = "http://book.readerapp.example/details?bookId=" + String.valueOf(bookInfo.id);
        WXMediaMessage message = new WXMediaMessage(webpageObject);
        message.title = bookInfo.title;
        if (StringUtils.isNotEmpty(bookInfo.intro)) {
            message.description = bookInfo.intro;
        } else {
            message.description = "云帆阅读";
        }
        message.thumbData = compressBitmap(bitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id labels this request; see buildTransactionId for how it is made.
        req.transaction = buildTransactionId("com.weldevia.xs.wx");
        req.message = message;
        if (type == 0) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        Log.e("分享的书籍title+", message.title + "_" + message.description);
        wxApi.sendReq(req);
    }

    /**
     * Built like the book message, but the link is keyed by the photo's date formatted as yyyyMMdd
     * (four-digit year, then two-digit month and day). The title is fixed, and the description
     * falls back to a fixed text when empty.
     */
    private void shareHotPhotoToWeChat(Bitmap bitmap, HotPhotoInfo hotPhotoInfo, int type) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = "http://h5.readerapp.example/hotimg?date=" + DateUtils.format(hotPhotoInfo.date, "yyyyMMdd");
        WXMediaMessage message = new WXMediaMessage(webpageObject);
        message.title = "云帆阅读-今日热图";
        if (StringUtils.isNotEmpty(hotPhotoInfo.description)) {
            message.description = hotPhotoInfo.description;
        } else {
            message.description = "今日热图";
        }
        message.thumbData = compressBitmap(bitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("com.weldevia.xs.wx");
        req.message = message;
        if (type == 0) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        wxApi.sendReq(req);
    }



    /* * 压缩bitmap*/
    public static byte[] compressBitmap(Bitmap bitmap) {
        int quality = 100;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // This first full-quality encode lets an already small bitmap return without any further
        // encode.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        while (true) {
            byte[] result = output.toByteArray();
            // 转化为kb单位
            if (result.length / 1024 < 32 || quality < 0)
                break;
            // The reset drops the previous bytes, so each pass holds only the newest encode.
            output.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
            quality -= 10;
        }
        // Here quality is 10 below the last one used, or 100 when the first encode was already small
        // enough.
        Log.e("图片的大小", output.toByteArray().length / 1024 + "kb" + quality);
        return output.toByteArray();
    }

    /**
     * Appends the current time in milliseconds to the prefix, so two calls in the same millisecond
     * give the same id.
     */
    private static String buildTransactionId(String prefix) {
        return prefix + String.valueOf(System.currentTimeMillis());
    }

    /**
     * Creates a fresh Tencent instance per call. Type 0 shares to QQ with an inline listener that
     * posts ShareSuccessEvent, shows a toast and reports the share for a logged-in user. Any other
     * type shares to Qzone and hands the results to uiListener.
     */
    private void shareToQq(Object item, final int type) {
        tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        String text = "";
        if (type == 0) {
            if (shareType == 2) {
                HotPhotoInfo hotPhotoInfo = (HotPhotoInfo) item;
                String summary = "";
                Bundle bundle = new Bundle();
                bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE,
                        QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                if (StringUtils.isNotEmpty(hotPhotoInfo.description)) {
                    summary = hotPhotoInfo.description;
                } else {
                    summary = "今日热图";
                }
                bundle.putString(QQShare.SHARE_TO_QQ_TITLE, "云帆阅读-今日热图");
                bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary);
                bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "http://h5.readerapp.example/hotimg?date=" + DateUtils.format(hotPhotoInfo.date, "yyyyMMdd"));
                // QQ takes the cover image URL rather than thumbBitmap, so it does not depend on
                // the Glide load.
                bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL,
                        hotPhotoInfo.coverImage);
                bundle.putString(QQShare.SHARE_TO_QQ_APP_NAME, "云帆阅读");
                // The cast needs the dialog to have been built with an Activity context; any other
                // Context type throws ClassCastException here.
                tencentApi.shareToQQ((Activity) (context), bundle, new IUiListener() {
                    @Override
                    public void onComplete(Object o) {
                        // Only this hot-photo branch keeps the reportShare subscription in
                        // shareSubscription; the book branch below discards it.
                        EventBus.getDefault().post(new ShareSuccessEvent());
                        ToastUtils.show("QQ分享成功");
                        // The report runs only for a logged-in user and sends that user's token.
                        if (UserSession.isLogin()) {
                            shareSubscription = ApiClient.getInstance().reportShare(UserSession.getToken(), 0).subscribe(new ApiSubscriber<ApiResponse<Boolean>>() {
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
                BookInfo bookInfo = (BookInfo) item;
                String summary = "";
                Bundle bundle = new Bundle();
                bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE,
                        QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                if (StringUtils.isNotEmpty(bookInfo.intro)) {
                    summary = bookInfo.intro;
                } else {
                    summary = text;
                }
                bundle.putString(QQShare.SHARE_TO_QQ_TITLE, bookInfo.title);
                bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary);
                bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "http://book.readerapp.example/details?bookId=" + String.valueOf(bookInfo.id));
                bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL,
                        bookInfo.coverImage);
                bundle.putString(QQShare.SHARE_TO_QQ_APP_NAME, "云帆阅读");
                tencentApi.shareToQQ((Activity) (context), bundle, new IUiListener() {
                    @Override
                    public void onComplete(Object o) {
                        EventBus.getDefault().post(new ShareSuccessEvent());
                        ToastUtils.show("QQ分享成功");
                        if (UserSession.isLogin()) {
                            ApiClient.getInstance().reportShare(UserSession.getToken(), 0).subscribe(new ApiSubscriber<ApiResponse<Boolean>>() {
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
            }
        } else {
            // For Qzone, every shareType other than 2 takes the book path; 2 casts item to
            // HotPhotoInfo. Results go to the uiListener passed to the constructor, not to the
            // toast listeners used for QQ.
            if (shareType != 2) {
                BookInfo bookInfo = (BookInfo) item;
                Bundle params = new Bundle();
                params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE,
                        QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                params.putString(QQShare.SHARE_TO_QQ_TITLE, bookInfo.title);
                // Qzone book shares pass the intro as is, with no default text when it is empty.
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY, bookInfo.intro);
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "http://book.readerapp.example/details?bookId=" + String.valueOf(bookInfo.id));
                ArrayList<String> lst = new ArrayList<>();
                lst.add(bookInfo.coverImage);
                // Qzone expects a list of image URLs under this key, so the single cover is
                // wrapped in a list.
                params.putStringArrayList(QQShare.SHARE_TO_QQ_IMAGE_URL, lst);
                tencentApi.shareToQzone((Activity) context, params, uiListener);
            } else {
                // Qzone hot-photo shares use a shorter fixed title than the QQ chat share, but the
                // same date-keyed link and summary fallback.
                HotPhotoInfo hotPhotoInfo = (HotPhotoInfo) item;
                String summary = "";
                Bundle params = new Bundle();
                params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE,
                        QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                if (StringUtils.isNotEmpty(hotPhotoInfo.description)) {
                    summary = hotPhotoInfo.description;
                } else {
                    summary = "今日热图";
                }
                params.putString(QQShare.SHARE_TO_QQ_TITLE, "今日热图");
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary);
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "http://h5.readerapp.example/hotimg?date=" + DateUtils.format(hotPhotoInfo.date, "yyyyMMdd"));
                ArrayList<String> lst = new ArrayList<>();
                lst.add(hotPhotoInfo.coverImage);
                params.putStringArrayList(QQShare.SHARE_TO_QQ_IMAGE_URL, lst);
                tencentApi.shareToQzone((Activity) context, params, uiListener);
            }
        }
    }

    /**
     * Dismisses the window first, then releases the WeChat API binding and the held report
     * subscription. Share clicks call this right after sending, so these steps also run after
     * every share click that went through.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (wxApi != null) {
            wxApi.detach();
        }
        if (thumbBitmap != null) {
            if (thumbBitmap.isRecycled()) {
                thumbBitmap.recycle();
                thumbBitmap = null;
            }
        }
        // Cancels the report request only if it is still active; a finished or already cancelled
        // one is left alone.
        if (shareSubscription != null) {
            if (!shareSubscription.isUnsubscribed()) {
                shareSubscription.unsubscribe();
            }
        }
    }
}
