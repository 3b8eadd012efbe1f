/*
 * A supported region carrying its own prefix fields plus sub-entries matched against the plate
 * remainder.
 */
package com.zalravo.plugin.driver.peccancy.model

internal class Province(
    var list: List<RSupprtPalte> = emptyList()
) : RSupprtPalte()
