/*
 * Inflates one of three tile layouts according to homeLayout and sizes each tile from columns.
 * onCreateViewHolder picks the binding ("tile-full", "tile", or the horizontal one for any other
 * style) and sets the tile's size. onBindViewHolder fills in the title, image and click handler
 * from appFeatureList.
 */
package com.renbera.general.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renbera.general.appsetup.models.AppFeature
import com.renbera.general.databinding.HomeLayoutHorizontalTileItemBinding
import com.renbera.general.databinding.HomeLayoutTileBinding
import com.renbera.general.databinding.HomeLayoutTileItemBinding
import com.bumptech.glide.Glide

/**
 * The home tiles of the setup's features. In the vertical styles ("tile", "tile-full") columns is
 * the number of grid columns and tiles are square; in the horizontal grid it is the tile width in
 * pixels.
 */
class HomeTileRecyclerAdapter(
    private val homeLayout: String,
    private val columns: Int,
    private val shouldHideTileLabels: Boolean,
    private val appFeatureList: List<AppFeature>,
    private val context: Context,
    private val loadFeatureListener: (AppFeature) -> Unit,
    private val launchFeedbackFormListener: () -> Unit
) : RecyclerView.Adapter<HomeTileRecyclerAdapter.TileViewHolder>() {

    /**
     * Holds the three views every tile layout shares, so binding code stays the same whichever
     * layout was inflated.
     */
    class TileViewHolder(
        root: View,
        val container: View,
        val image: ImageView,
        val label: TextView
    ) : RecyclerView.ViewHolder(root)

    /**
     * Any other style, unknown ones included, is laid out as the horizontal grid.
     */
    private val isVertical: Boolean
        get() = homeLayout == "tile" || homeLayout == "tile-full"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TileViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder = when {
            homeLayout == "tile-full" -> HomeLayoutTileBinding.inflate(inflater, parent, false).let {
                TileViewHolder(it.root, it.homeTileContainer, it.homeTileImage, it.homeTileLabel)
            }
            homeLayout == "tile" -> HomeLayoutTileItemBinding.inflate(inflater, parent, false).let {
                TileViewHolder(it.root, it.homeTileContainer, it.homeTileImage, it.homeTileLabel)
            }
            else -> HomeLayoutHorizontalTileItemBinding.inflate(inflater, parent, false).let {
                TileViewHolder(it.root, it.homeTileContainer, it.homeTileImage, it.homeTileLabel)
            }
        }
        holder.itemView.layoutParams = holder.itemView.layoutParams.apply {
            if (isVertical) {
                // Square tiles: the height is the parent width split evenly, e.g. a 1080 px list
                // with 3 columns gives tiles 360 px tall, and the width is left to the layout
                // manager.
                height = parent.measuredWidth / columns
            } else {
                // Here columns is a pixel width, so a value of 300 makes each tile 300 px wide and
                // as tall as the list.
                width = columns
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: TileViewHolder, position: Int) {
        val feature = appFeatureList[position]
        holder.label.text = feature.title
        holder.label.visibility = if (shouldHideTileLabels) View.GONE else View.VISIBLE
        // A wide tile in a vertical style uses tileImageWide and falls back to tileImage when that
        // is missing; horizontal tiles always use tileImage.
        val image = if (isVertical && feature.useWideTile == true) feature.tileImageWide ?: feature.tileImage else feature.tileImage
        // Loading into the holder's view replaces any earlier Glide request for it, so a recycled
        // tile does not finish an old image load.
        Glide.with(context).load(image?.url).into(holder.image)
        holder.container.contentDescription = feature.title
        // The listener is reset on every bind, so a recycled holder reports the feature now at its
        // position.
        holder.container.setOnClickListener { loadFeatureListener(feature) }
    }

    override fun getItemCount(): Int = appFeatureList.size
}
