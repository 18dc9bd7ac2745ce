/*
 * Gives Gson a TypeToken for DbPpeStock, so callers can pass its type when parsing JSON.
 */
package com.draremex.passforcare.data.datasources.db

import com.draremex.passforcare.data.models.DbPpeStock
import com.google.gson.reflect.TypeToken

class DbPpeStockTypeToken: TypeToken<DbPpeStock>() {}
