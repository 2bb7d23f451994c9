/*
 * Bottom sheet showing the outcome of a certificate check passed in as a Parcelable argument:
 * holder name, birth date, certificate type, a valid or invalid icon and, when invalid, an error
 * message. Build it through newInstance, because onViewBound reads the details lazily from the
 * arguments on first use and a missing entry fails there.
 */
package ui.certificate

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.core.os.bundleOf
import app.base.BindingBottomSheet
import app.certificate.CertificateType
import app.certificate.VerifiedCertificate
import app.certificate.VerifyError
import app.databinding2.CertificateBaseBinding
import lv.chi.spendo.business.R

class CertificateResultDialog : BindingBottomSheet<CertificateBaseBinding>() {

    @get:LayoutRes
    override val layoutResId: Int = R.layout.certificate_result_dialog

    /**
     * Without the "details" entry, the non-null assertion throws on first access, which happens
     * inside onViewBound.
     */
    private val details by lazy { requireArguments().getParcelable<VerifiedCertificate>(KEY_DETAILS)!! }

    override fun onViewBound(binding: CertificateBaseBinding, savedInstanceState: Bundle?) {
        binding.certificateName.setText(details.data.name)
        binding.certificateDob.setText(details.data.dob)
        // An error row shows whenever an error is present, even though the icon below follows
        // valid.
        binding.certificateError.setVisibility(if (details.error != null) View.VISIBLE else View.GONE)
        // The when has no else branch, so it must cover every CertificateType value to compile,
        // and a new type needs a branch here.
        binding.certificateType.setText(
            when (details.data.type) {
                CertificateType.Vaccine -> R.string.covid_certificate_check_result_type_vaccination
                CertificateType.Test -> R.string.covid_certificate_check_result_type_test
                CertificateType.Recovery -> R.string.covid_certificate_check_result_type_recovery
            }
        )

        if (details.valid) {
            binding.certificateIcon.setImageResource(R.drawable.ic_cert_valid)
        } else {
            binding.certificateIcon.setImageResource(R.drawable.ic_cert_invalid)
            // The error text is set only on the invalid branch. A null or unlisted error falls
            // through to the signature message.
            binding.certificateError.setText(
                when (details.error) {
                    VerifyError.UnknownError -> R.string.covid_certificate_check_failed_rules
                    VerifyError.RevokedError -> R.string.covid_certificate_check_failed_revoked
                    else -> R.string.covid_certificate_check_failed_signature
                }
            )
        }
    }

    companion object {
        private const val KEY_DETAILS = "details"

        fun newInstance(details: VerifiedCertificate) = CertificateResultDialog().apply {
            arguments = bundleOf(KEY_DETAILS to details)
        }
    }
}
