package com.zalravo.comm.data.entity

/**
 * [ECityAddress.getLastECity] called with the address as the argument.
 */
fun getLastECity(address: ECityAddress?): ECity? = address.getLastECity()
