/*
 * Lets the user type a new name and hands it back to the calling activity as the result. start
 * opens the screen for a result. afterTextChanged keeps inputName in step with the trimmed text
 * and swaps the confirm image between two drawables. Confirm finishes only when inputName is
 * non-empty, returning it in the "name" extra with result code 4; both the back arrow and confirm
 * hide the keyboard before finishing.
 */
package com.weldevia.xs.ui.find;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.R;
import com.weldevia.xs.commonViews.TitleView;
import com.weldevia.xs.listener.SimpleTextWatcher;
import com.weldevia.xs.utils.BitmapUtils;
import com.weldevia.xs.utils.StringUtils;

public class UserNameActivity extends BaseActivity {

    @BindView(R.id.view_title)
    TitleView viewTitle;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.img_clear)
    ImageView imgClear;
    @BindView(R.id.tv_ok)
    ImageView tvOk;

    private SimpleTextWatcher textWatcher;
    /**
     * Null whenever the trimmed text is empty, so input made only of spaces cannot be confirmed.
     */
    String inputName;

    public static void start(Activity activity) {
        // The caller gets the result in onActivityResult under AppUserActivity.REQUEST_USER_NAME.
        activity.startActivityForResult(new Intent(activity, UserNameActivity.class), AppUserActivity.REQUEST_USER_NAME);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }

    @Override
    public int getLayoutId() {
        return R.layout.username_activity;
    }

    @Override
    public void initViews() {
        viewTitle.setOnClickLeftListener(new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick() {
                hideKeyboard();
                finish();
            }
        });
        /**
         * 监听
         */
        textWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Trimming stores "  ab " as "ab" and treats "   " as empty.
                String name = s.toString().trim();
                // Empty input clears inputName, so no name is returned while the field is empty.
                if (TextUtils.isEmpty(name)) {
                    inputName = null;
                    Log.e("修改名字", name);
                    imgClear.setVisibility(View.GONE);
                    tvOk.setImageBitmap(BitmapUtils.readBitmap(UserNameActivity.this, R.drawable.btn_queren_nor));

                } else {
                    inputName = name;
                    Log.e("修改名字", inputName + "");
                    imgClear.setVisibility(View.VISIBLE);
                    tvOk.setImageBitmap(BitmapUtils.readBitmap(UserNameActivity.this, R.drawable.btn_queren_pressed));
                }
            }
        };
        viewTitle.setmBottomTvStatus(true);
        editText.addTextChangedListener(textWatcher);
    }

    /**
     * 保存并退出
     */
    private void saveAndExit() {
        Intent intent = new Intent();
        intent.putExtra("name", inputName);
        // The caller has to match result code 4 and the "name" key. inputName is non-empty here
        // because only the tv_ok branch calls this method.
        setResult(4, intent);
        finish();
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // 隐藏键盘
    private void hideKeyboard() {
        editText.clearFocus();
        // peekDecorView returns null before the window's decor exists, and then there is no window
        // token to hide the keyboard from.
        View v = getWindow().peekDecorView();
        if (null != v) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_ok, R.id.img_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                // A tap with empty input does nothing and leaves the screen open.
                if (StringUtils.isNotEmpty(inputName)) {
                    hideKeyboard();
                    saveAndExit();
                }
                break;
            case R.id.img_clear:
                imgClear.setVisibility(View.GONE);
                // Setting empty text fires afterTextChanged, which also nulls inputName; the lines
                // around it repeat the watcher's visual updates.
                editText.setText("");
                tvOk.setImageBitmap(BitmapUtils.readBitmap(this, R.drawable.btn_queren_nor));
                break;
        }
    }
}
