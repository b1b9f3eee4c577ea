/*
 * Shows the personal settings screen: a list of rows that open web pages, account management,
 * privacy settings or the agreement dialog, plus a logout button. initView reads the URLs passed
 * by start, builds the row list and its adapter, and wires up the logout button. A row tap goes
 * from SettingAdapter through OnItemClickListener to onItemSelected. That method drops fast
 * repeats, reports the click and dispatches on the row's type code. Logout clears the login state,
 * then starts the logout request, and the result callback closes the screen on success.
 */
package com.evveza.adreader.ui.setting

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldevia.xs.R
import com.vivo.mobilead.util.DensityUtils
import com.evveza.adreader.business.dialog.AgreementDialog
import com.evveza.adreader.prefs.SourceTracer
import com.evveza.adreader.business.manager.UserManager
import com.evveza.adreader.activity.EvveZaApplication
import com.evveza.adreader.ui.base.YYBaseActivity
import com.evveza.adreader.ui.user.account.AccountManagerActivity
import com.evveza.adreader.util.AppConstants
import com.evveza.adreader.util.ClickFilter
import com.evveza.adreader.util.TaskExecutor
import com.evveza.adreader.util.PageJumpUtil
import com.evveza.adreader.view.ToastHelper

class PersonalSettingActivity : YYBaseActivity() {

    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mAdapter: SettingAdapter
    /**
     * The adapter holds this same list. Clearing an item's hasRedDot here and calling
     * notifyItemChanged redraws that row.
     */
    private lateinit var mDataList: MutableList<SettingItem>
    private lateinit var mTvLogout: TextView

    /**
     * These are read from the intent extras in initView, so each one is null when the matching
     * extra is missing.
     */
    private var mCancelUrl: String? = null
    private var mBindPhoneUrl: String? = null
    private var mAboutUrl: String? = null
    private var mPreHash = 0
    private var mSelfHash = 0

    /**
     * Runs through TaskExecutor from logoutResult. On success it hides the logout button and
     * closes the screen. On failure it shows a toast only when there is a message, so a null or
     * empty msg shows nothing.
     */
    private fun handleLogoutResult(isSuccess: Boolean, activity: PersonalSettingActivity, msg: String?) {
        if (isSuccess) {
            activity.mTvLogout.visibility = View.GONE
            activity.finish()
        } else if (!msg.isNullOrEmpty()) {
            ToastHelper.show(EvveZaApplication.getContext(), msg, Toast.LENGTH_SHORT)
        }
    }

    /**
     * Opens nothing when no about URL was passed in.
     */
    private fun openAboutPage(position: Int) {
        if (!mAboutUrl.isNullOrEmpty()) {
            PageJumpUtil.openUrl(this, mAboutUrl!!, "关于我们", "2-1-10")
        }
    }

    /**
     * The bounds check guards the row position, and notifyItemChanged runs only when the dot was
     * actually showing. The page opens either way.
     */
    private fun openPrivacyPolicy(position: Int) {
        if (position < this.mDataList.size) {
            if (this.mDataList[position].hasRedDot) {
                this.mDataList[position].hasRedDot = false
                this.mAdapter.notifyItemChanged(position)
            }
        }
        PageJumpUtil.openUrl(this, "https://web.bookapp.example/appProtocol.html?protocolType=1", "隐私政策", "71-1-1")
    }

    private fun showAgreementDialog(position: Int) {
        TaskExecutor.getInstance().execute { showAgreementDialogNow(this, position) }
    }

    private fun showAgreementDialogNow(activity: PersonalSettingActivity, position: Int) {
        val dialog = AgreementDialog()
        dialog.show(activity, true)
        dialog.setListener(object : AgreementDialog.AgreementDialogListener {
            override fun onAgree() {
                // Stores the current agreement version as agreed, then clears this row's red dot.
                UserManager.saveAgreedVersion(AppConstants.agreementVersion)
                TaskExecutor.getInstance().execute { refreshItem(position, activity) }
            }

            override fun onDisagree() {
            }

            private fun refreshItem(index: Int, activity: PersonalSettingActivity) {
                val dataList: List<SettingItem> = activity.mDataList
                if (index < dataList.size) {
                    if (dataList[index].hasRedDot) {
                        dataList[index].hasRedDot = false
                        activity.mAdapter.notifyItemChanged(index)
                    }
                }
            }
        })
    }

    private fun onItemSelected(type: Int, position: Int) {
        // When ClickFilter reports a fast click, the tap is neither reported nor handled.
        if (ClickFilter.isFastClick()) return
        reportItemClick(type)
        when (type) {
            // Each branch matches the type code given to a SettingItem in initDataList. For
            // example, the row built with type 9 opens PrivacyManagerActivity.
            1 -> {
                // Account management needs both URLs. If either one is null or empty, the tap is
                // still reported but nothing opens.
                if (!mCancelUrl.isNullOrEmpty() && !mBindPhoneUrl.isNullOrEmpty()) {
                    mCancelUrl?.let { cancelUrl ->
                        mBindPhoneUrl?.let { bindPhoneUrl ->
                            AccountManagerActivity.openAccountManager(this,
                                cancelUrl,
                                bindPhoneUrl
                            )
                        }
                    }
                }
            }
            2 -> PageJumpUtil.openUrl(this, "https://web.bookapp.example/welfareExchange?", "福利兑换", "71-1-1")
            3 -> openPrivacyPolicy(position)
            9 -> startActivity(Intent(this, PrivacyManagerActivity::class.java))
            11 -> showAgreementDialog(position)
            12 -> openAboutPage(position)
            6 -> PageJumpUtil.openUrl(this, "https://web.bookapp.example/appProtocol.html?protocolType=2", "用户协议", "71-1-1")
            4 -> PageJumpUtil.openUrl(this, "https://web.bookapp.example/personalInfo?", "个人信息收集清单", "71-1-1")
            5 -> PageJumpUtil.openUrl(this, "https://web.bookapp.example/sdk?", "第三方信息共享清单", "71-1-1")
            7 -> PageJumpUtil.openUrl(this, "https://web.bookapp.example/childRules?", "儿童个人信息保护规则", "71-1-1")
            8 -> PageJumpUtil.openUrl(this, "https://web.bookapp.example/recExplain?", "了解与管理个性化推荐", "71-1-1")
        }
    }

    /**
     * Sends a click event whose only map entry is the row's type code, for example "type" -> "3"
     * for the privacy policy row.
     */
    private fun reportItemClick(type: Int) {
        val map = HashMap<String, String>()
        map["type"] = type.toString()
        SourceTracer.getInstance().trackEvent("71-1-1", "click", SourceTracer
            .getInstance().buildParamsWithMap(0, "", map))
    }

    /**
     * clearLoginState runs before logoutTask.logout, so the local state is cleared first.
     */
    private fun onLogoutClick(activity: PersonalSettingActivity, view: View) {
        activity.clearLoginState()
        activity.logoutTask.logout()
    }

    /**
     * The order of the rows added here is the order on screen. A row's index in this list is the
     * position handed back when it is clicked.
     */
    private fun initDataList() {
        mDataList = ArrayList()
        mDataList.add(SettingItem("账号管理", false, 1))
        mDataList.add(SettingItem("福利兑换", true, 2))
        mDataList.add(SettingItem("隐私政策", false, 3, "", false))
        mDataList.add(SettingItem("个人信息收集清单", false, 4))
        mDataList.add(SettingItem("第三方信息共享清单", false, 5))
        mDataList.add(SettingItem("用户协议", false, 6))
        mDataList.add(SettingItem("儿童个人信息保护规则", false, 7))
        mDataList.add(SettingItem("了解与管理个性化推荐", false, 8))
        mDataList.add(SettingItem("隐私设置", true, 9))
        // True when the local version equals the server's version. The value is passed as the last
        // argument of the version update row.
        val hasNoNewVersion = AppConstants.localVersion == UserManager.getServerVersion()
        mDataList.add(SettingItem("版本更新", false, 11, "", hasNoNewVersion))
        mDataList.add(SettingItem("关于我们", false, 12))
        val listener = object : OnItemClickListener {
            override fun onItemClick(type: Int, position: Int) {
                onItemSelected(type, position)
            }
        }
        // The listener forwards each tap to onItemSelected, so the adapter needs no reference to
        // the activity.
        mAdapter = SettingAdapter(mDataList, listener)
    }

    override fun logoutResult(isSuccess: Boolean, code: Int, msg: String?) {
        super.logoutResult(isSuccess, code, msg)
        // The base class handles the result first, then this screen's handling is queued on
        // TaskExecutor.
        TaskExecutor.getInstance().execute { handleLogoutResult(isSuccess, this, msg) }
    }

    override fun initView() {
        mSelfHash = hashCode()
        mPreHash = intent?.getIntExtra("prehash", 0) ?: 0
        mCancelUrl = intent?.getStringExtra("cancelUrl")
        mBindPhoneUrl = intent?.getStringExtra("bindPhoneUrl")
        mAboutUrl = intent?.getStringExtra("aboutUrl")
        mTvLogout = findViewById<View>(R.id.tv_setting_logout) as TextView
        mTvLogout.setOnClickListener { view: View ->
            onLogoutClick(this, view)
        }
        mRecyclerView = findViewById<View>(R.id.setting_recyclerview) as RecyclerView
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        // initDataList must run before the adapter is set, because it creates mAdapter. Reading
        // that lateinit field earlier would throw.
        initDataList()
        mRecyclerView.adapter = mAdapter
        val lineView = findViewById<View>(R.id.v_head_line)!!
        // Sets the header divider's height to 1 dp, converted to pixels for this screen's density.
        lineView.layoutParams.height = DensityUtils.dp2px(this, 1f)
        lineView.setBackgroundColor(resources.getColor(R.color.color_F2F2F2))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_personal_setting
    }

    override fun getTitleText(): String {
        return "设置"
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so the button follows logins or logouts made on other screens.
        if (UserManager.isLoggedIn()) {
            mTvLogout.visibility = View.VISIBLE
        } else {
            mTvLogout.visibility = View.GONE
        }
    }

    interface OnItemClickListener {
        fun onItemClick(type: Int, position: Int)
    }

    class SettingAdapter(private val mItems: List<SettingItem>, private var mClickListener: OnItemClickListener) :
        RecyclerView.Adapter<ItemViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val itemView = View.inflate(parent.context, R.layout.item_personal_setting, null)
            return ItemViewHolder(itemView)
        }

        /**
         * State text is shown only when it is non-empty. A spaced row shows its spacer and hides
         * its divider. Other rows show the divider except on the last row: with 11 rows, position
         * 10 has none.
         */
        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val item = mItems[position]
            holder.nameView.text = item.title
            if (item.state.isNullOrEmpty()) {
                holder.stateView.visibility = View.GONE
            } else {
                holder.stateView.visibility = View.VISIBLE
                holder.stateView.text = item.state
            }
            if (item.isSpaced) {
                holder.spaceView.visibility = View.VISIBLE
                holder.lineView.visibility = View.GONE
            } else {
                holder.spaceView.visibility = View.GONE
                holder.lineView.visibility = if ((position == mItems.size - 1)) View.GONE else View.VISIBLE
            }
            holder.redDotView.visibility = if (item.hasRedDot) View.VISIBLE else View.GONE
            // Each bind replaces the row's listener with one that carries this item's type and
            // position.
            holder.itemView.setOnClickListener { view ->
                onRowClicked(item, position, view)
            }
        }

        private fun onRowClicked(item: SettingItem, position: Int, view: View) {
            mClickListener.onItemClick(item.type, position)
        }

        override fun getItemCount(): Int {
            return mItems.size
        }
    }

    /**
     * Looks up every child view once, when the holder is created, so binding does no further
     * findViewById calls.
     */
    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val mNameView: TextView = view.findViewById<View>(R.id.tv_item_name) as TextView
        val stateView: TextView = view.findViewById<View>(R.id.tv_item_state) as TextView
        val lineView: View = view.findViewById<View>(R.id.view_item_line) as View
        val spaceView: View = view.findViewById<View>(R.id.view_item_space) as View
        val redDotView: View = view.findViewById<View>(R.id.view_red_dot) as View

        /**
         * Exposes the private name view as read-only.
         */
        val nameView: TextView
            get() = mNameView
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity, cancelUrl: String, bindPhoneUrl: String, aboutUrl: String, preHash: Int){
            // The extra keys must match the ones initView reads. preHash is stored under
            // "prehash".
            val intent = Intent(activity, PersonalSettingActivity::class.java)
            intent.putExtra("cancelUrl", cancelUrl)
            intent.putExtra("bindPhoneUrl", bindPhoneUrl)
            intent.putExtra("aboutUrl", aboutUrl)
            intent.putExtra("prehash", preHash)
            activity.startActivity(intent)
        }
    }
}
