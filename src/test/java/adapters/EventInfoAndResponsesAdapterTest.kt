/*
 * Checks EventInfoAndResponsesAdapter in a RecyclerView under Robolectric. It covers each row's
 * view and bound text, live status updates from a user's Flow, taps reported to the listener,
 * cancelling a recycled row's status collection, and the empty row past the end. show replaces the
 * items, notifies, lays the list out and idles the main looper. It then returns each position's
 * itemView in order.
 */
package adapters

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EventInfoAndResponsesAdapterTest {
    private val tapped = ArrayList<Any>()
    private val adapter = EventInfoAndResponsesAdapter { tapped.add(it) }
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Every show call reuses this one list, so a later show recycles the rows of an earlier one.
     */
    private val list = RecyclerView(activity)

    private fun show(vararg items: Any): List<View> {
        adapter.items = items.toList()
        adapter.notifyDataSetChanged()
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 3000)
        // Idling lets coroutines launched on the main dispatcher during bind run before the rows
        // are read.
        shadowOf(Looper.getMainLooper()).idle()
        return items.indices.map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /**
     * Runs after the property initializers above, so list and adapter already exist.
     */
    init {
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        activity.setContentView(list)
    }

    @Test
    fun showsTheEventAndWhoResponded() {
        val event = EventInfo("Picnic", "Riverside park")
        val annStatus = MutableStateFlow<CharSequence>("Going")
        val ann = Item.UserItem("Ann", annStatus)
        val rows = show(
            Item.EventNameAndDescription(event, "Bring snacks"),
            Item.EventAdditionalInfo(event),
            Item.HeaderItem("Responses", 2),
            ann,
            Item.UserItem("Bo", MutableStateFlow("Maybe"))
        )
        val details = rows[0] as EventDetailsView
        // The details row shows the event's name and the item's description, not the location.
        assertEquals("Picnic Bring snacks", "${details.nameView.text} ${details.descriptionView.text}")
        assertEquals("Riverside park", (rows[1] as EventAdditionalInfoView).text.toString())
        val header = rows[2] as EventResponseHeaderView
        // A count of 2 is expected to read "2 responses".
        assertEquals("Responses: 2 responses", "${header.titleView.text}: ${header.countView.text}")
        val user = rows[3] as EventResponseUserView
        assertEquals("Ann Going", "${user.nameView.text} ${user.statusView.text}")
        assertEquals("Bo", (rows[4] as EventResponseUserView).nameView.text.toString())
        // A change to the StateFlow after bind must reach the row once the main looper runs.
        annStatus.value = "Not going"
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Not going", user.statusView.text.toString())
        user.performClick()
        // The tap reports the UserItem itself.
        assertEquals(listOf<Any>(ann), tapped)

        // With a count of 1 the text is singular.
        assertEquals("1 response", (show(Item.HeaderItem("Responses", 1))[0] as EventResponseHeaderView).countView.text.toString())
    }

    @Test
    fun recyclingAUserRowCancelsItsWork() {
        val status = MutableStateFlow<CharSequence>("Going")
        val user = show(Item.UserItem("Ann", status))[0] as EventResponseUserView
        // Showing an empty list recycles Ann's row. The test expects that to stop its status
        // collection.
        show()
        status.value = "Not going"
        shadowOf(Looper.getMainLooper()).idle()
        // The row keeps its last text because its collector no longer runs.
        assertEquals("Going", user.statusView.text.toString())
    }

    @Test
    fun aPositionPastTheEndGetsAnEmptyRow() {
        adapter.items = listOf(Item.HeaderItem("Responses", 0))
        // Position 1 is past the only item, yet asking for its type does not throw and gives the
        // default type, 0.
        assertEquals(ItemViewTypes.DEFAULT_VIEW_TYPE, adapter.getItemViewType(1))
        assertTrue(adapter.createViewHolder(list, adapter.getItemViewType(1)) is EmptyViewHolder)
    }
}
