/*
 * Shows a local file browser for importing books. The activity hosts a LocalFileFragment in
 * fragment_container and reacts to its FileListener callbacks by updating the path text, the
 * up-button image and the select-all button in the title bar. Taps on the up button and the system
 * back key both go to the fragment's goUp. The title bar's right button toggles the fragment's
 * selection through the shared allSelected flag. initViews must run before initData, because
 * initData calls titleView directly and the listener it installs writes to titleText, backButton
 * and titleView. On API 23 and above the storage write permission is requested after the fragment
 * is committed.
 */
package com.weldevia.xs.ui.main.BookShelf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.R;
import com.weldevia.xs.listener.FileListener;
import com.weldevia.xs.commonViews.TitleView;
import com.weldevia.xs.utils.BitmapUtils;

/**
 * 本地导入
 */
public class BendiDaoruActivity extends BaseActivity implements View.OnClickListener {


    private LocalFileFragment localFileFragment;
    private FragmentManager fragmentManager = null;
    private FragmentTransaction fragmentTransaction = null;
    private TextView titleText;
    private LinearLayout topLayout;
    private ImageView backButton;
    private TitleView titleView;
    /**
     * Holds the action the next right-button tap performs: true selects all and false clears. The
     * right label shows the same action, "全选" for true and "取消" for false.
     */
    private boolean allSelected = true;//默认是全选

    /**
     * Opens the activity from the given one with the in_from_right enter animation, while the
     * caller plays stay_300.
     */
    public static void start(Activity context) {
        Intent starter = new Intent(context, BendiDaoruActivity.class);
        context.startActivity(starter);
        context.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bendidaoru;
    }

    @Override
    public void initViews() {
        Log.e("时间1111", "" + System.currentTimeMillis());
        titleView = findViewById(R.id.view_title);
        titleView.setOnClickLeftListener(new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });

        titleView.setOnClickRightListener(new TitleView.RightClickListener() {
            @Override
            public void onRightClick() {
                // Taps that arrive before initData has created the fragment are ignored.
                if (localFileFragment != null) {
                    // Passes the current flag to the fragment, then flips the flag and the label,
                    // so taps alternate: the first selects all and shows "取消", the next clears and
                    // shows "全选".
                    if (allSelected) {
                        titleView.setRightContent("取消");
                        localFileFragment.setAllSelected(allSelected);
                        allSelected = false;
                    } else {
                        titleView.setRightContent("全选");
                        localFileFragment.setAllSelected(allSelected);
                        allSelected = true;
                    }
                }
            }
        });

        titleText=findViewById(R.id.tv_mulu);
        topLayout=findViewById(R.id.layout_top);
        backButton=findViewById(R.id.img_shangyiji);
        backButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Log.e("时间2222", "" + System.currentTimeMillis());
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        localFileFragment = new LocalFileFragment();
        localFileFragment.setFileListener(new FileListener() {
            @Override
            public void onPathChanged(final String path, boolean isRoot) {
                // Putting the TextView in the selected state is what lets a marquee-ellipsized
                // label scroll, so a long path stays readable if the layout uses marquee.
                titleText.setSelected(true);
                titleText.setText(path);

                // At the root the up button shows the plain image and is made non-focusable; below
                // the root it shows the _enabled image and can take focus.
                if (isRoot) {
                    backButton.setImageBitmap(BitmapUtils.readBitmap(BendiDaoruActivity.this,R.drawable.ic_shujia_bendi_shangyiji));
                    backButton.setFocusable(false);
                } else {
                    backButton.setImageBitmap(BitmapUtils.readBitmap(BendiDaoruActivity.this,R.drawable.ic_shujia_bendi_shangyiji_enabled));
                    backButton.setFocusable(true);
                }
            }

            @Override
            public void onTitleChanged(String title) {
                titleText.setSelected(true);
                titleText.setText(title);
            }

            @Override
            public void onSelectModeChanged(boolean showCheckBox) {
                // The right button is shown only while checkboxes are visible, and its label
                // follows allSelected so it matches what the next tap will do.
                if (showCheckBox) {
                    if (allSelected) {
                        titleView.setRightContent("全选");
                        titleView.setGoneRightContent(true);
                    } else {
                        titleView.setRightContent("取消");
                        titleView.setGoneRightContent(true);
                    }
                } else {
                    titleView.setGoneRightContent(false);
                }
            }

            @Override
            public void onAllSelectedChanged(boolean allSelected) {
                BendiDaoruActivity.this.allSelected = allSelected;
            }
        });

        // isExternalStorageRemovable needs API 9, so the version check must come first.
        // Non-removable external storage is labelled as phone memory, and anything else as SdCard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && !Environment.isExternalStorageRemovable()) {
            titleView.setTitle("手机内存");
        } else {
            titleView.setTitle("SdCard");
        }
        // The tag is built from the fragment's toString, so it differs for each instance.
        fragmentTransaction.add(R.id.fragment_container, localFileFragment, "" + localFileFragment.toString());
        fragmentTransaction.commit();
        // Runtime permissions only exist from API 23; on older versions the install-time grant
        // applies.
        if(Build.VERSION.SDK_INT>=23){
            requestPermission(BendiDaoruActivity.this,"android.permission.WRITE_EXTERNAL_STORAGE",REQUEST_CODE_STORAGE,"添加图书需要此权限，请允许");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_shangyiji && localFileFragment != null) {
            localFileFragment.goUp();
        }
    }

    public static final int REQUEST_CODE_STORAGE = 10;

    /**
     * Does nothing if the permission is already granted. Otherwise it always requests it, first
     * showing the given text as a toast when the system says a rationale should be shown. Android
     * delivers the outcome to onRequestPermissionsResult with requestCode.
     */
    protected void requestPermission(Activity activity, String permission, int requestCode, String content) {
        //检查权限
        int permission1 = ContextCompat.checkSelfPermission(activity, permission);
        //如果权限没有打开,就请求权限
        if (permission1 != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                Toast.makeText(this,content,Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the fragment before the activity's own teardown runs.
        if (localFileFragment != null) {
            localFileFragment.release();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back is forwarded to the default handling, which finishes the activity, only when goUp
        // returns true. Otherwise the press is consumed, and it is also consumed when the fragment
        // is null.
        if (localFileFragment != null) {
            if (localFileFragment.goUp()) {
                super.onBackPressed();
            }
        }
    }
}
