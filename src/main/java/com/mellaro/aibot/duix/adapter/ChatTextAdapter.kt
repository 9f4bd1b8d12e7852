/*
 * Shows a chat transcript in a RecyclerView where each ChatInfo is either a bot reply (type 0) or
 * user text (any other type). Callers append rows with addInfo, which only adds to the list and
 * sends no change notification. Bot text is streamed into the latest bot row with
 * refreshBotContent, which rebinds just that row. Binding renders bot text as markdown and shows
 * copy, agree and disagree buttons only once the reply is marked ended. Agree and disagree flags
 * live on the ChatInfo itself, and updateUI redraws the icons from them.
 */
package com.mellaro.aibot.duix.adapter

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mellaro.aibot.R
import com.mellaro.aibot.databinding.ItemChatTextBinding
import com.mellaro.aibot.duix.bean.ChatInfo
import com.mellaro.aibot.utils.MarkdownUtil

class ChatTextAdapter(private val mContext: Context, private val mLayoutManager: LinearLayoutManager) :
    RecyclerView.Adapter<ChatTextAdapter.ChatHolder>() {

    private val TAG = "ChatTextAdapter"

    /**
     * Backing list in display order; adapter positions index straight into it.
     */
    private val mList = ArrayList<ChatInfo>()

    /**
     * Receives the reply text and its messageId.
     */
    var onClickCopyAction: ((String, Int) -> Unit)? = null // 复制点击事件
    @JvmName("onClickCopyActionSetter") fun setOnClickCopyAction(l: (String, Int) -> Unit) { onClickCopyAction = l }

    var onClickAgreeAction: ((Boolean, Int) -> Unit)? = null // 点赞点击事件
    @JvmName("onClickAgreeActionSetter") fun setOnClickAgreeAction(l: (Boolean, Int) -> Unit) { onClickAgreeAction = l }

    var onClickDisAgreeAction: ((Boolean, Int) -> Unit)? = null // 踩点击事件
    @JvmName("onClickDisAgreeActionSetter") fun setOnClickDisAgreeAction(l: (Boolean, Int) -> Unit) { onClickDisAgreeAction = l }

    fun addInfo(info: ChatInfo) {
        mList.add(info)
    }

    /**
     * 刷新等待状态的聊天数据
     *
     * @param content 聊天实时文本
     * @param isEnd   聊天文本是否都发送完毕
     */

    fun refreshBotContent(content: String, messageId: Int, isEnd: Boolean = false) {
        Log.d(TAG, "refreshBotContent: content $content messageId $messageId isEnd $isEnd isEmpty ${mList.isEmpty()}")
        // Nothing to stream into before any row exists.
        if (mList.isEmpty()) return
        val size = mList.size
        var pos = -1

        // 找到最后一条机器人消息
        for (i in 0 until size) {
            // The scan keeps overwriting pos, so it ends on the highest bot index; types [0,1,0,1]
            // give pos 2.
            if (mList[i].type == 0) {
                pos = i
            }
        }

        // With no bot row the chunk is dropped.
        if (pos > -1) {
            val info = mList[pos]
            // Chunks accumulate: "Hel" followed by "lo" yields "Hello".
            info.content = info.content + content
            // The end flag is applied only once some text exists, so an end signal on empty
            // content keeps the placeholder and hides the buttons.
            if (!TextUtils.isEmpty(mList[pos].content)) {
                mList[pos].isEnd = isEnd
            }

            // A messageId of zero or less keeps the id already stored.
            if (messageId > 0) {
                mList[pos].messageId = messageId
            }
            // Rebinds only this row, not the whole list.
            notifyItemChanged(pos)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatHolder {
        val binding = ItemChatTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChatHolder(binding)
    }

    override fun onBindViewHolder(holder: ChatHolder, position: Int) {
        val info = mList[position]
        if (info.type == 0) {
            holder.itemBinding.clBot.visibility = View.VISIBLE
            holder.itemBinding.tvUser.visibility = View.GONE

            // Placeholder until the first chunk arrives.
            if (TextUtils.isEmpty(info.content)) {
                holder.itemBinding.tvBot.text = "......"
            } else {
                MarkdownUtil.setText(holder.itemBinding.tvBot, info.content)
            }

            if (info.isEnd) {
                holder.itemBinding.llFunction.visibility = View.VISIBLE
                // A recycled holder still shows the icons of the item it last held.
                updateUI(holder, position)

                // 复制
                holder.itemBinding.ivCopy.setOnClickListener {
                    // Reads content at click time, so the full streamed text is copied; the index
                    // is the position captured at bind time.
                    onClickCopyAction?.invoke(mList[position].content, mList[position].messageId)
                }

                // 赞
                holder.itemBinding.ivAgree.setOnClickListener {
                    // Toggles the flag on the shared ChatInfo, so the choice survives rebinding.
                    info.isClickAgree = !info.isClickAgree
                    // Turning agree on clears disagree; turning it off leaves disagree untouched,
                    // so at most one is ever set.
                    if (info.isClickAgree) {
                        info.isClickDisAgree = false
                    }
                    // Redraws both icons directly on this holder instead of notifying the adapter.
                    updateUI(holder, position)
                    // Reports the new state, true when now agreed.
                    onClickAgreeAction?.invoke(info.isClickAgree, mList[position].messageId)
                }

                // 踩
                holder.itemBinding.ivDisagree.setOnClickListener {
                    info.isClickDisAgree = !info.isClickDisAgree
                    if (info.isClickDisAgree) {
                        info.isClickAgree = false
                    }
                    updateUI(holder, position)
                    onClickDisAgreeAction?.invoke(info.isClickDisAgree, mList[position].messageId)
                }
            } else {
                // Buttons stay hidden while the reply is still streaming.
                holder.itemBinding.llFunction.visibility = View.GONE
            }

        } else {
            // Any non-zero type is shown as plain user text without markdown.
            holder.itemBinding.clBot.visibility = View.GONE
            holder.itemBinding.tvUser.visibility = View.VISIBLE
            holder.itemBinding.tvUser.text = info.content
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    class ChatHolder(val itemBinding: ItemChatTextBinding) : RecyclerView.ViewHolder(itemBinding.root)

    /**
     * Maps each flag to its selected or unselected drawable; both icons are always reset, so no
     * stale image remains.
     */
    private fun updateUI(holder: ChatHolder, position: Int) {
        // update agree and disagree
        val isClickAgree = mList[position].isClickAgree
        val isClickDisAgree = mList[position].isClickDisAgree

        holder.itemBinding.ivDisagree.setImageResource(if (isClickDisAgree) R.drawable.icon_message_disagree_selected else R.drawable.icon_message_disagree)
        holder.itemBinding.ivAgree.setImageResource(if (isClickAgree) R.drawable.icon_message_agree_s else R.drawable.icon_message_agree)
    }
}
