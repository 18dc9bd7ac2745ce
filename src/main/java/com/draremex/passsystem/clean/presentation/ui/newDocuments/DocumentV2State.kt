/*
 * States of the document screen: loading, a Load carrying fetched content, loaded, loading and
 * saving outcomes, and template-loading failures, one of them carrying a document-type bid.
 */
package com.draremex.passsystem.clean.presentation.ui.newDocuments

sealed class DocumentV2State {
    object Loading : DocumentV2State()
    data class Load(val content: DocumentV2Content) : DocumentV2State()
    object Loaded : DocumentV2State()

    object LoadingError : DocumentV2State()

    object Saved : DocumentV2State()
    object SavingError : DocumentV2State()

    data class TemplateLoadingError(val docTypeBid:String):DocumentV2State()
    data object TemplateLoadingErrorDataMissing:DocumentV2State()
}
