/*
 * Gson type token capturing List<String> for deserializing generic JSON lists.
 */
package com.draremex.passsystem.clean.domain.usecase.tasks

class FieldsOrderTypeToken : com.google.gson.reflect.TypeToken<List<String>>()
