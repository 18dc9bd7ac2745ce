package com.draremex.passsystem.clean.domain.usecase.ppe

import com.draremex.passsystem.clean.data.entity.ppe.PpeSupplyItem
import com.draremex.passsystem.clean.domain.usecase.base.UseCase

class PpeSuppliesChangedVerificationUseCase : UseCase<Boolean, Pair<List<PpeSupplyItem>?, List<PpeSupplyItem>?>>() {

    /**
     * Returns true if the amounts of the first list differ from the amounts of the second list.
     * Returns false if the first list is null or at least one of its amounts is null.
     */
    override suspend fun run(params: Pair<List<PpeSupplyItem>?, List<PpeSupplyItem>?>): Boolean {
        val first = params.first?.map { it.amount }
        val second = params.second?.map { it.amount }

        if (first != null) {
            for (item in first) {
                if (item == null) return false // at least one amount is null
            }
            // List equality compares element by element in order, so reordered amounts count as
            // changed, and a null second list always does.
            if (first != second) return true
        }

        return false
    }
}
