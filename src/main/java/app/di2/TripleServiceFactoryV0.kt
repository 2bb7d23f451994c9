/*
 * Builds the LanraNexDetailsMapper, aliased as SlotValidator, from a DateFormatter, a
 * ScheduleMapper and a FormatPriceUseCase.
 */
package app.di2

import app.format.FormatPriceUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.slot2.LanraNexDetailsMapper as SlotValidator
import app.time.DateFormatter
import schedule.workhours.ScheduleMapper

/**
 * Supplies the type that TripleServiceFactoryS0 and QuadServiceFactoryU0 resolve as SlotValidator.
 */
internal object TripleServiceFactoryV0 : (Scope, ParametersHolder) -> SlotValidator {
    /**
     * A missing ScheduleMapper also breaks SextServiceFactoryW, which resolves that type too.
     */
    override fun invoke(factory: Scope, params: ParametersHolder): SlotValidator = SlotValidator(factory.get(DateFormatter::class, null, null), factory.get(ScheduleMapper::class, null, null), factory.get(FormatPriceUseCase::class, null, null))
}
