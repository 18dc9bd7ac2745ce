/*
 * Copies the values of form list items into a CustomerEditModel by reflection, matching each
 * item's name to a declared field of the model. Each item is validated first. A failed validation
 * yields an error result carrying the item and its message, and is logged on a background
 * coroutine. A passing value is written into the field. The model passed in is changed in place,
 * so the success result wraps that same object.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.details.mapping

import com.draremex.passforcare.domain.entities.validator.ValidationResult
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passsystem.ui.screens.customer.details.model.CustomerEditModel
import java.lang.reflect.Field
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.model.CustomerFormItem
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.model.DetailEditListItemLabel

class DetailsListItemsToCustomerEditModelMapper(
    private val logger: LoggerRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    private val scope = CoroutineScope(dispatcher)

    sealed class MappingResult {
        data class ErrorFieldFormat(val item: CustomerFormItem, val hint: String) : MappingResult()

        data class Success(val entity: CustomerEditModel) : MappingResult()
    }

    /**
     * Returns null when the model declares no field of that name, so such items are skipped
     * without producing an error.
     */
    private fun getField(name: String): Field? {
        return try {
            val f = CustomerEditModel::class.java.getDeclaredField(name)
            f.isAccessible = true
            f
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun setFieldIfNotNullNorThrowsValidationError(item: CustomerFormItem, model: CustomerEditModel): MappingResult? {
        // Items without a validator count as valid with their raw value.
        val result = item.validator?.validate(item.value()) ?: ValidationResult.Success(item.value())

        val mappingResult = when (result) {
            is ValidationResult.Error -> {
                scope.launch {
                    logger.logException(TAG, Exception(result.exception.message))
                }
                MappingResult.ErrorFieldFormat(item, result.exception.message ?: "No message")
            }
            is ValidationResult.Success -> {
                getField(item.name)?.set(model, result.output)
                null
            }
        }
        return mappingResult
    }

    fun map(items: List<CustomerFormItem>, model: CustomerEditModel): MappingResult {

        // Label items are skipped. Every other item is processed even after one fails, so valid
        // fields are still written and only the first error is returned.
        val errors = items.filterNot { it is DetailEditListItemLabel }
            .mapNotNull { setFieldIfNotNullNorThrowsValidationError(it, model) }

        return errors.firstOrNull() ?: MappingResult.Success(model)
    }

    companion object {
        private const val TAG = "DetailsListItemsToCustomerEditModelMapper"
    }
}
