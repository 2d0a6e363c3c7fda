/*
 * Checks CommunityMediaAdapter by putting items into its itemStore inside a real RecyclerView
 * under Robolectric, then reading back the rows it creates. show builds a fresh activity and list,
 * assigns the items, then measures and lays out the list so the rows exist before the asserts. The
 * tests cover the holder and bound values each ListItemType gives, taps reaching the adapter's
 * listener, the default filter's bold token, the view-more action and the error for NONE.
 */
package adapters

import android.app.Activity
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CommunityMediaAdapterTest {
    private val tapped = ArrayList<Any>()
    /**
     * Every tap the adapter reports is recorded here, in order.
     */
    private val adapter = CommunityMediaAdapter { tapped.add(it) }

    private fun show(vararg items: ListItem<*>): RecyclerView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        activity.setContentView(list)
        // The items are assigned after the adapter is attached, so the change notice reaches the
        // list before layout.
        adapter.itemStore.items = items.toList()
        // EXACTLY specs of 1000 by 3000 pixels let layout run without a window pass. The list must
        // be tall enough for every row asked for below to be laid out, or
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 3000)
        return list
    }

    @Test
    fun showsEachItemAsTheRowOfItsType() {
        val group = UiState.Group("Neighbours")
        val list = show(
            ListItem(ListItemType.TITLE, null),
            ListItem(ListItemType.HEADER, UiState.Header("Shared media")),
            ListItem(ListItemType.MESSAGE, UiState.Message(Message(MessageKey("key-7")))),
            ListItem(ListItemType.VIDEO_MESSAGE, UiState.Video("clip.mp4", "At the beach", listOf("clip.mp4"), 1L, 2L, false)),
            ListItem(ListItemType.GROUP, group),
            ListItem(ListItemType.SPACER, null)
        )
        // Positions 0 to 5 match the six items in order. The !! fails the test if a row was not
        // laid out.
        val rows = (0 until 6).map { list.findViewHolderForAdapterPosition(it)!! }
        assertEquals("Shared media", (rows[1] as HeaderViewHolder).title.text.toString())
        assertEquals("key-7", (rows[2] as MessageViewHolder).textView.text.toString())
        val media = (rows[3] as MediaMessageViewHolder).mediaMessageView
        assertEquals("At the beach", media.captionView.text.toString())
        // showStatus false hides the times row entirely.
        assertEquals(View.GONE, media.statusView.visibility)
        rows[4].itemView.performClick()
        // The group row reports its UiState.Group itself, so the tapped list holds exactly that
        // object.
        assertEquals(listOf(group), tapped)
        // The spacer row is laid out with no height.
        assertEquals(0, rows[5].itemView.height)
        // The row's id is expected to be the ListItem's hashCode widened to Long. A new, equal
        // ListItem gives the same id.
        assertEquals(ListItem(ListItemType.GROUP, group).hashCode().toLong(), rows[4].itemId)
    }

    @Test
    fun filterTokensMarkTheDefaultAndViewMoreRunsItsAction() {
        var opened = 0
        val list = show(
            ListItem(ListItemType.FILTER_TOKENS, UiState.MediaFilterTokenList(listOf("photos", MediaFilterDefaults.DEFAULT_FILTER), 5L)),
            ListItem(ListItemType.VIEW_MORE, UiState.ViewMore { opened++ })
        )
        val tokens = (list.findViewHolderForAdapterPosition(0) as FilterTokenListViewHolder).filterView
        // A TextView with no typeface set reports null, which is read here as NORMAL.
        val selected = (0 until tokens.childCount).map { (tokens.getChildAt(it) as TextView).typeface?.style ?: Typeface.NORMAL }
        // Of "photos" and DEFAULT_FILTER, only the default token is bold.
        assertEquals(listOf(Typeface.NORMAL, Typeface.BOLD), selected)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // One tap runs the ViewMore action exactly once.
        assertEquals(1, opened)
    }

    @Test
    fun anItemOfTypeNoneThrows() {
        // With no items, this only builds the list to serve as the holder's parent.
        val list = show()
        adapter.itemStore.items = listOf(ListItem(ListItemType.NONE, null))
        val error = assertThrows(IllegalArgumentException::class.java) {
            // getItemViewType(0) gives NONE's view type, and creating a holder for that type must
            // throw.
            adapter.createViewHolder(list, adapter.getItemViewType(0))
        }
        assertEquals("Unknown view type", error.message)
    }
}
