/*
 * Adapts a CommunicationDataSource to the domain's LocalCommunicationRepositoryInterface,
 * translating between database rows (DbCommunication) and domain CommunicationEntity objects.
 * Reads fetch rows for an owner bid and map each one to an entity, while writes map entities to
 * rows before passing them on. Visibility is converted between two enums whose manager constants
 * are named differently. The repository keeps no state beyond the data source it wraps.
 */
package com.draremex.passsystem.clean.data.repository

import com.draremex.passforcare.data.datasources.CommunicationDataSource
import com.draremex.passsystem.clean.data.entity.communication.CommunicationEntity
import com.draremex.passsystem.clean.data.entity.communication.Visibility
import com.draremex.passsystem.clean.domain.repository.LocalCommunicationRepositoryInterface
import app.data.DbCommunication
import kotlinx.coroutines.flow.first

class LocalCommunicationRepository(
    private val dataSourceDatabaseCommunication: CommunicationDataSource,
) : LocalCommunicationRepositoryInterface {
    override suspend fun getCustomerComms(ownerBid: String): List<CommunicationEntity> {
        return dataSourceDatabaseCommunication.getCustomerComms(ownerBid).map {
            it.toCommunicationEntity()
        }
    }

    /**
     * first() suspends until the flow emits once, and it throws NoSuchElementException if the flow
     * completes without emitting.
     */
    override suspend fun getCustomersCareworkerVisibleOnlyComms(ownerBid: String): List<CommunicationEntity> {
        // The data source offers the care-worker-visible list only as a flow; its current value is taken.
        return dataSourceDatabaseCommunication.observeComms(ownerBid).first()
            .map {
                it.toCommunicationEntity()
            }
    }

    override suspend fun deleteCustomerComms(ownerBid: String) {
        dataSourceDatabaseCommunication.deleteCustomerComms(ownerBid)
    }

    override suspend fun insertAll(communications: List<CommunicationEntity>) {
        dataSourceDatabaseCommunication.insertAll(ArrayList(communications.map {
            it.toDbCommunication()
        }))
    }

    /**
     * Unlike deleteCustomerComms, which is limited to one ownerBid, this removes rows for every
     * owner.
     */
    override suspend fun clear() {
        dataSourceDatabaseCommunication.deleteAll()
    }
}

/**
 * This is the inverse of toCommunicationEntity, so a row-to-entity-to-row round trip keeps all
 * nine copied fields.
 */
fun CommunicationEntity.toDbCommunication(): DbCommunication {
    return DbCommunication(
        id = this.id,
        bid = this.bid,
        ownerDisplayName = this.ownerDisplayName,
        created = this.created,
        modified = this.modified,
        content = this.content,
        visibility = this.visibility.toDbVisibility(),
        ownerBid = this.ownerBid,
        authorUsername = this.authorUsername,
    )
}

/**
 * The exhaustive when means any constant added to the domain Visibility stops compiling until a
 * mapping is added here.
 */
fun Visibility.toDbVisibility(): com.draremex.passforcare.data.models.Visibility {
    return when (this) {
        Visibility.ALL -> com.draremex.passforcare.data.models.Visibility.ALL
        // The domain MANAGER corresponds to the database MANAGERS.
        Visibility.MANAGER -> com.draremex.passforcare.data.models.Visibility.MANAGERS
        Visibility.UNKNOWN -> com.draremex.passforcare.data.models.Visibility.UNKNOWN
    }
}

fun DbCommunication.toCommunicationEntity(): CommunicationEntity {
    return CommunicationEntity(
        id = this.id,
        bid = this.bid,
        ownerDisplayName = this.ownerDisplayName,
        created = this.created,
        modified = this.modified,
        content = this.content,
        visibility = this.visibility.toVisibilityEntity(),
        ownerBid = this.ownerBid,
        authorUsername = this.authorUsername,
    )
}

/**
 * This mirrors toDbVisibility one-for-one, so converting in either direction and back gives the
 * same constant.
 */
fun com.draremex.passforcare.data.models.Visibility.toVisibilityEntity(): Visibility {
    return when (this) {
        com.draremex.passforcare.data.models.Visibility.ALL -> Visibility.ALL
        com.draremex.passforcare.data.models.Visibility.MANAGERS -> Visibility.MANAGER
        com.draremex.passforcare.data.models.Visibility.UNKNOWN -> Visibility.UNKNOWN
    }
}
