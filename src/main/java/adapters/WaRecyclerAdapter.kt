/*
 * Gives the app's list adapters and row holders a common base, and names the callback through
 * which row views report taps to the screen. None of these types keeps state.
 */
package adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Base of the app's list adapters. */
abstract class WaRecyclerAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>()

/** A row holder over its itemView. */
open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

/** Handed in by the screen; the views given it call it with their item when their row is tapped. */
fun interface ActionListener {
    fun onAction(item: Any)
}
