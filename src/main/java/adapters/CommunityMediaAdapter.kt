/*
 * Turns the rows held in itemStore into RecyclerView views for a community media list. Each row is
 * a ListItem, and the ordinal of its typeInfo is used as its view type. getItemViewType reports
 * that ordinal, and onCreateViewHolder maps it to a holder with an inflated or constructed view.
 * onBindViewHolder then casts the row's uiState to the state class that matches the holder and
 * pushes it into the view. Stable ids come from each row's hashCode, so RecyclerView can match
 * rows to holders across updates.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lorrarix.R
import com.lorrarix.WaTextView

class CommunityMediaAdapter(
    val callbacks: ActionListener
) : WaRecyclerAdapter<BaseViewHolder>() {
    init {
        // RecyclerView only allows this before the adapter has observers, so it is set at
        // construction. With it on, getItemId below decides which holder belongs to which row when
        // the list changes.
        setHasStableIds(true)
    }

    /**
     * Holds the rows that the count, type, id and bind methods all read by position. The adapter
     * passes itself in.
     */
    val itemStore = ItemStore(AdapterConfig(0), this)

    /**
     * viewType is the ordinal of the item's typeInfo.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // An ordinal with no branch here throws, so each ListItemType that can appear in itemStore
        // needs a case.
        return when (viewType) {
            ListItemType.TITLE.ordinal -> {
                TitleViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.community_actions_title_item, parent, false)
                )
            }

            ListItemType.SECTION.ordinal -> {
                SectionViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.community_shared_group_media_section, parent, false)
                )
            }

            ListItemType.HEADER.ordinal -> {
                HeaderViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.community_media_header, parent, false)
                )
            }

            ListItemType.MESSAGE.ordinal -> {
                MessageViewHolder(WaTextView(parent.context))
            }

            // All media message types share the same view
            ListItemType.IMAGE_MESSAGE.ordinal,
            ListItemType.VIDEO_MESSAGE.ordinal,
            ListItemType.AUDIO_MESSAGE.ordinal,
            ListItemType.DOCUMENT_MESSAGE.ordinal -> {
                // The four media ordinals still count as separate view types, so RecyclerView
                // pools their holders separately even though they share one view class.
                MediaMessageViewHolder(MediaMessageView(parent.context))
            }

            ListItemType.GROUP.ordinal -> {
                GroupViewHolder(GroupView(parent.context), callbacks)
            }

            ListItemType.SPACER.ordinal -> {
                // The spacer starts with zero height, and nothing in onBindViewHolder changes it.
                SpacerViewHolder(ViewFactory.createSpacer(parent).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        0
                    )
                })
            }

            ListItemType.TEXT.ordinal -> {
                TextViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.community_default_text_item, parent, false)
                )
            }

            ListItemType.FILTER_TOKENS.ordinal -> {
                FilterTokenListViewHolder(FilterTokenListView(parent.context).apply {
                    // setup runs once per created view, not on each bind.
                    setup()
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                })
            }

            ListItemType.VIEW_MORE.ordinal -> {
                ViewMoreViewHolder(ViewMoreView(parent.context))
            }

            else -> {
                throw IllegalArgumentException("Unknown view type")
            }
        }
    }

    override fun getItemId(position: Int): Long {
        // The id is the row's hashCode widened to Long, so two rows with the same hashCode report
        // the same id.
        return itemStore.items[position].hashCode().toLong()
    }

    override fun getItemCount(): Int {
        return itemStore.items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Every entry in itemStore must be a ListItem, or this cast throws.
        val item = itemStore.items[position] as ListItem<*>
        return item.typeInfo.ordinal
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = itemStore.items[position] as ListItem<*>
        // Title, section, spacer and text holders have no branch here, so they keep whatever their
        // layout or factory gave them.
        when (holder) {
            is HeaderViewHolder -> {
                // Each cast assumes the row's uiState matches the type that chose this holder. A
                // mismatch throws ClassCastException.
                val headerState = item.uiState as UiState.Header
                holder.title.text = headerState.title
            }

            is GroupViewHolder -> {
                val groupState = item.uiState as UiState.Group
                holder.groupView.bind(groupState, holder.callbacks)
            }

            is MessageViewHolder -> {
                val messageState = item.uiState as UiState.Message
                holder.textView.text = messageState.message.key.id
            }

            is MediaMessageViewHolder -> {
                val mediaMessageState = item.uiState as UiState.MediaMessage<*>
                holder.mediaMessageView.bind(
                    mediaMessageState.mediaInfo(),
                    mediaMessageState.caption(),
                    mediaMessageState.items(),
                    mediaMessageState.firstTimestamp(),
                    mediaMessageState.secondTimestamp(),
                    mediaMessageState.showStatus()
                )
            }

            is FilterTokenListViewHolder -> {
                val tokenListState = item.uiState as UiState.MediaFilterTokenList
                // Only the tokens and timestamp vary per row. The filter and the last flag are the
                // same for every row.
                holder.filterView.bind(
                    tokenListState.tokens,
                    MediaFilterDefaults.DEFAULT_FILTER,
                    tokenListState.timestamp,
                    false
                )
            }

            is ViewMoreViewHolder -> {
                val viewMoreState = item.uiState as UiState.ViewMore
                holder.viewMoreView.bind(viewMoreState.action)
            }
        }
    }
}
