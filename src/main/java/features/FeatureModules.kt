/*
 * Builds the Koin module that declares how each screen's view model is made. These definitions
 * place view models in the Android ViewModel store, so a screen keeps the same instance across
 * configuration changes and gets a new one only after its owner is cleared. The prebuilt
 * definition objects are registered as they are. The lambdas pass one get() per constructor
 * parameter, each resolved by type from the other loaded modules when the view model is created.
 */
package features

import app.di.AppointmentDetailsViewModelFactory
import app.di.CheckoutViewModelFactory
import app.di.CodesViewModelFactory
import app.di.SlotClientsViewModelFactory
import app.di.SlotCopyViewModelFactory
import app.di.SlotCreateViewModelFactory
import app.di.SlotDetailsViewModelFactory
import app.di.SlotFactoryTwoArgs
import app.di.ViewModelCreatorFiveDeps
import app.di.ViewModelCreatorFiveDepsB
import app.di.ViewModelCreatorThreeDeps
import app.di.ViewModelCreatorThreeDepsB
import app.di.ViewModelCreatorThreeDepsC
import app.di.ViewModelCreatorTwoDeps
import app.di.ViewModelFactoryEightArgs
import app.di.ViewModelFactoryEightArgsB
import app.di.ViewModelFactoryElevenArgs
import app.di.ViewModelFactoryFiveArgs
import app.di.ViewModelFactoryThreeArgs
import app.di.ViewModelFactoryThreeArgsB
import app.di.ViewModelFactoryThreeArgsC
import app.di.ViewModelFactoryTwoArgsB
import app.stub.StubViewModel
import auth.phone.PhoneAuthViewModel
import email.EmailSaveStore
import hk.AvatarViewModel
import login.LoginStore
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import registration.RegistrationViewModel

/**
 * The screens' view models.
 */
object FeatureModules {
    /**
     * Only declares definitions; no view model is built until a screen requests one.
     */
    fun getModule(): Module = module {
        viewModel(definition = AppointmentDetailsViewModelFactory)
        viewModel(definition = CheckoutViewModelFactory)
        viewModel(definition = CodesViewModelFactory)
        viewModel(definition = SlotClientsViewModelFactory)
        viewModel(definition = SlotCopyViewModelFactory)
        viewModel(definition = SlotCreateViewModelFactory)
        viewModel(definition = SlotDetailsViewModelFactory)
        viewModel(definition = SlotFactoryTwoArgs)
        viewModel(definition = ViewModelCreatorFiveDeps)
        viewModel(definition = ViewModelCreatorFiveDepsB)
        viewModel(definition = ViewModelCreatorThreeDeps)
        viewModel(definition = ViewModelCreatorThreeDepsB)
        viewModel(definition = ViewModelCreatorThreeDepsC)
        viewModel(definition = ViewModelCreatorTwoDeps)
        viewModel(definition = ViewModelFactoryEightArgs)
        viewModel(definition = ViewModelFactoryEightArgsB)
        viewModel(definition = ViewModelFactoryElevenArgs)
        viewModel(definition = ViewModelFactoryFiveArgs)
        viewModel(definition = ViewModelFactoryThreeArgs)
        viewModel(definition = ViewModelFactoryThreeArgsB)
        viewModel(definition = ViewModelFactoryThreeArgsC)
        viewModel(definition = ViewModelFactoryTwoArgsB)
        // A missing dependency shows up only when a screen first asks for this view model, not
        // when the module loads.
        viewModel { PhoneAuthViewModel(get(), get(), get()) }
        viewModel { LoginStore(get(), get(), get(), get()) }
        viewModel { RegistrationViewModel(get(), get()) }
        viewModel { StubViewModel(get()) }
        viewModel { EmailSaveStore(get(), get()) }
        viewModel { AvatarViewModel(get(), get()) }
    }
}
