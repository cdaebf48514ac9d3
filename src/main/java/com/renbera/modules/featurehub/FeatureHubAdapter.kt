/*
 * RecyclerView adapter that shows a list of AppFeature tiles and sends taps back through
 * onItemClick. onCreateViewHolder inflates a data-bound row, and onBindViewHolder passes the item
 * at each position to the holder's bind. bind sets the bound feature, loads or hides the tile icon
 * and attaches the click handler. A null list is treated as empty.
 */
package com.renbera.modules.featurehub

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renbera.general.appsetup.models.AppFeature
import com.renbera.general.databinding.GroupFeatureListItemBinding
import com.bumptech.glide.Glide

class FeatureHubAdapter(private val context: Context, private val items: List<AppFeature>?,
                        private val onItemClick: (AppFeature) -> Unit
) :
    RecyclerView.Adapter<FeatureHubAdapter.GroupFeatureListItemViewHolder>() {
    inner class GroupFeatureListItemViewHolder(private val binding: GroupFeatureListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(appFeature: AppFeature, position: Int) {
            // Tags each row by its adapter position, so the first row gets "feature_item_0".
            binding.groupFeatureItemTitle.contentDescription = "feature_item_$position"
            binding.groupFeatureItem = appFeature
            // Both branches set visibility because holders are recycled, and a row hidden for a
            // feature without an image must show its icon again when rebound to one with an image.
            appFeature.tileImage?.let {
                Glide.with(context).load(it.url).into(binding.groupFeatureItemIcon)
                binding.groupFeatureItemIcon.visibility = View.VISIBLE
            } ?: run { binding.groupFeatureItemIcon.visibility = View.GONE }

            binding.groupFeatureItemContainer.setOnClickListener {
                onItemClick(appFeature)
            }
        }


    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupFeatureListItemViewHolder {
        val binding = GroupFeatureListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GroupFeatureListItemViewHolder(binding)
    }
    override fun onBindViewHolder(holder: GroupFeatureListItemViewHolder, position: Int) {
        // getItemCount reports 0 for a null list, so RecyclerView asks for no positions and this
        // line is only reached with a non-null list.
        holder.bind(items!![position], position)
    }
    override fun getItemCount(): Int {
        return items?.size ?: 0
    }
}
