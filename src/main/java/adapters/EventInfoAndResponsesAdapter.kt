/*
 * Shows an event's details and the responses to it in a RecyclerView, reading rows by position
 * from the public items list. Each row reports its own viewType through ItemTypeInfo.
 * onCreateViewHolder maps types 1 to 4 to user, header, details and additional-info holders.
 * onBindViewHolder casts the row to the matching Item class and binds it to the holder's view, and
 * user rows have their running coroutines cancelled when recycled.
 */
package adapters

import android.view.ViewGroup
import com.lorrarix.R
import kotlinx.coroutines.cancelChildren

class EventInfoAndResponsesAdapter(
    val callbacks: ActionListener
) : WaRecyclerAdapter<BaseViewHolder>() {

    var items: List<Any> = ArrayList()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // A position past the end gives null and falls back to DEFAULT_VIEW_TYPE. A non-null row
        // that is not an ItemTypeInfo makes the cast throw.
        val item = items.getOrNull(position) as ItemTypeInfo?
        return item?.viewType ?: ItemViewTypes.DEFAULT_VIEW_TYPE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            1 -> {
                UserViewHolder(parent.context)
            }

            2 -> {
                EventHeaderViewHolder(parent.context)
            }

            4 -> {
                EventAdditionalInfoViewHolder(parent.context)
            }

            3 -> {
                EventDetailsViewHolder(parent.context)
            }

            else -> {
                // Any other view type gets an empty holder, which onBindViewHolder leaves unbound.
                EmptyViewHolder(parent)
            }
        }
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        // cancelChildren cancels only the jobs started in the view's scope. The scope's own job
        // stays active, so the same view can launch new work when it is bound again.
        when (holder) {
            is UserViewHolder -> {
                // Stop work still running for the recycled user row
                (holder.itemView as EventResponseUserView).coroutineScope.coroutineContext.cancelChildren()
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder) {
            is UserViewHolder -> {
                val data = items[position] as Item.UserItem
                (holder.itemView as EventResponseUserView).bind(callbacks, data)
            }

            is EventHeaderViewHolder -> {
                val (title, count) = items[position] as Item.HeaderItem
                val headerView = holder.itemView as EventResponseHeaderView
                headerView.titleView.text = title
                // count is passed twice, once to pick the plural form and once as the format
                // argument. A count of 1 therefore selects the singular form and prints 1.
                headerView.countView.text = headerView.resources.getQuantityString(
                    R.plurals.event_responses_count,
                    count,
                    count
                )
            }

            is EventAdditionalInfoViewHolder -> {
                val data = items[position] as Item.EventAdditionalInfo
                (holder.itemView as EventAdditionalInfoView).bind(data.eventInfo)
            }

            is EventDetailsViewHolder -> {
                val (eventInfo, description) = items[position] as Item.EventNameAndDescription
                (holder.itemView as EventDetailsView).bind(eventInfo, callbacks, description)
            }
        }
    }
}
