/*
 * Pairs an authorization string with a complete url for loading done tasks.
 */
package com.draremex.passsystem.clean.data.entity.request

data class DoneTasksByUrlRequest(val authorization:String,val url: String)
