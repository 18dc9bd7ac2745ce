package com.draremex.passsystem.ui.extensions

import kotlin.text.Regex

fun String.appendToFour(toAppend: String):String{
    val length = this.length

    return if (length >= 4)
        substring(0, 4)
    else {
        // The result is cut to 4 characters, or stays shorter if toAppend is too short.
        var result = this + toAppend
        if (result.length > 4) {
            result = result.substring(0, 4)
        }
        result
    }
}

fun String.maskEmail() : String{

    val user = this.split("@")[0].length/2
    val secure = if (user < 4) user else 4

    return this.replace(Regex("^([^@]{$secure})([^@]+)"), transform ={
        it.groupValues[1] + it.groupValues[2].replace(Regex("."), "*")
    } )

}

/**
 * A String extension function to remove the last character of a string.
 *
 * @return The input string with the last character removed.
 */
fun String.dropLastChar() :String {
    return if (this.isNotEmpty())
        this.substring(0, this.length - 1)
    else
        ""
}
