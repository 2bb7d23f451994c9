/*
 * Turns a ServiceInfo into a ServiceListItem, keeping the raw id, duration, price and spot counts
 * while adding display values. Both colour ids come from AvatarPalette using the same colorIndex,
 * the duration label comes from DurationUtils, and the price label comes from FormatPriceUseCase
 * with the service currency.
 */
package app.services

import app.company.ServiceInfo
import app.format.FormatPriceUseCase
import app.util.DurationUtils
import ui.decoration.AvatarPalette

internal class ServiceListItemMapper(
    private val priceUseCase: FormatPriceUseCase
) {

    fun map(service: ServiceInfo): ServiceListItem {
        return ServiceListItem(
            id = service.id,
            strokeColor = AvatarPalette.getColorId(service.colorIndex),
            fillColor = AvatarPalette.getPrimaryId(service.colorIndex),
            title = service.title,
            ticketTitle = service.ticketTitle,
            duration = service.duration,
            durationLabel = DurationUtils.durationText(service.duration),
            price = service.price,
            priceLabel = priceUseCase.format(service.price, service.currency),
            currency = service.currency,
            spots = service.spots,
            minSpots = service.minSpots,
            maxSpots = service.maxSpots
            )
    }
}
