/*
 * Holds the books of the selected board for the right column. setData replaces the list, and
 * addData appends a further page. Each row shows title, author, intro and cover, and tapping it
 * opens the book's detail screen.
 */
package com.weldevia.xs.ui.main.paihang

import android.app.Activity
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.weldevia.xs.R
import com.weldevia.xs.bean.Books
import com.weldevia.xs.image.ImageLoader
import com.weldevia.xs.ui.detail.BookDetailActivity

/**
 * 排行页右栏：选中榜单的书，分页追加；点一本打开书籍详情。
 */
class BangdanBookAdapter(private val context: Context) : RecyclerView.Adapter<BangdanBookAdapter.BookVH>() {
    private val books = ArrayList<Books.Book>()

    fun setData(rows: List<Books.Book>?) {
        books.clear()
        rows?.let { books.addAll(it) }
        notifyDataSetChanged()
    }

    fun addData(rows: List<Books.Book>?) {
        // Null or empty pages are ignored, so no empty insert is announced.
        if (rows.isNullOrEmpty()) return
        val start = books.size
        books.addAll(rows)
        // Only the new rows are announced, starting at the old size; with 20 books and 20 more,
        // positions 20 to 39 are inserted and the first 20 are not rebound.
        notifyItemRangeInserted(start, rows.size)
    }

    override fun getItemCount(): Int = books.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookVH =
            BookVH(LayoutInflater.from(context).inflate(R.layout.item_commen_one, parent, false))

    override fun onBindViewHolder(holder: BookVH, position: Int) {
        val book = books[position]
        holder.title.text = book.book_name
        holder.author.text = book.author
        holder.intro.text = book.intro
        ImageLoader.getInstance().loadImage(context, book.face_url, holder.cover)
        holder.itemView.setOnClickListener {
            // The detail screen starts only when the adapter was created with an Activity context.
            if (context is Activity) BookDetailActivity.start(context, book.book_id)
        }
    }

    class BookVH(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! calls make the holder fail at creation if item_commen_one lacks any of these four
         * views.
         */
        val cover: ImageView = view.findViewById<ImageView>(R.id.img_fengmian)!!
        val title: TextView = view.findViewById<TextView>(R.id.book_title)!!
        val author: TextView = view.findViewById<TextView>(R.id.book_author)!!
        val intro: TextView = view.findViewById<TextView>(R.id.book_miaoshu)!!
    }
}
