/*
 * Shows a task's title label and, for customers only, an address line built from building, floor
 * and room, with each text carrying a test tag for lookup.
 */
package com.draremex.passsystem.ui.screens.task.list.compose.resi

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag


private const val AppPropDescriptionTaskNo = "AppPropDescriptionTaskNo"
private const val AppPropDescriptionAddress = "AppPropDescriptionAddress"

@Composable
fun ResiTabActionItemContent(title:String, building: String, floor: String, room:String, isCustomer:Boolean) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
            Text(
                text = title,
                style = labelTextStyle,
                modifier = Modifier.semantics {
                    // The title's semantics are set by resiLabelSemantics, given the title and the
                    // task-number tag name.
                    resiLabelSemantics(title,AppPropDescriptionTaskNo)
                }
            )

            if(isCustomer){
                Text(
                    text = buildString {
                        // Empty parts are skipped, but the separators belong to floor and room:
                        // building "B2", floor "" and room "14" give "B2 | Room 14", while an
                        // empty building with floor "3" gives " | Floor 3", which starts with the
                        // separator.
                        if(building.isNotEmpty()){
                            append(building)
                        }
                        if(floor.isNotEmpty()){
                            append(" | Floor $floor")
                        }
                        if(room.isNotEmpty()){
                            append(" | Room $room")
                        }
                    },
                    style = labelTextStyle,
                    modifier = Modifier.semantics {
                        testTag = AppPropDescriptionAddress
                    }
                )
            }
    }
}
