/*
 * Gson type token for deserializing JSON arrays into List<Statement>.
 */
package com.draremex.passsystem.clean.domain.usecase.tasks

import com.draremex.passsystem.clean.domain.model.Statement

class StatementsTypeToken : com.google.gson.reflect.TypeToken<List<Statement>>()
