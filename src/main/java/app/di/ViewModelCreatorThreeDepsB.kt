package app.di

import data.ConfirmStripeUseCase
import data.DetailRepository
import injection.Scope
import parameters.ParametersHolder
import app.rx2.SchedulerProvider
import stripe.link.StripeLinkViewModel

/**
 * Builds a StripeLinkViewModel from the scope only; the ParametersHolder argument never reaches
 * the constructor.
 */
internal val ViewModelCreatorThreeDepsB: (Scope, ParametersHolder) -> StripeLinkViewModel = { scope, _ ->
    StripeLinkViewModel(
        rx = scope.get<SchedulerProvider>(),
        repo = scope.get<DetailRepository>(),
        confirm = scope.get<ConfirmStripeUseCase>(),
    )
}
