/*
 * Wraps the verifier store so that refreshing data, checking QR content, listing rule sets and
 * choosing the default rule set can each be called as an RxJava Single or Completable. Each call
 * runs its coroutine block when the stream is subscribed. Refreshing and verifying turn an
 * Exception into a result value instead of a stream error. The rule-set calls let errors reach the
 * subscriber.
 */
package app.certificate

import logging.Logger
import app.verify.usecase.QrVerifier
import store.Store as VerifierStore
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle

/**
 * The constructor is private, so instances come only from create.
 */
class CertificateSdk private constructor(private val store: VerifierStore) {

    /**
     * The store's refresh result is emitted as is; any Exception is logged and emitted as
     * FatalError, so the Single does not fail for it.
     */
    fun refreshData() = rxSingle {
        try {
            store.refreshData(RULES_CACHE_MAX_AGE)
        } catch (e: Exception) {
            Logger.error(e)
            RefreshResult.FatalError(e)
        }
    }

    fun verify(qrContent: String) = rxSingle {
        try {
            // Without a verifier from the store, the block returns NotFound at once and never
            // reads the QR content.
            val qrVerifier: QrVerifier = store.getVerifier() ?: return@rxSingle NotFound
            qrVerifier.verify(qrContent) ?: NotFound
        } catch (e: Exception) {
            Logger.error(e)
            VerifyFailed(e)
        }
    }

    fun getRuleSetOptions(language : String) = rxSingle { store.getRuleSets(language) }

    fun setDefaultRuleSet(ruleSetOption: RuleSetOption) = rxCompletable { store.setDefaultRuleSet(ruleSetOption) }

    companion object {
        /**
         * Passed unchanged to store.refreshData as its maximum cache age.
         */
        const val RULES_CACHE_MAX_AGE: Long = 6
        fun create(store: VerifierStore): CertificateSdk {
            return CertificateSdk(store)
        }
    }
}
