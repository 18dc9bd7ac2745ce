/*
 * Turns a document template entity into the row model for choosing a document to create; the
 * vararg params required by BaseMapper are ignored.
 */
package com.draremex.passsystem.clean.presentation.ui.documents.mapping

import com.draremex.passforcare.domain.entities.DocumentTemplateEntity
import com.draremex.passsystem.clean.domain.mapper.BaseMapper
import com.draremex.passsystem.clean.domain.model.enums.TemplateType
import com.draremex.passsystem.clean.presentation.ui.documents.model.CreateDocumentItemModel

class DocumentTemplateEntityToCreateDocumentItemModelMapper: BaseMapper<DocumentTemplateEntity, CreateDocumentItemModel, String> {
    override fun map(from: DocumentTemplateEntity, vararg params: String): CreateDocumentItemModel {
        // A null displayName becomes an empty label, and multiple is true only for
        // TemplateType.MULTIPLE, so every other type maps to false.
        return CreateDocumentItemModel(
            label = from.displayName.orEmpty(),
            multiple = from.type == TemplateType.MULTIPLE,
            templateUuid = from.uuid
        )
    }
}
