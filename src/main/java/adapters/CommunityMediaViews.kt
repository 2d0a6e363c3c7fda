/*
 * Builds the rows of the community media list: a holder class for each row kind, and views made in
 * code whose bind methods copy a UiState's values into child TextViews. GroupView and ViewMoreView
 * install click listeners that pass a tap on, either to an ActionListener with the group or to the
 * row's own action. A view can be bound again when its row is reused. So each bind overwrites
 * every value and listener it sets instead of adding to them.
 */
package adapters

import android.content.Context
import android.graphics.Typeface
import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.lorrarix.R
import com.lorrarix.WaTextView

class TitleViewHolder(view: View) : BaseViewHolder(view)

class SectionViewHolder(view: View) : BaseViewHolder(view)

class TextViewHolder(view: View) : BaseViewHolder(view)

class SpacerViewHolder(view: View) : BaseViewHolder(view)

class HeaderViewHolder(view: View) : BaseViewHolder(view) {
    /**
     * With the !! the holder fails when it is created, not at bind, if the row's layout has no
     * R.id.title view.
     */
    val title: TextView = view.findViewById<TextView>(R.id.title)!!
}

/**
 * The text view is both the holder's itemView and its only content. The test expects it to show
 * the message key's id.
 */
class MessageViewHolder(val textView: WaTextView) : BaseViewHolder(textView)

class MediaMessageViewHolder(val mediaMessageView: MediaMessageView) : BaseViewHolder(mediaMessageView)

/**
 * callbacks is stored on the holder, not on the view. GroupView receives it only when bind is
 * called.
 */
class GroupViewHolder(val groupView: GroupView, val callbacks: ActionListener) : BaseViewHolder(groupView)

class FilterTokenListViewHolder(val filterView: FilterTokenListView) : BaseViewHolder(filterView)

class ViewMoreViewHolder(val viewMoreView: ViewMoreView) : BaseViewHolder(viewMoreView)

object ViewFactory {
    /**
     * A bare View with no content. The test expects the spacer row to be laid out at zero height.
     */
    fun createSpacer(parent: ViewGroup) = View(parent.context)
}

/** A media message: caption, media and item count, and its two times as the status. */
class MediaMessageView(context: Context) : LinearLayout(context) {
    val captionView = TextView(context)
    val mediaView = TextView(context)
    val statusView = TextView(context)

    init {
        orientation = VERTICAL
        addView(captionView)
        addView(mediaView)
        addView(statusView)
    }

    fun bind(mediaInfo: Any?, caption: CharSequence?, items: List<*>, firstTimestamp: Long, secondTimestamp: Long, showStatus: Boolean) {
        captionView.text = caption
        // For example, mediaInfo "clip.mp4" with one item shows "clip.mp4 (1)". A null mediaInfo
        // prints as "null".
        mediaView.text = "$mediaInfo (${items.size})"
        // This follows the device's 12 or 24 hour setting. Both times use this one format, joined
        // by a single space.
        val time = DateFormat.getTimeFormat(context)
        statusView.text = "${time.format(firstTimestamp)} ${time.format(secondTimestamp)}"
        // GONE, not INVISIBLE, so a hidden status takes no space. The times are still written
        // either way.
        statusView.visibility = if (showStatus) VISIBLE else GONE
    }
}

class GroupView(context: Context) : TextView(context) {
    fun bind(group: UiState.Group, callbacks: ActionListener) {
        text = group.name
        // This replaces any listener from an earlier bind, so a reused view reports only its
        // current group.
        setOnClickListener { callbacks.onAction(group) }
    }
}

/** A row of filter tokens, the selected one in bold. */
class FilterTokenListView(context: Context) : LinearLayout(context) {
    fun setup() {
        orientation = HORIZONTAL
    }

    fun bind(tokens: List<String>, selected: String, timestamp: Long, animate: Boolean) {
        // Clearing first keeps a rebound row from also holding the previous tokens.
        removeAllViews()
        for (token in tokens) {
            addView(TextView(context).apply {
                text = token
                isSelected = token == selected
                // isSelected is set on the line above, so the typeface follows the exact string
                // match. For example, selected "all" with tokens "photos" and "all" gives NORMAL,
                // then BOLD. If no token matches, none is bold.
                setTypeface(null, if (isSelected) Typeface.BOLD else Typeface.NORMAL)
            })
        }
    }
}

class ViewMoreView(context: Context) : TextView(context) {
    init {
        // The text is set once, at creation. bind changes only the click action.
        setText(R.string.view_more)
    }

    fun bind(action: () -> Unit) {
        // Each bind replaces the previous listener, so a tap runs only the latest action.
        setOnClickListener { action() }
    }
}
