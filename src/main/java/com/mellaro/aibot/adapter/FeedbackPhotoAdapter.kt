/*
 * Shows PhotoInfo entries in a list with two kinds of row: an entry whose isCameraIcon flag is set
 * gets a camera-icon row, and every other entry gets a photo row with a delete button.
 * getItemViewType turns the flag into 1 or 0, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder sends taps to the one listener set through setOnItemClickListener. itemList is
 * a public var that callers can replace; the adapter itself only reads it.
 */
package com.mellaro.aibot.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.mellaro.aibot.R
import com.mellaro.aibot.model.PhotoInfo
import com.mellaro.aibot.utils.ImageLoader

/**
 * 反馈照片列表
 */
class FeedbackPhotoAdapter(
    var itemList: List<PhotoInfo>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // 定义点击监听器接口
    interface OnItemClickListener {
        fun onItemDeleteClick(position: Int)
        fun onItemClick(position: Int)
    }

    /**
     * Null until setOnItemClickListener is called, so earlier taps are dropped by the safe calls.
     */
    private var itemClickListener: OnItemClickListener? = null

    // 设置点击监听器
    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.itemClickListener = listener
    }

    override fun getItemViewType(position: Int): Int {
        // Type 1 means the camera row and 0 a photo row, and onCreateViewHolder checks these same
        // values.
        return if (itemList[position].isCameraIcon) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than 1 gets the photo layout.
        if (viewType == 1) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_upload_camera_icon, parent, false)
            return ViewHolderCamera(view)
        } else {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_upload_photo, parent, false)
            return ViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            val item = itemList[position]
            // Only photo rows load an image, taken from the item's local path.
            ImageLoader.loadLocalImage(holder.image.context, item.path, holder.image)

            holder.ivDelete.setOnClickListener {
                // Reports the position captured when the row was bound.
                itemClickListener?.onItemDeleteClick(position)
            }

        } else if (holder is ViewHolderCamera) {
            holder.itemView.setOnClickListener {
                // The whole camera row is clickable, and only this row kind calls onItemClick.
                itemClickListener?.onItemClick(position)
            }
        }


    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.image)
        val ivDelete: ImageView = itemView.findViewById(R.id.ivDelete)
    }

    /**
     * Holds no views, because the click is set on the root view.
     */
    class ViewHolderCamera(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
