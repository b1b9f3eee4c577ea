/*
 * Holds the list of ranking boards for the left column and tracks the selected one by index.
 * setData replaces the boards and resets the selection to the first without calling the listener.
 * A tap on another row moves the selection, redraws all rows and calls the listener. The listener
 * takes no arguments, so the caller reads selectedBangdanId to learn the new board.
 */
package com.weldevia.xs.ui.main.paihang

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.weldevia.xs.R
import com.weldevia.xs.bean.Bangdans

/**
 * 排行页左栏：榜单列表，单选；选中的榜单变化时通知监听器。
 */
class BangdanAdapter(private val context: Context) : RecyclerView.Adapter<BangdanAdapter.BangdanVH>() {
    private val bangdans = ArrayList<Bangdans.Bangdan>()
    /**
     * Index into bangdans, not an id; it stays 0 even when the list is empty, which is why
     * selectedBangdanId checks the size.
     */
    private var selected = 0
    private var listener: (() -> Unit)? = null

    fun setOnBangdanChangeListener(listener: () -> Unit) {
        this.listener = listener
    }

    fun setData(list: List<Bangdans.Bangdan>?) {
        bangdans.clear()
        list?.let { bangdans.addAll(it) }
        selected = 0
        notifyDataSetChanged()
    }

    /** 选中榜单的 id，没有榜单时为 0 */
    fun selectedBangdanId(): Int = if (selected < bangdans.size) bangdans[selected].id else 0

    override fun getItemCount(): Int = bangdans.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BangdanVH {
        // 14dp in pixels, used as top and bottom padding and halved for the sides; at density 2
        // that is 28px vertical and 14px horizontal.
        val pad = (14 * context.resources.displayMetrics.density).toInt()
        val text = TextView(context)
        text.gravity = Gravity.CENTER
        text.textSize = 14f
        text.setPadding(pad / 2, pad, pad / 2, pad)
        text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return BangdanVH(text)
    }

    override fun onBindViewHolder(holder: BangdanVH, position: Int) {
        val text = holder.itemView as TextView
        text.text = bangdans[position].name
        val isSelected = position == selected
        text.setTextColor(context.resources.getColor(if (isSelected) R.color.commen_red else R.color.black666))
        text.setBackgroundColor(if (isSelected) Color.WHITE else context.resources.getColor(R.color.color_F2F2F2))
        text.setOnClickListener {
            // Reads the holder's current position at click time rather than the bound position; a
            // tap during a layout change (NO_POSITION) or on the already selected row does
            // nothing.
            val index = holder.adapterPosition
            if (index != RecyclerView.NO_POSITION && index != selected) {
                selected = index
                // A full redraw is needed because both the old and the new selected rows change
                // colour.
                notifyDataSetChanged()
                listener?.invoke()
            }
        }
    }

    class BangdanVH(view: TextView) : RecyclerView.ViewHolder(view)
}
