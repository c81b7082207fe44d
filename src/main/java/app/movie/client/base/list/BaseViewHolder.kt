package app.movie.client.base.list

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row that shows one item of a [com.ralvitia.moviepad.base.adapter.BaseAdapter].
 */
abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @JvmField
    protected val context: Context = itemView.context

    abstract fun bind(item: Any, position: Int, listener: ItemListener?)
}
