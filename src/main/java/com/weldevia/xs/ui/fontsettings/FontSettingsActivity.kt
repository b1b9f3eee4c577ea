/*
 * Shows a fixed, vertical list of selectable fonts. The launch method opens it with a slide-in
 * animation, and finish plays the matching slide-out.
 */
package com.weldevia.xs.ui.fontsettings

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.weldevia.xs.BaseActivity
import com.weldevia.xs.R
import com.weldevia.xs.bean.FontData
import com.weldevia.xs.commonViews.TitleView
import com.weldevia.xs.manager.FontManager

class FontSettingsActivity : BaseActivity() {

    private var titleView: TitleView? = null
    private var fontListView: RecyclerView? = null
    private var fontAdapter: FontAdapter? = null

    companion object {
        fun launch(activity: Activity?) {
            // A null activity makes launch do nothing.
            if (activity != null) {
                activity.startActivity(Intent(activity, FontSettingsActivity::class.java))
                activity.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_font_settings
    }

    override fun initViews() {
        titleView = findViewById(R.id.view_title)
        fontListView = findViewById(R.id.rv_font)
        fontAdapter = FontAdapter(this)
        fontListView?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        fontListView?.adapter = fontAdapter
        // The title's left button just closes the screen, and no result is returned to the caller.
        titleView?.setOnClickLeftListener { finish() }
    }

    override fun initData() {
        // The list is built once from FontManager.loader, with one entry per font in display
        // order. Only the last two entries also pass a URL string; the first two rely on the
        // loader alone.
        fontAdapter?.setData(listOf(
                FontData("系统字体", FontManager.loader.getSystemFont()),
                FontData("思源黑体", FontManager.loader.getSourceHanSansFont()),
                FontData("方正新楷", FontManager.loader.getFzXinKaiFont(), "http://fonts.example/kaiti.ttf"),
                FontData("方正新宋", FontManager.loader.getFzXinSongFont(), "http://fonts.example/songti.ttf")
        ))
    }

    override fun finish() {
        // The exit animation is set after super.finish so it overrides the default transition.
        super.finish()
        overridePendingTransition(R.anim.stay_300, R.anim.out_to_right)
    }

}
