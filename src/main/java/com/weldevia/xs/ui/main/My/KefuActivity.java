/*
 * Shows a screen of eleven collapsible entries plus a contact row, and reacts to taps on them.
 * launch opens it from another activity with the in_from_right and stay_300 transitions.
 * getLayoutId, initViews and initData override BaseActivity hooks, while onCreate binds the
 * annotated fields and the click handler through ButterKnife. Each entry is a numbered set of
 * views (wentiN header, tvN title, imgN icon, layoutN body) plus a boolean expandedQN, and
 * onViewClicked flips that flag and restyles the set to match. The kufu row first checks with
 * isAppInstalled that one specific package is present, then hands it a URI or shows a toast.
 */
package com.weldevia.xs.ui.main.My;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.R;
import com.weldevia.xs.commonViews.TitleView;
import com.weldevia.xs.utils.BitmapUtils;
import com.weldevia.xs.utils.ToastUtils;

public class KefuActivity extends BaseActivity {
    /**
     * overridePendingTransition must follow startActivity to apply to that transition; the calling
     * activity stays on the back stack.
     */
    public static void launch(Activity mActivity) {
        mActivity.startActivity(new Intent(mActivity, KefuActivity.class));
        mActivity.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }

    @BindView(R.id.view_title)
    TitleView viewTitle;

    @BindView(R.id.text1)
    TextView text1;

    @BindView(R.id.text2)
    TextView text2;

    @BindView(R.id.text3)
    TextView text3;

    @BindView(R.id.text4)
    TextView text4;

    @BindView(R.id.text5)
    TextView text5;

    @BindView(R.id.text6)
    TextView text6;

    @BindView(R.id.text7)
    TextView text7;

    @BindView(R.id.text8)
    TextView text8;

    @BindView(R.id.text9)
    TextView text9;

    @BindView(R.id.text10)
    TextView text10;

    @BindView(R.id.text11)
    TextView text11;

    /**
     * tvN, imgN, wentiN and layoutN belong together by their number N; onViewClicked only ever
     * changes the set whose wentiN was tapped.
     */
    @BindView(R.id.tv1)
    TextView tv1;

    @BindView(R.id.tv2)
    TextView tv2;

    @BindView(R.id.tv3)
    TextView tv3;

    @BindView(R.id.tv4)
    TextView tv4;

    @BindView(R.id.tv5)
    TextView tv5;

    @BindView(R.id.tv6)
    TextView tv6;

    @BindView(R.id.tv7)
    TextView tv7;

    @BindView(R.id.tv8)
    TextView tv8;

    @BindView(R.id.tv9)
    TextView tv9;

    @BindView(R.id.tv10)
    TextView tv10;

    @BindView(R.id.tv11)
    TextView tv11;

    /**
     * Each icon shows ic_my_kefu_shouqi while its entry is open and ic_my_kefu_xiala while it is
     * closed.
     */
    @BindView(R.id.img1)
    ImageView img1;

    @BindView(R.id.img2)
    ImageView img2;

    @BindView(R.id.img3)
    ImageView img3;

    @BindView(R.id.img4)
    ImageView img4;

    @BindView(R.id.img5)
    ImageView img5;

    @BindView(R.id.img6)
    ImageView img6;

    @BindView(R.id.img7)
    ImageView img7;

    @BindView(R.id.img8)
    ImageView img8;

    @BindView(R.id.img9)
    ImageView img9;

    @BindView(R.id.img10)
    ImageView img10;

    @BindView(R.id.img11)
    ImageView img11;

    @BindView(R.id.wenti1)
    RelativeLayout wenti1;

    @BindView(R.id.wenti2)
    RelativeLayout wenti2;

    @BindView(R.id.wenti3)
    RelativeLayout wenti3;

    @BindView(R.id.wenti4)
    RelativeLayout wenti4;

    @BindView(R.id.wenti5)
    RelativeLayout wenti5;

    @BindView(R.id.wenti6)
    RelativeLayout wenti6;

    @BindView(R.id.wenti7)
    RelativeLayout wenti7;

    @BindView(R.id.wenti8)
    RelativeLayout wenti8;

    @BindView(R.id.wenti9)
    RelativeLayout wenti9;

    @BindView(R.id.wenti10)
    RelativeLayout wenti10;

    @BindView(R.id.wenti11)
    RelativeLayout wenti11;

    @BindView(R.id.tv_phone)
    TextView tvPhone;

    /**
     * Bodies shown with VISIBLE when an entry opens and set to GONE when it closes, so a closed
     * body takes no space in the layout. The expandedQN flags start false, so the first tap on any
     * header always takes the open branch, whatever the XML initially shows.
     */
    @BindView(R.id.layout1)
    RelativeLayout layout1;

    @BindView(R.id.layout2)
    RelativeLayout layout2;

    @BindView(R.id.layout3)
    RelativeLayout layout3;

    @BindView(R.id.layout4)
    RelativeLayout layout4;

    @BindView(R.id.layout5)
    RelativeLayout layout5;

    @BindView(R.id.layout6)
    RelativeLayout layout6;

    @BindView(R.id.layout7)
    RelativeLayout layout7;

    @BindView(R.id.layout8)
    RelativeLayout layout8;

    @BindView(R.id.layout9)
    RelativeLayout layout9;

    @BindView(R.id.layout10)
    RelativeLayout layout10;

    @BindView(R.id.layout11)
    RelativeLayout layout11;


    @BindView(R.id.kufu)
    LinearLayout kufu;

    @Override
    public int getLayoutId() {
        return R.layout.kefu_activity;
    }


    @Override
    public void initViews() {
        // The title's left action closes this activity, which returns to the one that called
        // launch.
        viewTitle.setOnClickLeftListener(new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        viewTitle.setmBottomTvStatus(true);

        // Assigns tvPhone directly from the layout, independent of the @BindView binding of the
        // same field.
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        // setFlags replaces the whole flag set rather than adding to it, so antialiasing and any
        // other flag the paint had are cleared; the next line turns antialiasing back on.
        tvPhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvPhone.getPaint().setAntiAlias(true);//抗锯齿

    }

    @Override
    public void initData() {

    }

    /**
     * 判断是否安装了指定包名的应用
     */
    public boolean isAppInstalled(Context context, String packageName) {
        // Returns false without any lookup when packageName is null or empty. Otherwise
        // getApplicationInfo either returns, meaning installed, or throws NameNotFoundException,
        // meaning not installed.
        boolean installed =false;
        if (packageName != null && !"".equals(packageName)){
            try{
                // The GET_UNINSTALLED_PACKAGES flag also lets the lookup succeed for a package
                // that was uninstalled but kept its data directory, so such a package counts as
                // installed here.
                context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                installed = true;
            }catch (PackageManager.NameNotFoundException e){
                installed = false;
            }
        }
        return installed;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bind(this) searches this activity's current content for each @BindView id and attaches
        // the @OnClick handler, so it has to run after super.onCreate.
        ButterKnife.bind(this);
    }

    /**
     * 问题1~问题11 是否已展开
     */
    private boolean expandedQ1=false,expandedQ2=false,expandedQ3=false,expandedQ4=false,
            expandedQ5=false,expandedQ6=false,expandedQ7=false,expandedQ8=false,
            expandedQ9=false,expandedQ10=false,expandedQ11=false;

    /**
     * Each wentiN case works the same way, for example on a first tap of wenti3: expandedQ3 is
     * false, so tv3 turns commen_4184f4, layout3 becomes VISIBLE, img3 gets the shouqi icon and
     * expandedQ3 becomes true; a second tap takes the else branch and restores commen_oneone,
     * GONE, the xiala icon and false. State lives only in these fields, so it resets to all closed
     * whenever a new instance of the activity is created.
     */
    @OnClick({R.id.wenti1, R.id.wenti2, R.id.wenti3, R.id.wenti4, R.id.wenti5, R.id.wenti6, R.id.wenti7,
            R.id.wenti8, R.id.wenti9, R.id.wenti10, R.id.wenti11,R.id.kufu})
    public void onViewClicked(View view) {
        // There is no default case; only the twelve ids in @OnClick reach this method.
        switch (view.getId()) {
            case R.id.kufu:// 移动端在线客服
                // Without this check, startActivity would throw ActivityNotFoundException when no
                // installed activity handles the URI's scheme.
                if (isAppInstalled(this, "com.tencent.mobileqq")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789&version=1")));
                }else {
                    // The toast replaces the chat launch; nothing else on the screen changes.
                    ToastUtils.show("本机未安装QQ应用");
                }
                break;
            case R.id.wenti1:
                // Open branch: highlight the title, show the body, swap the icon, then record the
                // new state so the next tap closes it.
                if(!expandedQ1){
                    tv1.setTextColor(getResources().getColor(R.color.commen_4184f4));
                    layout1.setVisibility(View.VISIBLE);
                    // This class calls BitmapUtils.readBitmap on every toggle instead of keeping
                    // the two icons in fields.
                    img1.setImageBitmap(BitmapUtils.readBitmap(this, R.drawable.ic_my_kefu_shouqi));
                    expandedQ1 = true;
                }else{
                    tv1.setTextColor(getResources().getColor(R.color.commen_oneone));
                    layout1.setVisibility(View.GONE);
                    img1.setImageBitmap(BitmapUtils.readBitmap(this, R.drawable.ic_my_kefu_xiala));
                    expandedQ1 = false;
                }
                break;
            // Same toggle as wenti1, on the tv2, layout2, img2 and expandedQ2 set; a change to one
            // case's colours or icons has to be copied to all eleven cases to keep the entries
            // alike.
            case R.id.wenti2:
                if(!expandedQ2){
                    tv2.setTextColor(getResources().getColor(R.color.commen_4184f4));
                    layout2.setVisibility(View.VISIBLE);
                    img2.setImageBitmap( BitmapUtils.readBitmap(this, R.drawable.ic_my_kefu_shouqi) );
                    expandedQ2 = true;
                }else{
                    tv2.setTextColor(getResources().getColor(R.color.commen_oneone));
                    layout2.setVisibility(View.GONE);
                    img2.setImageBitmap( BitmapUtils.readBitmap(this, R.drawable.ic_my_kefu_xiala) );
                    expandedQ2 = false;
                }
                break;
            case R.id.wenti3:
                if(!expandedQ3){
                    tv3.setTextColor(getResources().getColor(R.color.commen_4184f4));
                    layout3.setVisibility(View.VISIBLE);
                    img3.setImageBitmap(BitmapUtils.readBitmap(this, R.drawable.ic_my_kefu_shouqi));
                    expandedQ3 = true;
                }else{
                    tv3.setTextColor(getResources().getColor(R.color.commen_oneone));
                    layout3.setVisibility(View.GONE);
                    img3.setImageBitmap(BitmapUtils.readBitmap(this, R.drawable.ic_my_kefu_xiala));
                    expandedQ3 = false;
                }
                break;
            case R.id.wenti4:
                if(!expandedQ4){
                    tv4.setTextColor(getResources().getColor(R.color.commen_4184f4));
                    layout4.setVisibility(View.VISIBLE);
                    img4.setImageBitmap(BitmapUtils.readBitmap(this, R.drawable.ic_my_kefu_shouqi));
                    expandedQ4 = true;
                }else{
                    tv4.setTextColor(getResources().getColor(R.color.commen_oneone));
                    layout4.setVisibility(View.GONE);
                    img4.setImageBitmap(BitmapUtils.readBitmap(this, R.drawable.ic_my_kefu_xiala));
                    expandedQ4 = false;
                }
                break;
            case R.id.wenti5:
                if(!expandedQ5){
                    tv5.setTextColor(getResources().getColor(R.color.commen_4184f4));
                    layout5.setVisibility(View.VISIBLE);
                    img5.setImageBitmap(BitmapUtils.readBitmap(this, R.drawable.ic_my_kefu_shouqi));
                    expandedQ5 = true;
                }else{
                    tv5.setTextColor(getResources().getColor(R.color.commen_oneone));
                    layout5.setVisibility(View.GONE);
                    img5.setImageBitmap(BitmapUtils.readBitmap(this, R.drawable.ic_my_kefu_xiala));
                    expandedQ5 = false;
                }
                break;
            // Sixth entry, same as the others; a flag that falls out of step with the body's
            // visibility would make the next tap look like it did nothing.
            case R.id.wenti6:
                if(!expandedQ6){
                    tv6.setTextColor(getResources().getColor(R.color.commen_4184f4));
                    layout6.setVisibility(View.VISIBLE);
                    img6.setImageBitmap(BitmapUtils.readBitmap(this, R.drawable.ic_my_kefu_shouqi));
                    expandedQ6 = true;
                }else{
                    tv6.setTextColor(getResources().getColor(R.color.commen_oneone));
                    layout6.setVisibility(View.GONE);
                    img6.setImageBitmap(BitmapUtils.readBitmap(this, R.drawable.ic_my_kefu_xiala));
                    expandedQ6 = false;
                }
                break;
            case R.id.wenti7:
                if(!expandedQ7){
                    tv7.setTextColor(getResources().getColor(R.color.commen_4184f4));
                    layout7.setVisibility(View.VISIBLE);
                    img7.setImageBitmap(BitmapUtils.readBitmap(this, R.drawable.ic_my_kefu_shouqi));
                    expandedQ7 = true;
                }else{
                    tv7.setTextColor(getResources().getColor(R.color.commen_oneone));
                    layout7.setVisibility(View.GONE);
                    img7.setImageBitmap(BitmapUtils.readBitmap(this, R.drawable.ic_my_kefu_xiala));
                    expandedQ7 = false;
                }
                break;
            case R.id.wenti8:
                if(!expandedQ8){
                    tv8.setTextColor(getResources().getColor(R.color.commen_4184f4));
                    layout8.setVisibility(View.VISIBLE);
                    img8.setImageBitmap( BitmapUtils.readBitmap(this, R.drawable.ic_my_kefu_shouqi) );
                    expandedQ8 = true;
                }else{
                    tv8.setTextColor(getResources().getColor(R.color.commen_oneone));
                    layout8.setVisibility(View.GONE);
                    img8.setImageBitmap( BitmapUtils.readBitmap(this, R.drawable.ic_my_kefu_xiala) );
                    expandedQ8 = false;
                }
                break;
            case R.id.wenti9:
                if(!expandedQ9){
                    tv9.setTextColor(getResources().getColor(R.color.commen_4184f4));
                    layout9.setVisibility(View.VISIBLE);
                    img9.setImageBitmap(BitmapUtils.readBitmap(this, R.drawable.ic_my_kefu_shouqi));
                    expandedQ9 = true;
                }else{
                    tv9.setTextColor(getResources().getColor(R.color.commen_oneone));
                    layout9.setVisibility(View.GONE);
                    img9.setImageBitmap(BitmapUtils.readBitmap(this, R.drawable.ic_my_kefu_xiala));
                    expandedQ9 = false;
                }
                break;
            case R.id.wenti10:
                if(!expandedQ10){
                    tv10.setTextColor(getResources().getColor(R.color.commen_4184f4));
                    layout10.setVisibility(View.VISIBLE);
                    img10.setImageBitmap(BitmapUtils.readBitmap(this, R.drawable.ic_my_kefu_shouqi));
                    expandedQ10 = true;
                }else{
                    tv10.setTextColor(getResources().getColor(R.color.commen_oneone));
                    layout10.setVisibility(View.GONE);
                    img10.setImageBitmap(BitmapUtils.readBitmap(this, R.drawable.ic_my_kefu_xiala));
                    expandedQ10 = false;
                }
                break;
            // Last of the eleven toggles; adding a twelfth entry needs a new id in @OnClick, new
            // bound fields, a new flag and a new case here.
            case R.id.wenti11:
                if(!expandedQ11){
                    tv11.setTextColor(getResources().getColor(R.color.commen_4184f4));
                    layout11.setVisibility(View.VISIBLE);
                    img11.setImageBitmap(BitmapUtils.readBitmap(this, R.drawable.ic_my_kefu_shouqi));
                    expandedQ11 = true;
                }else{
                    tv11.setTextColor(getResources().getColor(R.color.commen_oneone));
                    layout11.setVisibility(View.GONE);
                    img11.setImageBitmap(BitmapUtils.readBitmap(this, R.drawable.ic_my_kefu_xiala));
                    expandedQ11 = false;
                }
                break;
        }
    }
}
