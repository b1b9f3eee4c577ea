/*
 * Keeps its own copy of the source list, filled by setData, and builds each row in code as a
 * vertical LinearLayout with a name line and a detail line. A row is marked current when its url
 * equals the currentSource given at construction. A click passes the constructor's bookId and the
 * row's url to the listener.
 */
package com.weldevia.xs.ui.booksource

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.weldevia.xs.DateUtils
import com.weldevia.xs.R
import com.weldevia.xs.bean.BookSources

/**
 * 换源列表：每个站点的名称、最新章节和更新时间，当前源标“当前”；点一行把站点地址交给监听器。
 */
class BookSourceAdapter(private val context: Context, private val bookId: Int, private val currentSource: String?) :
        RecyclerView.Adapter<BookSourceAdapter.SourceVH>() {
    private val sources = ArrayList<BookSources.BookSource>()
    private var listener: OnSourceSelectedListener? = null

    interface OnSourceSelectedListener {
        fun onSourceSelected(bookId: Int, rootUrl: String?)
    }

    fun setOnSourceSelectedListener(listener: OnSourceSelectedListener) {
        this.listener = listener
    }

    fun setData(list: List<BookSources.BookSource>?) {
        sources.clear()
        // A null list just empties the adapter.
        list?.let { sources.addAll(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = sources.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SourceVH {
        // 16dp in px, truncated: density 3 gives 48 of side padding and 24 at top and bottom.
        val pad = (16 * context.resources.displayMetrics.density).toInt()
        val row = LinearLayout(context)
        row.orientation = LinearLayout.VERTICAL
        row.setPadding(pad, pad / 2, pad, pad / 2)
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val name = TextView(context)
        name.textSize = 16f
        name.setTextColor(context.resources.getColor(R.color.black333))
        val detail = TextView(context)
        detail.textSize = 13f
        detail.setTextColor(context.resources.getColor(R.color.black999))
        row.addView(name)
        row.addView(detail)
        return SourceVH(row, name, detail)
    }

    override fun onBindViewHolder(holder: SourceVH, position: Int) {
        val source = sources[position]
        // A source without a url is never current, even when currentSource is also null.
        val current = source.url != null && source.url == currentSource
        // Falls back to the url when the name is null.
        holder.name.text = if (current) "${source.name ?: source.url}（当前）" else source.name ?: source.url
        val time = source.uptime?.let { DateUtils.format(it, "yyyy-MM-dd HH:mm") } ?: ""
        // Empty parts are dropped so no stray separator remains: a latest chapter "Ch. 10" with no
        // uptime shows just "Ch. 10".
        holder.detail.text = listOf(source.last ?: "", time).filter { it.isNotEmpty() }.joinToString("  ")
        // Set on every bind, since a recycled row would otherwise keep the click of an earlier
        // source.
        holder.itemView.setOnClickListener { listener?.onSourceSelected(bookId, source.url) }
    }

    class SourceVH(view: LinearLayout, val name: TextView, val detail: TextView) : RecyclerView.ViewHolder(view)
}
