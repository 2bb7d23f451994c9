/*
 * Shows a company's business details from CompanyDetailsStore by copying each emitted store state
 * into a UiState of observable fields that the data-bound layout reads. onCreate subscribes to the
 * store through bindUntilDestroy and dispatches CheckAccess once, while onStart dispatches Reload
 * every time the fragment starts. Because the subscription begins before any view exists, a state
 * can arrive while the binding is null. Clicks on the subtitle log an event and open an Intercom
 * message, and clicks on the email send mail to the currently bound company.
 */
package lv.chi.spendo.business.ui.more.information.info

import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import app.base.BindingFragment
import company.Company
import app.databinding2.BusinessInfoBinding
import company.details.CompanyDetailsStore
import app.format.FormatPhoneNumberUseCase
import app.util.DialogHelper.sendToEmail as sendEmail
import app.intercom2.IntercomMessenger
import io.noties.markwon.Markwon
import lv.chi.spendo.business.R
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel

class BusinessInfoFragment : BindingFragment<BusinessInfoBinding>() {

  override val layoutResId: Int
    get() = R.layout.business_info_fragment

  private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
    getViewModel<CompanyDetailsStore>()
  }

  private val uiState = UiState()

  private val intercom by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<IntercomMessenger>() }
  private val textFormatter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<FormatPhoneNumberUseCase>() }
  private val linkRenderer by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<Markwon>() }

  override fun onViewBound(binding: BusinessInfoBinding, savedInstanceState: Bundle?) {
    binding.model = uiState

    binding.toolbar.setupWithNavController(findNavController())
    binding.toolbar.title = getString(R.string.company_business_info)

    binding.subtitle.setOnClickListener {
      sharedViewModel.logEvent("info_change_requested")
      intercom.showMessage(R.string.intercom_request_changes)
    }

    binding.email.setOnClickListener {
      // If no company has been bound yet or its email is null, the click does nothing.
      val email = uiState.business.get()?.email ?: return@setOnClickListener
      sendEmail(email, requireContext())
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    viewModel.optionalState().subscribe { onStateChanged(it) }.bindUntilDestroy()
    viewModel.dispatch(CompanyDetailsStore.Action.CheckAccess)
  }

  override fun onResume() {
    super.onResume()
    sharedViewModel.logScreen(requireActivity(), "InfoBusiness")
  }

  override fun onStart() {
    super.onStart()
    viewModel.dispatch(CompanyDetailsStore.Action.Reload)
  }

  private fun onStateChanged(state: CompanyDetailsStore.State) {
    // A state without a company leaves the fields unchanged, but its error is still shown below.
    state.company?.let { company ->
      uiState.hasAdminAccess.set(state.hasAdminAccess)

      // The description field holds the formatted phone number, or null when the company has no
      // phone.
      uiState.description.set(company.phone?.let { textFormatter.format(it) })
      // Null, empty or whitespace-only emails such as "  " all give false.
      uiState.hasEmail.set(company.email.isNullOrBlank().not())
      uiState.business.set(company)

      // The label is skipped while the view is not bound, and a null website is rendered as empty
      // markdown.
      binding?.label?.let { label ->
        linkRenderer.setMarkdown(label, company.website.orEmpty())
      }
    }

    state.error?.let {
      // The snackbar's action asks the store to retry the failed request.
      showErrorSnackBar(it) {
        viewModel.retry()
      }
    }
  }

  class UiState {
    val hasAdminAccess = ObservableBoolean(false)
    val business = ObservableField<Company>()

    val name = ObservableField<String>()
    val description = ObservableField<String>()
    val hasEmail = ObservableBoolean()
  }
}
