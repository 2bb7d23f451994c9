/*
 * Builds a ParticipantsPdfDownloader from a CompanyContextLoader and a DownloadHelper resolved in
 * the given scope.
 */
package app.di2

import app.api.DownloadHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.slot2.ParticipantsPdfDownloader
import app.user.CompanyContextLoader

internal object PairServiceFactoryM0 : (Scope, ParametersHolder) -> ParticipantsPdfDownloader {
    /**
     * This factory takes a DownloadHelper, not the ApiService the other pair factories use, and
     * Koin throws if either definition is missing.
     */
    override fun invoke(factory: Scope, params: ParametersHolder): ParticipantsPdfDownloader = ParticipantsPdfDownloader(factory.get(CompanyContextLoader::class, null, null), factory.get(DownloadHelper::class, null, null))
}
