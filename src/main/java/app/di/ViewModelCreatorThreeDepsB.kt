/*
 * Builds a StripeLinkViewModel from three dependencies resolved by type from the Koin scope,
 * without reading the call's parameters.
 */
package app.di

import app.repository.ConfirmStripeUseCase
import app.repository.DetailRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.rx2.SchedulerProvider
import stripe.link.StripeLinkViewModel

/**
 * The getStripeLinkStripeUseCase slot is filled by whatever the scope binds to DetailRepository.
 */
internal val ViewModelCreatorThreeDepsB: (Scope, ParametersHolder) -> StripeLinkViewModel = { scope, _ ->
    StripeLinkViewModel(
        schedulers = scope.get<SchedulerProvider>(),
        getStripeLinkStripeUseCase = scope.get<DetailRepository>(),
        confirmStripeUseCase = scope.get<ConfirmStripeUseCase>(),
    )
}
