/*
 * Builds the reading menu in code as a full-screen overlay with a top bar and a bottom bar. The
 * bottom bar holds a settings panel, which starts hidden, above the progress row. Every action is
 * forwarded to the hosting context, which must implement MenuListener. Font size, line spacing,
 * skin and flip mode go to local storage through PageJumpUtil under the public KEY_ constants.
 * Night mode and auto-lock time are merged into the stored ReadSettingInfo. Opening the menu
 * refreshes the progress, bookmark, night and fee labels from the host.
 */
package com.evveza.adreader.view.ReadPage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.prefs.AppPrefs;
import com.evveza.adreader.util.PageJumpUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * 阅读菜单：顶栏（返回、详情、下载、书签）、底栏（上一章/进度/下一章，目录、夜间、设置、听书）和设置面板
 * （字号、行距、背景、翻页方式、全屏、音量键翻页、自动锁屏）。菜单操作交给宿主页面（MenuListener）。
 * 字号、行距、背景、翻页方式存在本地，正文排版从这里读
 */
public class ReadMenu extends FrameLayout {
    /**
     * The host implements these callbacks, and the menu reaches the host by casting its own
     * context, so there is no setter.
     */
    public interface MenuListener {
        void onClickBack();

        void onClickBookDetail();

        void onClickChapter();

        void onClickPreChapter();

        void onClickNextChapter();

        void onClickLine(int line);

        void onClickFont(int fontSize);

        void onClickGoto(float percent);

        void onClickListenBook();

        void onClickDownloadBook();

        void onClickMark();

        void onCloseScreenTime(int time);

        void isVoiceButtonEffect(boolean isOpen);

        void closeMenu();

        void showMoreOption();

        void closeMoreOption();

        void onShowOptionMenu(int statusBarHeight);

        void shown(int statusBarHeight);

        /**
         * The menu passes colours taken from SKIN_BG and SKIN_TEXT at the same index, and passes
         * the skin index as both skin and style.
         */
        void onClickSkin(int bgColor, int textColor, int skin, boolean isSkinImage, int style);

        void onFlipPageMode(int flipPageMode);

        void changeFullScreenReadState(boolean fullscreen);

        boolean isMark();

        int getReadProgress();
    }

    public static final String KEY_FONT_SIZE = "read_font_size";
    public static final String KEY_LINE_SPACE = "read_line_space";
    public static final String KEY_SKIN = "read_skin";
    public static final String KEY_FLIP_MODE = "read_flip_mode";
    public static final int DEFAULT_FONT_SIZE = 18;
    public static final int DEFAULT_LINE_SPACE = 10;
    /** 背景色与文字色，下标即 skin；最后一个为夜间 */
    public static final int[] SKIN_BG = {0xFFF6F1E7, 0xFFFFFFFF, 0xFFE3EDCD, 0xFFDCE2F1, 0xFFF4DEDE, 0xFF1E1E1E};
    /**
     * This array must stay the same length as SKIN_BG, because both are indexed by the same skin
     * value; NIGHT_SKIN is the last index of six.
     */
    public static final int[] SKIN_TEXT = {0xFF333333, 0xFF333333, 0xFF2E3B21, 0xFF22304A, 0xFF4A2A2A, 0xFF777777};
    public static final int NIGHT_SKIN = 5;
    /** 翻页方式：1 覆盖，2 仿真，3 无动画，4 上下滚动 */
    private static final String[] FLIP_NAMES = {"覆盖", "仿真", "无", "上下"};
    /** 自动锁屏：0 跟随系统，1 五分钟，2 十五分钟，3 三十分钟，4 常亮 */
    private static final String[] SCREEN_TIMES = {"系统", "5分钟", "15分钟", "30分钟", "常亮"};

    private final View topBar;
    private final View bottomBar;
    private final LinearLayout settingPanel;
    private final SeekBar progressBar;
    private final TextView markButton;
    private final TextView downloadButton;
    private final TextView nightButton;
    private final TextView feeView;
    /**
     * Set by setFeeState; only the values 2 and 3 produce a top-bar label.
     */
    private int feeState;
    private String trace;

    public ReadMenu(Context context) {
        this(context, null);
    }

    public ReadMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The root is clickable so that taps on the empty area between the bars reach toggle().
        setClickable(true);
        setOnClickListener(v -> toggle());

        LinearLayout top = row();
        top.setBackgroundColor(0xF2333333);
        top.addView(button("〈", v -> listener().onClickBack()), new LinearLayout.LayoutParams(dp(48), dp(48)));
        feeView = label("");
        top.addView(feeView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        top.addView(button("详情", v -> listener().onClickBookDetail()));
        downloadButton = button("下载", v -> listener().onClickDownloadBook());
        top.addView(downloadButton);
        markButton = button("书签", v -> listener().onClickMark());
        top.addView(markButton);
        topBar = top;
        addView(top, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.VERTICAL);
        bottom.setBackgroundColor(0xF2333333);
        bottom.setClickable(true);
        settingPanel = new LinearLayout(context);
        settingPanel.setOrientation(LinearLayout.VERTICAL);
        settingPanel.setVisibility(GONE);
        // The settings rows are built before the progress row is added, so the panel opens above
        // that row inside the bottom bar.
        buildSettings();
        bottom.addView(settingPanel);
        LinearLayout progressRow = row();
        progressRow.addView(button("上一章", v -> listener().onClickPreChapter()));
        progressBar = new SeekBar(context);
        progressBar.setMax(100);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The jump happens only when a drag is released, so intermediate positions do not
                // trigger chapter loads; the 0 to 100 bar value is passed as the percentage.
                listener().onClickGoto(seekBar.getProgress());
            }
        });
        progressRow.addView(progressBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        progressRow.addView(button("下一章", v -> listener().onClickNextChapter()));
        bottom.addView(progressRow);
        LinearLayout actions = row();
        actions.addView(button("目录", v -> listener().onClickChapter()), weight());
        // Flips the stored night flag; setNight then updates this label through refreshState.
        nightButton = button("夜间", v -> setNight(!isNightMode()));
        actions.addView(nightButton, weight());
        actions.addView(button("设置", v -> toggleSettings()), weight());
        actions.addView(button("听书", v -> listener().onClickListenBook()), weight());
        bottom.addView(actions);
        bottomBar = bottom;
        addView(bottom, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (AppPrefs.getReadSettingInfo(context) == null) {
            // 第一次阅读：保存默认设置（日间、锁屏跟随系统）
            saveSetting("night", false);
        }
        // refreshState returns at once when the context is not a MenuListener, so calling it from
        // the constructor cannot fail the cast.
        refreshState();
    }

    private MenuListener listener() {
        // Throws ClassCastException if the context does not implement MenuListener, and every
        // button relies on this cast.
        return (MenuListener) getContext();
    }

    private int dp(float value) {
        // The result is truncated toward zero: 10dp at density 2.75 gives 27.5, which becomes 27
        // px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(8), dp(4), dp(8), dp(4));
        // Rows are clickable so that taps in their gaps are consumed and do not reach the root,
        // which would close the menu.
        row.setClickable(true);
        return row;
    }

    private LinearLayout.LayoutParams weight() {
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
    }

    private TextView label(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.LTGRAY);
        view.setPadding(dp(8), 0, dp(8), 0);
        return view;
    }

    private TextView button(String text, OnClickListener listener) {
        TextView view = label(text);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(10), dp(12), dp(10), dp(12));
        view.setOnClickListener(listener);
        return view;
    }

    private void buildSettings() {
        LinearLayout font = row();
        font.addView(label("字号"));
        font.addView(button("A-", v -> changeFont(-1)), weight());
        font.addView(button("A+", v -> changeFont(1)), weight());
        font.addView(label("行距"));
        font.addView(button("紧", v -> changeLine(-4)), weight());
        font.addView(button("松", v -> changeLine(4)), weight());
        settingPanel.addView(font);

        LinearLayout skins = row();
        skins.addView(label("背景"));
        // The loop stops before NIGHT_SKIN, so only the five day skins get a swatch; the night
        // skin is reached through the night button.
        for (int i = 0; i < NIGHT_SKIN; i++) {
            final int skin = i;
            View swatch = new View(getContext());
            GradientDrawable bg = new GradientDrawable();
            bg.setShape(GradientDrawable.OVAL);
            bg.setColor(SKIN_BG[i]);
            swatch.setBackground(bg);
            swatch.setOnClickListener(v -> applySkin(skin));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(32), dp(32));
            params.leftMargin = dp(10);
            skins.addView(swatch, params);
        }
        settingPanel.addView(skins);

        LinearLayout flips = row();
        flips.addView(label("翻页"));
        for (int i = 0; i < FLIP_NAMES.length; i++) {
            // Stored modes are 1-based: button 0 saves 1 and button 3 saves 4, which
            // PageController treats as scroll mode.
            final int mode = i + 1;
            flips.addView(button(FLIP_NAMES[i], v -> {
                PageJumpUtil.putInt(getContext(), KEY_FLIP_MODE, mode);
                listener().onFlipPageMode(mode);
            }), weight());
        }
        settingPanel.addView(flips);

        LinearLayout more = row();
        more.addView(button("全屏", v -> {
            // The stored flag is toggled first, and then the new value is passed to the host.
            boolean full = !AppPrefs.isFullScreenRead();
            AppPrefs.setFullScreenRead(full);
            listener().changeFullScreenReadState(full);
        }), weight());
        more.addView(button("音量键翻页", v -> {
            boolean on = !AppPrefs.isVoiceControlPaging();
            AppPrefs.setVoiceControlPaging(on);
            listener().isVoiceButtonEffect(on);
        }), weight());
        // The label starts from the saved index; the click handler below recovers the current
        // index from the label text rather than from a field.
        TextView screen = button("锁屏 " + SCREEN_TIMES[savedScreenTime()], null);
        screen.setOnClickListener(v -> {
            int index = 0;
            String text = screen.getText().toString();
            // The last match wins. "锁屏 15分钟" also ends with "5分钟", so i=1 sets index 2 and then
            // i=2 sets index 3, the correct next entry. "常亮" at index 4 wraps round to 0.
            for (int i = 0; i < SCREEN_TIMES.length; i++) {
                if (text.endsWith(SCREEN_TIMES[i])) {
                    index = (i + 1) % SCREEN_TIMES.length;
                }
            }
            screen.setText("锁屏 " + SCREEN_TIMES[index]);
            // The index, not the label text, is saved and sent to the host.
            saveSetting("closeScreenTime", index);
            listener().onCloseScreenTime(index);
        });
        more.addView(screen, weight());
        settingPanel.addView(more);
    }

    private void changeFont(int delta) {
        // Clamped to 12..32: a saved 32 plus 1 stays 32, and the default 18 minus 1 gives 17.
        int size = Math.max(12, Math.min(32, PageJumpUtil.getInt(getContext(), KEY_FONT_SIZE, DEFAULT_FONT_SIZE) + delta));
        PageJumpUtil.putInt(getContext(), KEY_FONT_SIZE, size);
        listener().onClickFont(size);
    }

    private void changeLine(int delta) {
        // Clamped to 2..30 and moved in steps of 4. From the default 10, "松" gives 14, 18 and so
        // on up to 30, and "紧" gives 6 and then 2.
        int line = Math.max(2, Math.min(30, PageJumpUtil.getInt(getContext(), KEY_LINE_SPACE, DEFAULT_LINE_SPACE) + delta));
        PageJumpUtil.putInt(getContext(), KEY_LINE_SPACE, line);
        listener().onClickLine(line);
    }

    private void applySkin(int skin) {
        PageJumpUtil.putInt(getContext(), KEY_SKIN, skin);
        // Picking a skin during night mode saves the skin and leaves night mode, and
        // setNight(false) then applies that saved skin. Either way the host receives onClickSkin
        // once.
        if (isNightMode()) {
            setNight(false);
        } else {
            listener().onClickSkin(SKIN_BG[skin], SKIN_TEXT[skin], skin, false, skin);
        }
    }

    private void toggleSettings() {
        if (settingPanel.getVisibility() == VISIBLE) {
            hideMoreOption();
        } else {
            settingPanel.setVisibility(VISIBLE);
            listener().showMoreOption();
            // From this menu the status bar height is always passed as 0.
            listener().onShowOptionMenu(0);
        }
    }

    public boolean isNightMode() {
        ReadSettingInfo info = AppPrefs.getReadSettingInfo(getContext());
        // When no settings are stored, the menu counts as being in day mode.
        return info != null && info.isNight();
    }

    /**
     * 切换夜间模式并保存，正文换成夜间或当前背景
     */
    private void setNight(boolean night) {
        saveSetting("night", night);
        // Leaving night mode restores the saved day skin, which defaults to 0.
        int skin = night ? NIGHT_SKIN : PageJumpUtil.getInt(getContext(), KEY_SKIN, 0);
        listener().onClickSkin(SKIN_BG[skin], SKIN_TEXT[skin], skin, false, skin);
        refreshState();
    }

    /**
     * 改一项阅读显示设置（夜间、自动锁屏时间）并保存
     */
    private void saveSetting(String key, Object value) {
        Gson gson = new Gson();
        ReadSettingInfo info = AppPrefs.getReadSettingInfo(getContext());
        // The existing settings become a JSON tree, one key is overwritten and the tree is read
        // back, so other fields survive. The key must match the field name Gson uses for
        // ReadSettingInfo.
        JsonObject json = info == null ? new JsonObject() : gson.toJsonTree(info).getAsJsonObject();
        json.add(key, gson.toJsonTree(value));
        AppPrefs.setReadSettingInfo(getContext(), gson.fromJson(json, ReadSettingInfo.class));
    }

    private int savedScreenTime() {
        ReadSettingInfo info = AppPrefs.getReadSettingInfo(getContext());
        // 0 is the "系统" entry of SCREEN_TIMES.
        return info == null ? 0 : info.getCloseScreenTime();
    }

    public void toggle() {
        if (getVisibility() == VISIBLE) {
            closeAll();
        } else {
            // Labels are refreshed before showing, so they reflect progress and bookmarks that
            // changed while the menu was hidden.
            refreshState();
            setVisibility(VISIBLE);
            bringToFront();
            listener().shown(0);
        }
    }

    public void closeAll() {
        // Does nothing when the menu is already hidden, so the host receives closeMenu only once.
        if (getVisibility() != VISIBLE) {
            return;
        }
        // The settings panel is reset, so the next opening shows only the bars.
        settingPanel.setVisibility(GONE);
        setVisibility(GONE);
        listener().closeMenu();
    }

    public void hideMoreOption() {
        if (settingPanel.getVisibility() == VISIBLE) {
            settingPanel.setVisibility(GONE);
            // closeMoreOption fires only when the panel was actually open.
            listener().closeMoreOption();
        }
    }

    public void setTrace(String trace) {
        this.trace = trace;
    }

    /**
     * 书的收费状态（书籍详情页给的 keyBookFreeState）：1 免费，2 付费，3 会员免费，0 未知
     */
    public void setFeeState(int feeState) {
        this.feeState = feeState;
        refreshFeeState();
    }

    public void refreshFeeState() {
        boolean vip = AppPrefs.isUserVipActive(getContext());
        // A value of 2 without VIP shows "付费书", and 3 shows "会员免费读" or "会员书" depending on VIP. Any
        // other value, including 2 for a VIP user, leaves the label empty.
        feeView.setText(feeState == 2 && !vip ? "付费书" : feeState == 3 ? (vip ? "会员免费读" : "会员书") : "");
    }

    public void refreshUserState() {
        refreshFeeState();
    }

    public void updateDownloadState(int state, boolean cached, String info) {
        // A cached book shows "已下载"; otherwise a non-empty info string replaces the default "下载"
        // label.
        downloadButton.setText(cached ? "已下载" : (info == null || info.isEmpty() ? "下载" : info));
    }

    /**
     * 导航栏出现时留出底部空间
     */
    public void refreshMenu() {
        bottomBar.setPadding(0, 0, 0, dp(48));
    }

    /**
     * 菜单打开时刷新：进度、书签、夜间
     */
    public void refreshState() {
        if (!(getContext() instanceof MenuListener)) {
            return;
        }
        progressBar.setProgress(listener().getReadProgress());
        markButton.setText(listener().isMark() ? "已加书签" : "书签");
        nightButton.setText(isNightMode() ? "日间" : "夜间");
        refreshFeeState();
    }
}
