/*
 * Renders the consent screen and reports its outcome to the host activity: acceptButton calls
 * onCancelled, while declineButton, enabled only by the checkbox, navigates to the success state
 * from AuthStateFactory. The checkbox text gets terms and privacy links added one after the other.
 * The host must implement PhoneAuthCallback, checked in onAttach before any click can reach the
 * listener. When FeatureConfig allows it, a long press on the logo opens the configuration screen.
 */
package lv.chi.auth.ui.agreement

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import app.auth.AuthStateFactory
import app.auth.PhoneAuthCallback
import app.base.BindingFragment
import app.binding.ConsentBinding
import lv.chi.spendo.business.R.color as CommonColors
import lv.chi.spendo.business.R.string as ErrorStrings
import configuration.FeatureConfig
import lv.chi.spendo.business.R.layout as LayoutIds
import lv.chi.spendo.business.R.string as StringIds
import lv.chi.common.ui.configuration.ConfigurationActivity
import org.koin.android.ext.android.inject
import app.ui2.SafeLinkMovementMethod
import app.ui.util.linkText

class UserAgreementFragment : BindingFragment<ConsentBinding>() {

    override val layoutId = LayoutIds.fragment_user_agreement

    private lateinit var listener: PhoneAuthCallback

    private val configHolder: FeatureConfig by inject()

    override fun onViewBound(binding: ConsentBinding, savedInstanceState: Bundle?) {
        binding.run {
            // The activity maps this to RESULT_CANCELED, so the caller receives CANCELLED.
            acceptButton.setOnClickListener {
                listener.onCancelled()
            }

            if (configHolder.isConfigEnabled()) {
                // Returning true consumes the long press so it doesn't also count as a normal
                // click.
                logoImage.setOnLongClickListener {
                    startActivity(ConfigurationActivity.newIntent(requireContext()))
                    true
                }
            }

            termsCheckBox.run {
                // The second linkText call works on the result of the first, so both the terms and
                // the privacy links end up in one text.
                text = SpannableString(getString(StringIds.agreement_text)).linkText(
                    requireContext(),
                    StringIds.agreement_terms,
                    ErrorStrings.terms_link,
                    CommonColors.link_color,
                    sharedViewModel,
                    "agreement_tos_clicked",
                )
                    .linkText(
                        requireContext(),
                        StringIds.agreement_privacy,
                        ErrorStrings.privacy_link,
                        CommonColors.link_color,
                        sharedViewModel,
                        "agreement_privacy_clicked",
                    )
                // A movement method is needed for the link spans in the checkbox text to respond
                // to taps.
                movementMethod = SafeLinkMovementMethod
                // Unchecking disables declineButton again, so navigation needs the box to be
                // checked at that moment.
                setOnCheckedChangeListener { _, checked ->
                    declineButton.isEnabled = checked
                }
            }
            declineButton.setOnClickListener {
                navigationListener.navigate(AuthStateFactory.createSuccessState())
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast with ClassCastException when the host doesn't implement PhoneAuthCallback.
        listener = activity as? PhoneAuthCallback ?: throw ClassCastException("$activity must implement ${PhoneAuthCallback::class}")
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen logs it again.
        sharedViewModel.logScreen(requireActivity(), "UserAgreement")
    }
}
