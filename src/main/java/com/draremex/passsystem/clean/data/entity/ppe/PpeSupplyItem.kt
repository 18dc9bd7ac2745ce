package com.draremex.passsystem.clean.data.entity.ppe

data class PpeSupplyItem(
    val displayName: String,
    var amount: Int?
)
