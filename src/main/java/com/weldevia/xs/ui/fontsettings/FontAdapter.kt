package com.weldevia.xs.ui.fontsettings

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.Pair
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.weldevia.xs.R
import com.weldevia.xs.bean.FontData
import com.weldevia.xs.manager.FontManager
import com.weldevia.xs.service.DownloadFontService
import com.weldevia.xs.utils.FileUtil

/**
 * 字体列表：字体名用该字体显示；已有的字体点一下即选用，没有的下载（DownloadFontService），下载时显示进度。
 */
class FontAdapter(private val context: Context) : RecyclerView.Adapter<FontAdapter.FontVH>() {
    private val fonts = ArrayList<FontData>()
    /** 字体类型 -> 下载进度 */
    private val progress = HashMap<Int, Int>()

    fun setData(list: List<FontData>?) {
        fonts.clear()
        list?.let { fonts.addAll(it) }
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        RxBus.get().register(this)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        RxBus.get().unregister(this)
    }

    @Subscribe(tags = [Tag(com.weldevia.xs.event.RxBus.TAG_FONT_PROGRESS)])
    fun onFontProgress(event: Pair<*, *>) {
        val type = event.first as Int
        val value = event.second as Int
        if (value < 0 || value >= 100) progress.remove(type) else progress[type] = value
        notifyDataSetChanged()
    }

    private fun isAvailable(type: Int): Boolean {
        return type == FontManager.FONT_SYSTEM || type == FontManager.FONT_SOURCE_HAN_SANS
                || FileUtil.getFontFile(type)?.isFile == true
    }

    override fun getItemCount(): Int = fonts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FontVH {
        val pad = (16 * context.resources.displayMetrics.density).toInt()
        val row = LinearLayout(context)
        row.gravity = Gravity.CENTER_VERTICAL
        row.setPadding(pad, pad, pad, pad)
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val name = TextView(context)
        name.textSize = 17f
        name.setTextColor(context.resources.getColor(R.color.black333))
        row.addView(name, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val status = TextView(context)
        status.textSize = 14f
        row.addView(status)
        return FontVH(row, name, status)
    }

    override fun onBindViewHolder(holder: FontVH, position: Int) {
        val data = fonts[position]
        val type = data.type
        holder.name.text = data.name
        FontManager.loadTypeface(type) { typeface -> holder.name.typeface = typeface }
        val downloading = progress[type]
        holder.status.text = when {
            downloading != null -> "下载中 $downloading%"
            FontManager.getCurrentFont() == type -> "使用中"
            isAvailable(type) -> "使用"
            else -> "下载"
        }
        holder.status.setTextColor(context.resources.getColor(
                if (FontManager.getCurrentFont() == type) R.color.commen_red else R.color.black666))
        holder.itemView.setOnClickListener {
            when {
                progress.containsKey(type) -> Unit
                isAvailable(type) -> {
                    FontManager.setCurrentFont(type)
                    notifyDataSetChanged()
                }
                data.url != null -> {
                    progress[type] = 0
                    DownloadFontService(context, data)
                    notifyDataSetChanged()
                }
            }
        }
    }

    class FontVH(view: LinearLayout, val name: TextView, val status: TextView) : RecyclerView.ViewHolder(view)
}
