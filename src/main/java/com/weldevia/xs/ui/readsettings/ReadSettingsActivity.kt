/*
 * Shows and toggles three reading options: the page flip mode, volume-key flipping and the current
 * font. initViews binds the rows and click handlers, initData fills the flip and volume rows once,
 * and the font row is filled on every resume. Each click writes straight to its store and then
 * updates its row, so the displayed state always follows the stored values.
 */
package com.weldevia.xs.ui.readsettings

import android.app.Activity
import android.content.Intent
import android.view.View
import com.weldevia.xs.BaseActivity
import com.weldevia.xs.R
import com.weldevia.xs.commonViews.TitleView
import com.weldevia.xs.event.ConfigSaver
import com.weldevia.xs.manager.BookSourceStore
import com.weldevia.xs.manager.FontManager
import com.weldevia.xs.manager.VolumeFlipSettings
import com.weldevia.xs.ui.fontsettings.FontSettingsActivity
import com.weldevia.xs.ui.settings.SettingsItemView

class ReadSettingsActivity : BaseActivity(), View.OnClickListener {

    private var titleView: TitleView? = null
    private var flipSv:SettingsItemView? = null
    private var volumeFlipSv:SettingsItemView? = null
    private var fontSv:SettingsItemView? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_read_settings
    }

    override fun initViews() {
        flipSv = findViewById(R.id.sv_flip)
        volumeFlipSv = findViewById(R.id.sv_volume_flip)
        fontSv = findViewById(R.id.sv_font)
        titleView = findViewById(R.id.view_title)
        flipSv?.setOnClickListener(this)
        volumeFlipSv?.setOnClickListener(this)
        fontSv?.setOnClickListener(this)
        titleView?.setOnClickLeftListener(object : TitleView.LeftClickListener{
            override fun onLeftClick() {
                finish()
            }
        })
    }

    override fun initData() {
        setFlipStyle()
        setVolumeFlip()
    }

    /**
     * The font is refreshed on every resume rather than once in initData, so returning from
     * FontSettingsActivity shows the newly chosen font.
     */
    override fun onResume() {
        super.onResume()
        setFont()
    }

    private fun setVolumeFlip() {
        // Called at start and again after each toggle, so the icon always reflects the stored
        // value rather than a local copy.
        if (VolumeFlipSettings.getInstance().isVolumeFlipEnabled()){
            volumeFlipSv?.setRightSrc(R.drawable.status_open)
        } else {
            volumeFlipSv?.setRightSrc(R.drawable.status_close)
        }
    }

    private fun setFlipStyle() {
        // Only mode 1 gets the first label; any other stored value, including one never set, shows
        // the second.
        if(BookSourceStore.getFlipMode() == 1) {
            flipSv?.setDesc("报纸")
        } else {
            flipSv?.setDesc("仿真")
        }
    }

    private fun setFont() {
        val font = FontManager.getCurrentFont()
        // The typeface and the font name are applied together inside the callback, so the row's
        // text and its typeface change at the same moment.
        FontManager.loadTypeface(font) {
            fontSv?.setDescTypeface(it)
            fontSv?.setDesc(FontManager.getFontName(font))
        }
    }

    override fun onClick(v: View?) {
        if (v != null) {
            when(v.id) {
                R.id.sv_volume_flip -> {
                    // The current value is read and its inverse written back; the icon is then
                    // refreshed from the store.
                    val e = VolumeFlipSettings.getInstance().isVolumeFlipEnabled()
                    VolumeFlipSettings.getInstance().setVolumeFlipEnabled(!e)
                    setVolumeFlip()
                }
                R.id.sv_flip -> {
                    // The mode alternates between 1 and 2. Any value other than 1 becomes 1: a
                    // stored 0 becomes 1 and shows the first label.
                    if(BookSourceStore.getFlipMode() == 1) {
                        BookSourceStore.setFlipMode(2)
                        flipSv?.setDesc("仿真")
                    } else {
                        BookSourceStore.setFlipMode(1)
                        flipSv?.setDesc("报纸")
                    }
                    ConfigSaver.save()
                }
                R.id.sv_font -> {
                    FontSettingsActivity.launch(this)
                }
            }
        }
    }

    override fun finish() {
        super.finish()
        // Mirrors the launch transition. The screen below stays still while this one slides out to
        // the right.
        overridePendingTransition(R.anim.stay_300, R.anim.out_to_right)
    }

    companion object Launcher {
        /**
         * A null activity does nothing. The transition is set on the caller right after
         * startActivity so it applies to this launch.
         */
        fun invoke(context: Activity?) {
            context?.apply {
                startActivity(Intent(this, ReadSettingsActivity::class.java))
                overridePendingTransition(R.anim.in_from_right, R.anim.stay_300)
            }
        }
    }
}
