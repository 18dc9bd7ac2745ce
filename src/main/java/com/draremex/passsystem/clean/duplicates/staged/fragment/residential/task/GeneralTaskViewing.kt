package com.draremex.passsystem.clean.duplicates.staged.fragment.residential.task

/** A fragment that shows a general task form and tells whether all its details are filled. */
interface GeneralTaskViewing {
    fun allDetailsFilled(): Boolean
}
