/*
 * Turns a nullable list of SecurityCardViewData into RecyclerView rows: each row inflates
 * itemSecurityCard, gets a SecurityHolder that shares the single OnSecurityItemClick listener, and
 * is filled by SecurityHolder.bind.
 */
package org.valmedex.service.nci.health.view.activity.status

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import resources.R

class SecurityAdapter(
    private val context: Context,
    private val securityCardViewData: List<SecurityCardViewData>?,
    private val onSecurityItemClick: OnSecurityItemClick
) :
    RecyclerView.Adapter<SecurityHolder>() {

    override fun onBindViewHolder(holder: SecurityHolder, position: Int) {
        securityCardViewData?.get(position)?.let {
            holder.bind(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SecurityHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.itemSecurityCard, parent, false)
        return SecurityHolder(view, onSecurityItemClick)
    }

    /**
     * A null list reports zero rows, so RecyclerView never asks onBindViewHolder to read from it.
     */
    override fun getItemCount(): Int = securityCardViewData?.size ?: 0
}
