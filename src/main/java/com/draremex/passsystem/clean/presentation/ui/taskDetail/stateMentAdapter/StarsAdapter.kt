/*
 * Shows one star per statement, ordered by ascending score, and lets the user pick a statement by
 * tapping a star. Items start empty, so setDefault or setWithStatement must be called before
 * anything is shown. Both rebuild the whole list and call notifyDataSetChanged. A tap passes the
 * chosen sorted statement to onItemSelected and then re-renders with every star up to the tapped
 * one filled.
 */
package com.draremex.passsystem.clean.presentation.ui.taskDetail.stateMentAdapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.domain.model.Statement
import app.ui.binding.ListItemHeaderBinding

class StarsAdapter(
    val statements : List<Statement>,
    val textColour : Int = R.color.white,
    val onItemSelected  : (Statement) -> Unit
) : RecyclerView.Adapter<StarsViewHolder>() {

    /**
     * Fixed order used for every index lookup; changes to statements after construction are not
     * reflected here.
     */
    private val sorted = statements.sortedBy { it.score }
    private val items = mutableListOf<Star>()


    override fun getItemCount(): Int = items.size

    private var currentSelection = -1

    private fun setItems(highLightPos: Int, statements: List<Statement>){

        val list = statements.sortedBy { it.score }
        // Out-of-range positions fall back to all-dim stars; e.g. with 5 statements, pos 2 selects
        // stars 0 to 2 and highlights and names only star 2.
        if (highLightPos < 0 || highLightPos > statements.size - 1){
            setDefault()

        }else {

            items.clear()

            for (i in list.indices){
                items.add(
                    Star(
                        isHighLighted = highLightPos == i,
                        isSelected =  i <= highLightPos,
                        if (highLightPos == i) list[i].name else "",
                        textColour
                    )
                )
            }

            notifyDataSetChanged()


        }



    }

    fun setDefault(){
        items.clear()
        val stars = sorted.map { Star(isHighLighted = false, isSelected = false, "",this.textColour) }

        items.addAll(stars)

        notifyDataSetChanged()
    }

    fun setWithStatement(statement: Statement?){

        val stars = mutableListOf<Star>()
        statement?.let {
            // If the statement is not in sorted, index is -1, so no star is highlighted, selected
            // or named.
            val index = sorted.indexOf(statement)

            for (i in sorted.indices){
                stars.add(
                    Star(
                        isHighLighted = index == i,
                        isSelected =  i <= index,
                        if (index == i) sorted[i].name else "",
                        textColour
                    )
                )
            }
            items.clear()
            items.addAll(stars)

            notifyDataSetChanged()

        } ?:run {

            setDefault()
        }


    }

    override fun onBindViewHolder(holder: StarsViewHolder, position: Int) {
        // The click position is an index into sorted, which is the same order setItems rebuilds
        // from.
        holder.bind(star = items[position],position, this.textColour){ pos ->

            currentSelection = pos
            onItemSelected(sorted[pos])
            setItems(pos,sorted)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StarsViewHolder {
       return  StarsViewHolder(
           ListItemHeaderBinding.bind(
               LayoutInflater.from(parent.context).inflate(
                    R.layout.list_item_header,parent,false
               )
           )
       )
    }
}
