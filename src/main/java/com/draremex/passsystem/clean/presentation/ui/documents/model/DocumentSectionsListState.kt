/*
 * States for loading document sections: a list of Section values, a failure with its exception, or
 * loading.
 */
package com.draremex.passsystem.clean.presentation.ui.documents.model

sealed class DocumentSectionsListState{
    data class Success(val data: List<Section>): DocumentSectionsListState()
    data class Error(val exception: Exception): DocumentSectionsListState()
    object Loading: DocumentSectionsListState()
}
