/*
 * Creates a BarcodeInput with no dependencies; AppModule keeps one shared instance.
 */
package app.di

import app.input.BarcodeInput
import org.koin.core.definition.Definition

val BarcodeInputDefinition: Definition<BarcodeInput> = {
    BarcodeInput()
}
