/*
 * Serializes a SupportingData into compact JSON by going through Gson's tree model: the object
 * becomes a JsonObject, only the top-level entries that pass the value filters are copied into a
 * fresh object, and that copy is serialized.
 */
package com.draremex.passsystem.clean.data.utils.data

import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.SupportingData
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

// Keeps only non-negative numbers, non-blank strings, booleans and non-empty arrays.
fun SupportingData.toJson(): String {
 // Gson leaves out null fields by default, so null properties never reach the loop below.
 val jsonObject = Gson().toJsonTree(this).asJsonObject
 val temp = JsonObject()

 jsonObject.keySet().forEach {
  val jsonElement = jsonObject[it]

  if (jsonElement is JsonPrimitive) {
   // A value of 0 is kept and -1 is dropped; the three checks are exclusive, so each key is added
   // at most once.
   if (jsonElement.isNumber && jsonElement.asDouble >= 0) {
    temp.add(it, jsonElement)
   }
   if (jsonElement.isString && !jsonElement.asString.isBlank()) {
    temp.add(it, jsonElement)
   }
   if (jsonElement.isBoolean) {
    temp.add(it, jsonElement)
   }
  }
  // Nested JSON objects are never copied, since only primitives and arrays are considered.
  if (jsonElement is JsonArray && jsonElement.size() > 0) {
   temp.add(it, jsonElement)
  }
 }

 return Gson().toJson(temp)
}
