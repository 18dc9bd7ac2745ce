/*
 * Gson type token for deserializing JSON arrays into List<ResultOutcome>.
 */
package com.draremex.passsystem.clean.domain.usecase.tasks

import com.draremex.passsystem.clean.domain.model.ResultOutcome

class ResultOutcomesTypeToken : com.google.gson.reflect.TypeToken<List<ResultOutcome>>()
