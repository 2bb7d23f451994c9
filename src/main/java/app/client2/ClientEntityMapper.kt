/*
 * Copies a stored ClientEntity field by field into a ClientDomainModel, keeping both the raw and
 * the formatted phone number.
 */
package app.client2

import app.company.ClientDomainModel
import business.data.ClientEntity

class ClientEntityMapper {

    fun toDomain(entity: ClientEntity): ClientDomainModel {
        return ClientDomainModel(
                entity.id,
                entity.deepLink,
                entity.firstName,
                entity.lastName,
                entity.rawPhoneNumber,
                entity.phoneNumber,
                entity.email,
                entity.image,
                entity.isDrarotorUser
        )
    }
}
