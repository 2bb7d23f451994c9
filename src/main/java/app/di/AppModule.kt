/*
 * Registers each definition value from this package in one Koin module, choosing per type whether
 * get() builds a new instance every time (factory), one instance is shared app-wide (single), or
 * the instance follows an Android ViewModel lifecycle (viewModel). Instances are built lazily on
 * first request, so the order of entries does not matter, and any get() whose type no loaded
 * module declares fails only at that moment.
 */
package app.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val AppModule = module {
    // A factory, but DeepLinkHandler below is a single, so the one resolver it receives lives as
    // long as that handler.
    factory(definition = DeepLinkResolverDefinition)

    single(definition = AccountRepositoryDefinition)

    viewModel(definition = LoginStoreDefinition)

    single(definition = PushChannelRouterDefinition)

    viewModel(definition = ReviewSyncStoreDefinition)

    // One shared instance, so DeepLinkHandler and TimeSlotsStore receive the same cache and see
    // the same state.
    single(definition = CompanyListCacheDefinition)

    single(definition = DeepLinkHandlerDefinition)

    viewModel(definition = CalendarSelectStoreDefinition)

    viewModel(definition = ProgressStoreDefinition)

    factory(definition = RelativeTimeFormatterDefinition)

    factory(definition = AppUpdateManagerDefinition)

    single(definition = BarcodeInputDefinition)

    single(definition = CertificateSdkDefinition)

    viewModel(definition = TimeSlotsStoreDefinition)

    viewModel(definition = ClientListPresenterDefinition)

    viewModel(definition = ClientListStoreDefinition)

    viewModel(definition = ClientEditStoreDefinition)

    // A factory, so ClientProfileStore and both client list classes each get their own mapper
    // instance.
    factory(definition = ClientProfileMapperDefinition)

    viewModel(definition = ClientProfileStoreDefinition)

    viewModel(definition = ReservationUpdateViewModel)

    viewModel(definition = ClientReservationsStoreDefinition)

    factory(definition = ReservationWarningFormatterDefinition)

    viewModel(definition = TimeUpdateViewModel)

    factory(definition = ReviewMapperDefinition)

    factory(definition = SlotClientListItemMapperDefinition)

    factory(definition = ClientSearchDefinition)
}
