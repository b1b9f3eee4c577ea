/*
 * Shows an explanation of the base function mode and lets the user switch to it. Ticking the
 * checkbox opens a confirmation dialog, and this activity is that dialog's listener. The dialog's
 * result stores running mode 2 and restarts the app from the splash screen.
 */
package com.evveza.adreader.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.weldevia.xs.R
import com.evveza.adreader.activity.base.BaseActivity
import com.evveza.adreader.view.dlg.common.ConfirmDialogFragment

class BaseModeDetailActivity : BaseActivity(), ConfirmDialogFragment.ConfirmDialogListener {

    private lateinit var mCheckBox: CheckBox

    private fun initViews() {
        (findViewById<View>(R.id.top_bar_title) as TextView).text = "关于基本功能模式"
        (findViewById<View>(R.id.tv_tips_content) as TextView).text =
            HtmlCompat.fromHtml(resources.getString(R.string.base_mode_detail_content), HtmlCompat.FROM_HTML_MODE_LEGACY)
        mCheckBox = findViewById<View>(R.id.cb_base_mode) as CheckBox
        // The click listener runs after the checkbox has toggled, so isChecked already holds the
        // new state when onCheckBoxClick reads it.
        mCheckBox.setOnClickListener { view: View ->
            onCheckBoxClick(this, view)
        }
        findViewById<ImageView>(R.id.top_bar_l_button)!!.setOnClickListener {view:View ->
            onBackClick(this, view)
        }
    }

    private fun onCheckBoxClick(activity: BaseModeDetailActivity, view: View) {
        // Only a tick opens the dialog. Unticking the box does nothing here.
        if (activity.mCheckBox.isChecked) {
            val bundle = Bundle()
            bundle.putString("title", "温馨提示")
            bundle.putString("content", "已切换为基本功能模式，请您重新启动应用")
            bundle.putString("okbtn", "我知道了")
            bundle.putString("tag", "tag_change_mode_base")
            val fragment = ConfirmDialogFragment.newInstance(bundle)
            fragment.show(activity.supportFragmentManager, "ConfirmDialogFragment")
        }
    }

    private fun onBackClick(activity: BaseModeDetailActivity, view: View) {
        activity.finish()
    }

    /**
     * Neither userTag nor leftBtn is checked, so any result delivered to this listener switches
     * the mode.
     */
    override fun confirmDialogResult(userTag: String?, leftBtn: Boolean) {
        AppCache.instance.setRunningMode(2)
        val intentUpdate = Intent(this, SplashActivity::class.java)
        // NEW_TASK together with CLEAR_TASK removes the activities of the current task. The app
        // therefore restarts from SplashActivity with the new mode instead of coming back to this
        // screen.
        intentUpdate.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intentUpdate)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initViews, because initViews looks up every view by id.
        setContentView(R.layout.activity_base_mode_detail)
        initViews()
    }

}
