/*
 * Shows a fixed list of challenges in a RecyclerView. Each row is a bare MenuTextView built in
 * code, and binding puts the name of the challenge at that position into it.
 */
package com.dorrifen.menuwhite.adapters.challenges

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dorrifen.menuwhite.MainActivity
import com.dorrifen.menuwhite.views.elements.textviews.MenuTextView
import com.dorrifen.sdk.models.challenges.Challenge

/** A row per challenge, showing its name */
class ChallengesListAdapter(private val challenges: List<Challenge>, challengesCoordinator: MainActivity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every row shares one anonymous holder type because binding needs only the view, so viewType
     * is not consulted.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(MenuTextView(parent.context, null)) {}

    /**
     * The cast holds because onCreateViewHolder only ever makes MenuTextView items.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as MenuTextView).text = challenges[position].name
    }

    override fun getItemCount() = challenges.size
}
