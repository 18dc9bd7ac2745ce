/*
 * Gson type token for string-keyed maps of nested string-keyed maps.
 */
package com.draremex.passsystem.clean.domain.usecase.tasks

class OrderedDataUnorderedTypeToken : com.google.gson.reflect.TypeToken<Map<String, Map<String, Any?>>>()
