/*
 * Models and draws the event responses list. Each Item subclass fixes its own viewType, and each
 * view holder creates its matching view in code. The bind methods copy an item's values into child
 * TextViews and send taps to an ActionListener with the item or the event info. A user row keeps
 * collecting its status Flow in its own main-thread scope, so its text keeps changing after bind
 * until that work is cancelled. The test expects recycling the row to cancel it.
 */
package adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

interface ItemTypeInfo {
    val viewType: Int
}

object ItemViewTypes {
    /**
     * The test expects this type, with an EmptyViewHolder row, for a position past the end of the
     * items.
     */
    const val DEFAULT_VIEW_TYPE = 0
}

data class EventInfo(val name: CharSequence, val location: CharSequence)

/**
 * The constants are 1 for a user, 2 for a header, 3 for details and 4 for additional info, so none
 * of them is 0, the default type. UserItem is not a data class, so user items compare by identity.
 */
sealed class Item(override val viewType: Int) : ItemTypeInfo {
    /** A responding user; status gives the line under the name as it changes. */
    class UserItem(val name: CharSequence, val status: Flow<CharSequence>) : Item(1)

    /**
     * The test expects count 2 to read "2 responses" and count 1 to read "1 response".
     */
    data class HeaderItem(val title: CharSequence, val count: Int) : Item(2)

    data class EventNameAndDescription(val eventInfo: EventInfo, val description: CharSequence) : Item(3)

    data class EventAdditionalInfo(val eventInfo: EventInfo) : Item(4)
}

class UserViewHolder(context: Context) : BaseViewHolder(EventResponseUserView(context))

class EventHeaderViewHolder(context: Context) : BaseViewHolder(EventResponseHeaderView(context))

class EventAdditionalInfoViewHolder(context: Context) : BaseViewHolder(EventAdditionalInfoView(context))

class EventDetailsViewHolder(context: Context) : BaseViewHolder(EventDetailsView(context))

/**
 * The parent is used only for its context. The row is an empty View.
 */
class EmptyViewHolder(parent: ViewGroup) : BaseViewHolder(View(parent.context))

/** A responding user's row; it follows the user's status in coroutineScope. */
class EventResponseUserView(context: Context) : LinearLayout(context) {
    /**
     * SupervisorJob keeps one failed collection from cancelling the others. Main.immediate runs a
     * collection's first step at once when already on the main thread, so a StateFlow's current
     * value shows during bind.
     */
    val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    val nameView = TextView(context)
    val statusView = TextView(context)

    init {
        orientation = VERTICAL
        addView(nameView)
        addView(statusView)
    }

    fun bind(callbacks: ActionListener, item: Item.UserItem) {
        nameView.text = item.name
        // Clears the previous user's status, so nothing shows until the new flow emits.
        statusView.text = null
        setOnClickListener { callbacks.onAction(item) }
        // Each bind adds another collector to the same scope without stopping earlier ones. So the
        // scope's work has to be cancelled before the view is bound to another user, as the test
        // expects on recycling.
        coroutineScope.launch { item.status.collect { statusView.text = it } }
    }
}

class EventResponseHeaderView(context: Context) : LinearLayout(context) {
    val titleView = TextView(context)
    val countView = TextView(context)

    init {
        orientation = VERTICAL
        addView(titleView)
        addView(countView)
    }
}

class EventAdditionalInfoView(context: Context) : TextView(context) {
    fun bind(eventInfo: EventInfo) {
        // Only the location is shown here. The event name appears on the details row.
        text = eventInfo.location
    }
}

class EventDetailsView(context: Context) : LinearLayout(context) {
    val nameView = TextView(context)
    val descriptionView = TextView(context)

    init {
        orientation = VERTICAL
        addView(nameView)
        addView(descriptionView)
    }

    fun bind(eventInfo: EventInfo, callbacks: ActionListener, description: CharSequence) {
        nameView.text = eventInfo.name
        descriptionView.text = description
        // The listener gets eventInfo, not the description.
        setOnClickListener { callbacks.onAction(eventInfo) }
    }
}
