/*
 * Renders DigitalMan entries as cards showing a name, an optional organization line, a cover image
 * and at most three tag chips built in code. One listener, set through setOnItemClickListener,
 * receives the tapped position. Because row views are recycled, each bind resets visibility and
 * rebuilds the whole tag row, so no state from an earlier item carries over.
 */
package com.mellaro.aibot.adapter

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.imageview.ShapeableImageView
import com.mellaro.aibot.R
import com.mellaro.aibot.model.DigitalMan
import com.mellaro.aibot.utils.ImageLoader
import com.mellaro.aibot.utils.dp

/**
 * 数字人形象列表适配器
 */
class SquareAdapter(private val itemList: List<DigitalMan>, private val context: Context) :
    RecyclerView.Adapter<SquareAdapter.ViewHolder>() {

    // 定义点击监听器接口
    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * Null until a listener is set, and taps before then do nothing.
     */
    private var itemClickListener: OnItemClickListener? = null

    // 设置点击监听器
    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.itemClickListener = listener
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameTextView: TextView = itemView.findViewById(R.id.nameTextView)
        val descTextView: TextView = itemView.findViewById(R.id.descTextView)
        val coverImageView: ShapeableImageView = itemView.findViewById(R.id.coverImageView)
        val tagsFlow: FlexboxLayout = itemView.findViewById(R.id.tagsFlow)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_square, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Set again on every bind so that the closure holds this item's position and not the
        // position of whatever item the recycled view showed before.
        holder.itemView.setOnClickListener {
            itemClickListener?.onItemClick(position)
        }
        val man = itemList[position]
        holder.nameTextView.text = man.digitalManName
        // An empty organization hides the line so the card leaves no blank gap; the text is still
        // assigned below.
        if (man.organization.isNotEmpty()) {
            holder.descTextView.visibility = View.VISIBLE
        } else {
            holder.descTextView.visibility = View.GONE
        }
        holder.descTextView.text = man.organization
        // Loads coverUrl using the context passed to the adapter, not the row's context.
        ImageLoader.loadImage(context, man.coverUrl, holder.coverImageView)
        Log.e("asker", "onBindViewHolder: " + man.digitalManDescription)
        // A null or empty description list hides the tag row; in the null case the safe calls
        // below also add no tags.
        if (man.digitalManDescription.isNullOrEmpty()) {
            holder.tagsFlow.visibility = View.GONE
        } else {
            holder.tagsFlow.visibility = View.VISIBLE
        }
        // 先清空原有的标签
        holder.tagsFlow.removeAllViews()

        // Only the first three entries become chips, so a list of five shows three.
        man.digitalManDescription?.take(3)?.forEach { label ->
            val tagView = TextView(context).apply {
                text = label
                setTextColor(Color.parseColor("#4D6CFE"))
                textSize = 10f
                background =
                    ContextCompat.getDrawable(context, R.drawable.shape_2dp_e0f0ff_bg) // 设置背景
                setPadding(4.dp, 2.dp, 4.dp, 2.dp)
                // Chips wrap their text, never stretch, align to the start of their line, and keep
                // 4.dp gaps to the right and below so that wrapped lines stay apart.
                layoutParams = FlexboxLayout.LayoutParams(
                    FlexboxLayout.LayoutParams.WRAP_CONTENT,
                    FlexboxLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    flexGrow = 0f
                    alignSelf = AlignItems.FLEX_START
                    marginEnd = 4.dp
                    bottomMargin = 4.dp
                }
            }
            holder.tagsFlow.addView(tagView)
        }


    }

    override fun getItemCount(): Int {
        return itemList.size
    }
}
