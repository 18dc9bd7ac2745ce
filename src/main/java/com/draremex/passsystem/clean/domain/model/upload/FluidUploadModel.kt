/*
 * Holds one fluid intake and output task record in the form Gson writes for upload, adding fluid
 * types, amounts, daily totals and a threshold to the shared task fields of TaskUploadExtraFields.
 */
package com.draremex.passsystem.clean.domain.model.upload

import com.google.gson.annotations.SerializedName

/**
 * Gson writes typeName under the key "schema" and the fluid fields under their annotated names.
 * The type field is marked transient, so Gson's default settings leave it out of the JSON.
 * Unannotated properties keep their Kotlin names as keys.
 */
data class FluidUploadModel(
     override val id: String,
     @SerializedName("schema")
     val typeName: String?,
     @Transient
     override val type: String,
     override val taskBid: String?,
     override val displayName: String?,
     override val careplanVersion: Int?,
     override val customerBid: String?,
     override var notes: String?,
     override val status: String,
     override val start: String,
     override val end: String,
     override val images: List<ImagesUploadModel>?,
     val outcome : String?,
     @SerializedName("inFluidType")
     val fluidInType : String?,
     @SerializedName("outFluidType")
     val fluidOutType : String?,
     @SerializedName("inAmountMl")
     val amountIn : Int?,
     @SerializedName("outAmountMl")
     val amountOut : Int?,
     val dailyInTotal : Int?,
     val dailyOutTotal : Int?,
     val inThreshold : Int?,
) : TaskUploadExtraFields
