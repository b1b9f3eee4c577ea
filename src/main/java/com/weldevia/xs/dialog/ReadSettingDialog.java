/*
 * Builds the bottom-anchored reading settings panel, which changes brightness, line spacing, font
 * size, page-turn mode, theme and font, and passes each change straight to the PageLoader it was
 * given. onCreate inflates and binds the layout, reads stored values from ReadSettings and the
 * screen brightness, fills the widgets, and only then attaches listeners, so the checks made while
 * filling do not reach the controller. The font strip lists the system font plus stored fonts
 * whose directories hold files. Tapping a font that is not ready opens the inner FontListDialog,
 * which fetches the online list, starts downloads and listens on EventBus for progress. That inner
 * dialog reads and writes the outer fontItems, fontAdapter, fontReadDao, fontSubscription and
 * readConfig.
 */
package com.weldevia.xs.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldevia.xs.R;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.bean.FontDataList;
import com.weldevia.xs.bean.FontRead;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bookread.BaseRecyclerAdapter.ThemeClickListener;
import com.weldevia.xs.bookread.BrightnessUtils;
import com.weldevia.xs.bookread.FontListAdapter;
import com.weldevia.xs.bookread.PageLoader;
import com.weldevia.xs.bookread.ReadFontListAdapter;
import com.weldevia.xs.bookread.ReadSettings;
import com.weldevia.xs.bookread.ThemeAdapter;
import com.weldevia.xs.event.FontDownloadEvent;
import com.weldevia.xs.event.SettingChangedEvent;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.greendao.gen.FontReadDao;
import com.weldevia.xs.service.DownloadReadFontService;
import com.weldevia.xs.utils.FileUtil;
import com.weldevia.xs.utils.ScreenUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

/**
 * Implements FontListAdapter's click callback so taps on the horizontal font strip arrive in
 * onFontClick. The hosting Activity serves as the Context for inflation and for every
 * BrightnessUtils call.
 */
public class ReadSettingDialog extends Dialog implements FontListAdapter.OnFontClickListener {

    private static final String TAG = "ReadSettingDialog";
    @BindView(R.id.font_rv)
    RecyclerView fontRv;

    private Activity activity;
    private ReadSettings readConfig;
    private PageLoader readController;//readviewcontroller
    /**
     * Overwritten with a new FontListDialog on each tap on a font that is not ready.
     */
    private FontListDialog fontDialog;
    private ThemeAdapter themeAdapter;
    /**
     * The outer strip adapter; the inner dialog declares its own fontAdapter field, so inner code
     * reaches this one as ReadSettingDialog.this.fontAdapter.
     */
    private FontListAdapter fontAdapter;
    private FontReadDao fontReadDao;//字体库
    /**
     * Set by FontListDialog.loadOnlineFonts and cancelled in FontListDialog.dismiss, so it is held
     * here where both share it.
     */
    private Subscription fontSubscription;//获取在线字体列表订阅
    /**
     * Entry 0 is the system font added by initFontList; onFontSelected marks the entry in use with
     * select 1 and all others with 0.
     */
    private List<FontDataList> fontItems = new ArrayList<>();//本地字体列表
    /**
     * Rows loaded from FontReadDao in initFontList, used only to build fontItems.
     */
    private List<FontRead> fonts = new ArrayList<>();//已下载字体

    /**
     * Result of the id lookup made when a download reaches 100; null means the font has no row
     * yet.
     */
    private FontRead storedFont;
    /**
     * These values are read once in initSettings and used by populateValues; later changes go to
     * the controller and do not update them.
     */
    private int themeIndex;
    private int fontSize;
    private int lineSpacing;
    private int pageMode;
    private int brightness;
    private boolean readFlag;

    @BindView(R.id.radiojianju)
    RadioGroup radiojianju;
    @BindView(R.id.read_setting_iv_brightness_minus)
    ImageView readSettingIvBrightnessMinus;
    @BindView(R.id.read_setting_sb_brightness)
    SeekBar readSettingSbBrightness;
    @BindView(R.id.read_setting_iv_brightness_plus)
    ImageView readSettingIvBrightnessPlus;
    @BindView(R.id.read_setting_jianju1)
    RadioButton readSettingJianju1;
    @BindView(R.id.read_setting_jianju2)
    RadioButton readSettingJianju2;
    @BindView(R.id.read_setting_jianju3)
    RadioButton readSettingJianju3;
    @BindView(R.id.read_setting_jianju4)
    RadioButton readSettingJianju4;
    @BindView(R.id.read_setting_rb_simulation)
    RadioButton readSettingRbSimulation;
    @BindView(R.id.read_setting_rb_cover)
    RadioButton readSettingRbCover;
    @BindView(R.id.read_setting_rb_slide)
    RadioButton readSettingRbSlide;
    @BindView(R.id.read_setting_rb_none)
    RadioButton readSettingRbNone;
    @BindView(R.id.read_setting_rg_page_mode)
    RadioGroup readSettingRgPageMode;
    @BindView(R.id.read_setting_tv_line)
    TextView readSettingTvLine;

    @BindView(R.id.rv_theme)
    RecyclerView rvTheme;
    @BindView(R.id.read_setting_tv_line_minus)
    ImageView readSettingTvLineMinus;
    @BindView(R.id.read_setting_tv_line_plus)
    ImageView readSettingTvLinePlus;
    @BindView(R.id.read_setting_ll_menu)
    LinearLayout readSettingLlMenu;

    /**
     * Swatch drawables for the theme strip; the list order, not the number in each drawable name,
     * fixes the position passed to setTheme and matched by themeIndex.
     */
    public List<Object> colorResIds = new ArrayList<>();

    /**
     * Only stores its arguments; the views are built in onCreate.
     */
    public ReadSettingDialog(@NonNull Activity activity, PageLoader readController) {
        super(activity, R.style.ReadSettingDialog);
        this.activity = activity;
        this.readController = readController;
    }

    /**
     * Reloads the current screen brightness into the seek bar; the null check allows a call before
     * onCreate has bound the views.
     */
    public void updateBrightness() {
        if (readSettingSbBrightness != null) {
            readSettingSbBrightness.setProgress(BrightnessUtils.getScreenBrightness(activity));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_read_setting, null, false);
        AutoUtils.auto(view);
        setContentView(view);
        // Binding must come before the setup calls below, since each of them uses @BindView
        // fields.
        ButterKnife.bind(this, view);
        fontReadDao = XsApp.getDaoInstant().getFontReadDao();
        setupViews(view);
        setupWindow();
        initSettings();//本地数据
        populateValues();//界面数据
        setupListeners();
    }

    private void setupViews(View view) {
    }

    /**
     * 设置window
     */
    private void setupWindow() {
        // Makes the window full width, as tall as its content and pinned to the bottom edge.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;//设置宽度

        params.height = FrameLayout.LayoutParams.WRAP_CONTENT;//设置高度
        params.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(params);
    }

    /**
     * 初始化阅读内的本地设置
     */
    private void initSettings() {
        // A tap outside the panel closes it.
        setCanceledOnTouchOutside(true);

        readConfig = ReadSettings.getInstance();
        readFlag = readConfig.getReadFlag();

        // Brightness comes from the screen, not from ReadSettings, so it reflects any change made
        // elsewhere.
        brightness = BrightnessUtils.getScreenBrightness(activity);//亮度
        lineSpacing = readConfig.getLineSpacing();
        fontSize = readConfig.getFontSize();
        pageMode = readConfig.getPageMode();
        themeIndex = readConfig.getThemeIndex();

        Log.e("尺寸", ScreenUtils.pxToDp(fontSize) + "");
        // The stored size is in px; it is turned back into dp and matched against the four presets
        // the click handler sends. For example, a stored value of dpToPx(16) turns back into 16
        // and checks jianju2. A size that matches no preset leaves all four unchecked.
        switch (ScreenUtils.pxToDp(fontSize)) {
            case 16:
                readSettingJianju2.setChecked(true);
                break;
            case 26:
                readSettingJianju3.setChecked(true);
                break;
            case 8:
                readSettingJianju1.setChecked(true);
                break;
            case 10:
                readSettingJianju4.setChecked(true);
                break;
        }
    }

    /**
     * 界面数据的填充
     */
    private void populateValues() {
        // Uses the same scale that BrightnessUtils.getScreenBrightness returns and that
        // setBrightness takes back.
        readSettingSbBrightness.setProgress(brightness);
        // onViewClicked parses this text back with Integer.valueOf, so it must stay a plain
        // integer.
        readSettingTvLine.setText("" + lineSpacing);//行距

        checkPageMode();//翻页模式
        initFontList();//字体
        initThemeList();//主题
    }

    /**
     * 字体列表的初始化
     */
    private void initFontList() {
        // The system entry starts selected and loses that mark below when a stored font is the
        // current one.
        fontItems.add(new FontDataList("系统字体", 1));
        fonts.clear();
        fonts.addAll(fontReadDao.loadAll());
        if (fonts.size() > 0) {
            for (int i = 0; i < fonts.size(); i++) {
                // A stored font is shown only when its directory holds files, otherwise its row is
                // deleted. The font equal to ReadSettings.getCurrentFont is added selected and the
                // others unselected.
                if (isFontInstalled(fonts.get(i).name)) {
                    if (ReadSettings.getInstance().getCurrentFont().equals(fonts.get(i).name)) {
                        if (isFontInstalled(fonts.get(i).name)) {
                            fontItems.add(new FontDataList(fonts.get(i).name, 1));
                            fontItems.get(0).select = 0;
                        } else {
                            fontReadDao.delete(fonts.get(i));
                        }
                    } else {
                        if (isFontInstalled(fonts.get(i).name)) {
                            fontItems.add(new FontDataList(fonts.get(i).name, 0));
                        } else {
                            fontReadDao.delete(fonts.get(i));
                        }
                    }
                } else {
                    fontReadDao.delete(fonts.get(i));
                }
            }
        }
        // The listener is this dialog, so strip taps reach onFontClick.
        fontAdapter = new FontListAdapter(activity);
        LinearLayoutManager fontLayoutManager = new LinearLayoutManager(activity);
        fontLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        fontRv.setLayoutManager(fontLayoutManager);
        fontRv.setAdapter(fontAdapter);
        fontAdapter.setItems(fontItems);
        fontAdapter.setListener(this);
    }

    /**
     * 主题列表初始化
     */
    private void initThemeList() {
        colorResIds.add(R.drawable.icn_read_setting_color1_nor);
        colorResIds.add(R.drawable.icn_read_setting_color2_nor);
        colorResIds.add(R.drawable.icn_read_setting_color6_nor);
        colorResIds.add(R.drawable.icn_read_setting_color3_nor);
        colorResIds.add(R.drawable.icn_read_setting_color4_nor);
        colorResIds.add(R.drawable.icn_read_setting_color5_nor);
        colorResIds.add(R.drawable.icn_read_setting_color7_nor);
        themeAdapter = new ThemeAdapter();
        LinearLayoutManager themeLayoutManager = new LinearLayoutManager(activity);
        themeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTheme.setLayoutManager(themeLayoutManager);
        rvTheme.setAdapter(themeAdapter);
        themeAdapter.setData(colorResIds);
        // In night mode no swatch is marked as selected.
        if (!UserSession.isNightMode()) themeAdapter.setSelected(themeIndex);
    }

    /**
     * 刷新主题
     */
    public void refreshThemes() {
        // Rebinds the swatches; the null check allows a call before onCreate.
        if (themeAdapter != null) themeAdapter.notifyDataSetChanged();
    }

    /**
     * 字体有没有安装
     */
    public boolean isFontInstalled(String fontName) {
        // True only when the font's directory exists, is a directory and lists at least one entry,
        // so an empty directory counts as not installed.
        File path = FileUtil.getFontDir(fontName);
        return path.exists() && path.isDirectory() && path.list().length > 0;
    }

    /**
     * 设置翻页模式
     */
    private void checkPageMode() {
        // The codes match the page mode listener: 0 simulation, 1 cover, 2 slide, 3 none.
        switch (pageMode) {
            case 0:
                readSettingRbSimulation.setChecked(true);
                break;
            case 1:
                readSettingRbCover.setChecked(true);
                break;
            case 2:
                readSettingRbSlide.setChecked(true);
                break;
            case 3:
                readSettingRbNone.setChecked(true);
                break;
        }

    }

    /**
     * 设置监听，与readController交互
     */
    private void setupListeners() {

        // Brightness is applied only when a drag ends. The plus and minus buttons set progress in
        // code and apply brightness themselves.
        readSettingSbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                BrightnessUtils.setBrightness(activity, progress);//设置亮度
            }
        });

        readSettingRgPageMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // This local shadows the field, which is not updated; an unknown id falls back to
                // 0.
                int pageMode = 0;
                switch (i) {
                    case R.id.read_setting_rb_simulation:
                        pageMode = 0;
                        break;
                    case R.id.read_setting_rb_cover:
                        pageMode = 1;
                        break;
                    case R.id.read_setting_rb_slide:
                        pageMode = 2;
                        break;
                    case R.id.read_setting_rb_none:
                        pageMode = 3;
                        break;
                }
                //设置阅读页的翻页效果
                readController.setPageMode(pageMode);
            }
        });

        // Picking a swatch turns night mode off in UserSession and in the controller before the
        // theme is set, then posts SettingChangedEvent for other subscribers.
        themeAdapter.setThemeClickListener(new ThemeClickListener() {
            @Override
            public void onThemeClick(View view, int position) {
                UserSession.setNightMode(false);
                readController.setNightMode(false);
                readController.setTheme(position);
                EventBus.getDefault().post(new SettingChangedEvent());
            }
        });

    }


    @OnClick({R.id.read_setting_iv_brightness_minus, R.id.read_setting_iv_brightness_plus,
            R.id.read_setting_tv_line_minus, R.id.read_setting_tv_line_plus, R.id.read_setting_jianju1,
            R.id.read_setting_jianju2, R.id.read_setting_jianju3, R.id.read_setting_jianju4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.read_setting_iv_brightness_minus://点击减号
                // Steps of 2 that would leave 0 to max are ignored, e.g. progress 1 minus 2 gives
                // -1, so nothing changes.
                int progress = readSettingSbBrightness.getProgress() - 2;
                if (progress >= 0) {
                    readSettingSbBrightness.setProgress(progress);
                    BrightnessUtils.setBrightness(activity, progress);//设置亮度
                }
                break;

            case R.id.read_setting_iv_brightness_plus:
                int progress1 = readSettingSbBrightness.getProgress() + 2;
                if (progress1 <= readSettingSbBrightness.getMax()) {
                    readSettingSbBrightness.setProgress(progress1);
                    BrightnessUtils.setBrightness(activity, progress1);
                }
                break;

            case R.id.read_setting_tv_line_minus:

                // Line spacing stays within 30 to 100 in steps of 2. For example, 31 minus 2 gives
                // 29, which is rejected, while 32 gives 30, which is applied.
                int lineNo = Integer.valueOf(readSettingTvLine.getText().toString()) - 2;
                if (lineNo >= 30) {
                    readSettingTvLine.setText("" + lineNo);
                    readController.setLineSpacing(lineNo);
                }
                break;

            case R.id.read_setting_tv_line_plus:

                // For example, 99 plus 2 gives 101, which is rejected, so the value stays at 99.
                int lineNo1 = Integer.valueOf(readSettingTvLine.getText().toString()) + 2;
                if (lineNo1 <= 100) {
                    readSettingTvLine.setText("" + lineNo1);
                    readController.setLineSpacing(lineNo1);
                }
                break;

            // The presets map jianju1 to 4 onto 8, 16, 26 and 10 dp, the same mapping that
            // initSettings checks.
            case R.id.read_setting_jianju1:
                Log.e("尺寸", ScreenUtils.dpToPx(8) + "");
                // Sizes are passed to the controller in whole px converted from dp. This is the
                // inverse of the pxToDp match in initSettings.
                readController.setFontSize(ScreenUtils.dpToPx(8));
                break;
            case R.id.read_setting_jianju2:
                Log.e("尺寸", ScreenUtils.dpToPx(16) + "");
                readController.setFontSize(ScreenUtils.dpToPx(16));
                break;
            case R.id.read_setting_jianju3:
                Log.e("尺寸", ScreenUtils.dpToPx(26) + "");
                readController.setFontSize(ScreenUtils.dpToPx(26));
                break;
            case R.id.read_setting_jianju4:
                Log.e("尺寸", ScreenUtils.dpToPx(10) + "");
                readController.setFontSize(ScreenUtils.dpToPx(10));
                break;
        }
    }


    /**
     * 点击字体后：未就绪时打开在线字体列表，否则应用该字体
     */
    @Override
    public void onFontClick(String fontName, boolean ready) {
        // The settings dialog closes in both cases. When the font is not ready yet, the online
        // list opens. Otherwise the font is applied, and the saved line spacing is applied again
        // after it.
        dismiss();
        if (!ready) {
            // A fresh dialog is built on each call, so it starts with an empty online list and
            // fetches it again.
            fontDialog = new ReadSettingDialog.FontListDialog(activity);
            fontDialog.show();
        } else {
            readController.setFont(fontName);
            readController.setLineSpacing(readConfig.getLineSpacing());
        }
    }

    /**
     * 在线字体列表
     */
    public class FontListDialog extends Dialog implements ReadFontListAdapter.FontSelectListener {
        RecyclerView fontRecycler;
        /**
         * Adapter for the vertical online list; it shadows the outer fontAdapter.
         */
        private ReadFontListAdapter fontAdapter;
        /**
         * Online fonts from the API; each pospross holds its download progress for the adapter.
         */
        private List<FontRead> fonts = new ArrayList<>();


        /**
         * The context is passed only to the Dialog super constructor; the layout is inflated with
         * the outer activity.
         */
        public FontListDialog(@NonNull Context context) {
            super(context, R.style.Theme_Dialog_From_readfont);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // requestWindowFeature has to run before setContentView, which comes later in this
            // method.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Paired with the unregister in dismiss.
            EventBus.getDefault().register(this);//注册事件，接收字体下载进度
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_readsetting_font, null, false);
            fontRecycler = (RecyclerView) view.findViewById(R.id.font_recy);
            AutoUtils.auto(view);
            setContentView(view);
            setCanceledOnTouchOutside(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            fontRecycler.setLayoutManager(linearLayoutManager);
            fontAdapter = new ReadFontListAdapter(activity);
            fontRecycler.setAdapter(fontAdapter);
            fontAdapter.setListener(this);
            loadOnlineFonts();
        }


        /**
         * Also widens the window and pins it to the bottom. Fonts are appended only on a
         * successful, non-empty response, so a failure leaves the list empty.
         */
        private void loadOnlineFonts() {
            Window dialogWindow = this.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
            // Stored in the outer field so dismiss can cancel a request still in flight.
            fontSubscription = ApiClient.getInstance()
                    .getFontList()
                    .subscribe(new ApiSubscriber<ApiResponse<List<FontRead>>>() {
                        @Override
                        public void onSuccess(ApiResponse<List<FontRead>> response) {
                            super.onSuccess(response);
                            if (response.isSuccess() && null != response.data && response.data.size() > 0) {
                                FontListDialog.this.fonts.addAll(response.data);
                                FontListDialog.this.fontAdapter.setFonts(FontListDialog.this.fonts);
                            }
                        }

                        @Override
                        public void onFailure(String errMsg) {
                            super.onFailure(errMsg);
                        }
                    });
        }

        @Override
        public void dismiss() {
            // After closing, the pending request is cancelled if it is still subscribed, and the
            // dialog leaves EventBus so that no progress events reach it.
            super.dismiss();
            if (null != fontSubscription && !fontSubscription.isUnsubscribed()) fontSubscription.unsubscribe();
            EventBus.getDefault().unregister(this);
        }


        @Override
        public void onFontSelected(FontRead font, String status) {
            // status is the action label of the tapped item. "使用中" (in use) just closes. "使用"
            // (use) applies the font. "下载" (download) starts the download service. A null font
            // does nothing.
            if (null != font) if (status.equals("使用中")) {
                dismiss();
            } else if (status.equals("使用")) {
                readController.setFont(font.name);
                // The saved line spacing is applied again after switching font, as in
                // onFontClick.
                readController.setLineSpacing(readConfig.getLineSpacing());
                // The strip entry whose fonttype equals the chosen font gets select 1 and every
                // other entry, including the system one, gets 0.
                for (int i = 0; i < fontItems.size(); i++) {
                    if (fontItems.get(i).fonttype.equals(font.name)) {
                        fontItems.get(i).select = 1;
                    } else {
                        fontItems.get(i).select = 0;
                    }
                }
                ReadSettingDialog.this.fontAdapter.setItems(fontItems);
            } else if (status.equals("下载")) {
                if (null != font) {
                    Log.e("点击了字体", font.name);
                    // The download runs in DownloadReadFontService, and its progress comes back
                    // here as FontDownloadEvent.
                    DownloadReadFontService.startDownload(activity, font);
                }
            }
        }

        /**
         * Runs on the main thread because it changes both adapters. Each online font whose name
         * matches the event takes the event's progress. At 100 it is stored if absent and added to
         * the strip once its directory holds files. Fonts with other names have their progress set
         * to 0.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(FontDownloadEvent event) {
            for (int i = 0; i < fonts.size(); i++) {
                Log.e("字体下载", fonts.get(i).name + "===" + event.getFont().name);
                if (fonts.get(i).name.equals(event.getFont().name)) {
                    if (event.getProgress() == 100) {
                        fonts.get(i).pospross = 100;
                        // Looked up by id, so insertOrReplace runs only when no row exists and an
                        // existing row is left as it is.
                        storedFont = fontReadDao.queryBuilder().where(FontReadDao.Properties.id.eq(fonts.get(i)
                                .getId())).unique();
                        if (storedFont == null) {
                            fontReadDao.insertOrReplace(fonts.get(i));
                        }

                        if (isFontInstalled(event.getFont().name)) {
                            fontItems.add(new FontDataList(event.getFont().name, 0));
                            ReadSettingDialog.this.fontAdapter.setItems(fontItems);
                        }
                    } else fonts.get(i).pospross = event.getProgress();
                } else fonts.get(i).pospross = 0;
            }
            Log.e("下载的字体名字跟进度", event.getFont().name + "///" + event.getProgress());
            // The online list is redrawn after every event, whether or not a name matched.
            fontAdapter.setFonts(fonts);
        }
    }
}
