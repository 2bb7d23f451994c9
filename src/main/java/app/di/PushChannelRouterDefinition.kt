/*
 * Builds the single PushChannelRouter, whose only dependency is the resolved schedulers.
 */
package app.di

import org.koin.core.definition.Definition
import push.PushChannelRouter

val PushChannelRouterDefinition: Definition<PushChannelRouter> = {
    PushChannelRouter(
        schedulers = get()
    )
}
