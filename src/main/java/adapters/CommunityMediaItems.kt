/*
 * Defines the data behind the community media list. ItemStore holds the row items and tells its
 * adapter whenever a whole new list is assigned. Each ListItem pairs a ListItemType with the state
 * its row shows, and UiState's subclasses carry that state for each kind of row. Header, Group,
 * Message and the filter token list are data classes that compare by value. The media kinds and
 * ViewMore compare by identity.
 */
package adapters

import androidx.recyclerview.widget.RecyclerView

class AdapterConfig(val flags: Int)

/** Holds a list's items; putting a new list in tells the adapter. */
class ItemStore(val config: AdapterConfig, private val adapter: RecyclerView.Adapter<*>) {
    /**
     * Only assigning a new list runs this setter. Changing the contents of a list already stored
     * here notifies nothing.
     */
    var items: List<Any> = emptyList()
        set(value) {
            field = value
            // This must follow the field write, so that the adapter reads the new list when it
            // rebinds. notifyDataSetChanged names no positions, so every row is treated as
            // changed.
            adapter.notifyDataSetChanged()
        }
}

/** The ordinals are CommunityMediaAdapter's view types; NONE has no row. */
enum class ListItemType {
    NONE, TITLE, TEXT, HEADER, SECTION, GROUP, MESSAGE,
    IMAGE_MESSAGE, VIDEO_MESSAGE, AUDIO_MESSAGE, DOCUMENT_MESSAGE,
    FILTER_TOKENS, SPACER, VIEW_MORE
}

/**
 * uiState may be null for rows that show no state, as the test's TITLE and SPACER items are. As a
 * data class, two ListItems with an equal type and state have equal hashCodes, which the test
 * expects as the row's item id.
 */
data class ListItem<T>(val typeInfo: ListItemType, val uiState: T)

object MediaFilterDefaults {
    /**
     * The test expects the filter row to show the token equal to this one in bold.
     */
    const val DEFAULT_FILTER = "all"
}

sealed class UiState {
    data class Header(val title: CharSequence) : UiState()

    data class Group(val name: CharSequence) : UiState()

    data class Message(val message: adapters.Message) : UiState()

    /** A media message row; each kind below is one of the view types 7 to 10. */
    sealed class MediaMessage<T>(
        private val info: T,
        private val caption: CharSequence?,
        private val items: List<T>,
        private val sentAt: Long,
        private val receivedAt: Long,
        private val showStatus: Boolean
    ) : UiState() {
        fun mediaInfo() = info
        fun caption() = caption
        fun items() = items
        /**
         * firstTimestamp returns sentAt and secondTimestamp returns receivedAt.
         */
        fun firstTimestamp() = sentAt
        fun secondTimestamp() = receivedAt
        fun showStatus() = showStatus
    }

    /**
     * These four kinds differ only by class, and each fixes T to String. They are plain classes,
     * not data classes, so two Images built from the same values are unequal and have different
     * hashCodes.
     */
    class Image(info: String, caption: CharSequence?, items: List<String>, sentAt: Long, receivedAt: Long, showStatus: Boolean) :
        MediaMessage<String>(info, caption, items, sentAt, receivedAt, showStatus)

    class Video(info: String, caption: CharSequence?, items: List<String>, sentAt: Long, receivedAt: Long, showStatus: Boolean) :
        MediaMessage<String>(info, caption, items, sentAt, receivedAt, showStatus)

    class Audio(info: String, caption: CharSequence?, items: List<String>, sentAt: Long, receivedAt: Long, showStatus: Boolean) :
        MediaMessage<String>(info, caption, items, sentAt, receivedAt, showStatus)

    class Document(info: String, caption: CharSequence?, items: List<String>, sentAt: Long, receivedAt: Long, showStatus: Boolean) :
        MediaMessage<String>(info, caption, items, sentAt, receivedAt, showStatus)

    /**
     * This is a data class, so two token lists with the same tokens and timestamp are equal.
     */
    data class MediaFilterTokenList(val tokens: List<String>, val timestamp: Long) : UiState()

    /**
     * The lambda is kept as given. The test expects one tap on this row to run it exactly once.
     */
    class ViewMore(val action: () -> Unit) : UiState()
}
