/*
 * Keeps local copies of signing certificates, a revoked-certificate list and rule sets fetched
 * from the API, and builds a QrVerifier from them for the chosen default rule set. refreshData
 * fetches all three lists in parallel when enough time has passed since the last refresh, then
 * rebuilds the cached verifier. getVerifier builds that verifier lazily on first use, and
 * setDefaultRuleSet replaces it at once. The preferences object holds the shared state: last
 * refresh time, rules version and default rule set code.
 */
package store

import api.ApiService
import app.certificate.RefreshResult
import app.certificate.RuleSetOption
import com.drarotor.verify.store.db.CertificatesDB
import grammar.Grammar
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import ehn.techiop.hcert.kotlin.chain.impl.PrefilledCertificateRepository
import org.threeten.bp.Duration
import preferences.VerifyStorePreferences
import app.time.Clock
import app.verify.usecase.CheckRevokedListUseCase
import app.verify.usecase.CheckRulesUseCase
import app.verify.usecase.QrVerifier

/**
 * Manages the storage of data for signature list and validation rules.
 * Notably maintains a copy of the approved signature list and revoked certificates list,
 * refreshing them as needed.
 */
class Store(
    private val apiService: ApiService,
    private val db: CertificatesDB,
    private val localPrefs: VerifyStorePreferences,
    private val currentTime: Clock,
    private val conditionGrammar: Grammar
) {
    /**
     * Null until first built; it is replaced whenever the default rule set changes or data is
     * refreshed, so it reflects the database as it was when it was built.
     */
    private var verifier: QrVerifier? = null

    internal suspend fun getRuleSets(lang: String): List<RuleSetOption> = db
        .rulesDao()
        .getAllRuleSets()
        .map {
            // Lowercasing makes "EN" match "en"; any other language, or a null RU or EN
            // description, falls back to the LV text.
            val description = when (lang.lowercase()) {
                "ru" -> it.descriptionRU
                "en" -> it.descriptionEN
                else -> it.descriptionLV
            } ?: it.descriptionLV
            RuleSetOption(it.code, description)
        }

    internal suspend fun getVerifier(): QrVerifier? {
        if (verifier == null) {
            // With no default rule set there is nothing to build, so null is returned and nothing
            // is cached.
            val ruleSetCode = localPrefs.defaultRuleSet() ?: return null
            verifier = createVerifier(ruleSetCode)
        }

        return verifier
    }

    internal suspend fun setDefaultRuleSet(option: RuleSetOption) {
        localPrefs.setDefaultRuleSet(option.code)
        verifier = createVerifier(option.code)
    }

    suspend fun refreshData(minRefreshSeconds: Long): RefreshResult {
        // Example: with minRefreshSeconds 3600 and the last refresh 1000 s ago, 1000 < 3600, so
        // nothing is fetched.
        val refreshed = elapsedSecondsSinceRefresh() >= minRefreshSeconds

        if (refreshed) {
            // coroutineScope waits for all three jobs. If one throws, the others are cancelled and
            // the exception propagates, so the last refresh time is not saved and the next call
            // fetches again.
            coroutineScope {
                listOf(
                    launch { refreshSignatureList() },
                    launch { refreshRevokedList() },
                    launch { refreshRules() }
                ).joinAll()
            }

            localPrefs.setLastRefresh(currentTime.currentMillis())
            // The default is read again here because refreshRules may have just cleared it.
            val ruleSetCode = localPrefs.defaultRuleSet() ?: return RefreshResult.Unchanged

            verifier = createVerifier(ruleSetCode)
            return RefreshResult.Refreshed
        } else {
            // Without a fetch, the result only reports whether a default rule set exists, and the
            // cached verifier is kept.
            return if (localPrefs.defaultRuleSet() == null) {
                RefreshResult.Unchanged
            } else {
                RefreshResult.Refreshed
            }
        }
    }

    private fun elapsedSecondsSinceRefresh(): Long {
        val duration = Duration.ofMillis(
            currentTime.currentMillis() - localPrefs.lastRefresh()
        )
        // seconds drops the leftover milliseconds, so 59999 ms counts as 59 s.
        return duration.seconds
    }

    private suspend fun createVerifier(
        ruleSetCode: String
    ): QrVerifier {
        // The certificates from ruleDao rows become the trusted keys passed to PrefilledCertificateRepository.
        val allRules = db.ruleDao().getAllRules().map {
                rule -> rule.rawData
        }.toTypedArray()

        return QrVerifier(
            certificateRepo = PrefilledCertificateRepository(*allRules),
            checkRevokedListUseCase = CheckRevokedListUseCase(db.certificateSignatureDao()),
            checkRulesUseCase = CheckRulesUseCase(
                grammar = conditionGrammar,
                rules = db.rulesDao().getRulesByRuleSetCode(ruleSetCode)
            )
        )
    }

    private suspend fun refreshRevokedList() {
        val response = apiService.getDenyList()
        val values = response.certificateDenyList.map {it.toDb()}
        db.certificateSignatureDao().refresh(values)
    }

    private suspend fun refreshRules() {
        val response = apiService.getRules()
        // When the version matches the stored one, the database write is skipped.
        if (localPrefs.rulesVersion() == response.version) {
            return
        }

        val values = response.toDb()
        db.rulesDao().refresh(values)
        // A saved default code that is missing from the new rule sets is cleared, so getVerifier
        // returns null until a new one is chosen.
        localPrefs.defaultRuleSet()?.let { ruleSetCode ->
            if (values.all {ruleSet -> ruleSet.ruleSet.code != ruleSetCode }) {
                localPrefs.setDefaultRuleSet(null)
            }
        }
        
        // The version is saved last, so if the database write fails the old version stays and the
        // next refresh tries again.
        localPrefs.setRulesVersion(response.version)
    }

    private suspend fun refreshSignatureList() {
        val response = apiService.getCertificates()
        val values = response.map {it.toDb()}
        db.ruleDao().refresh(values)
    }
}
