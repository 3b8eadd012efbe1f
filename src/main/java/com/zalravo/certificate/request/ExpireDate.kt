/*
 * Holds the type and vehicleId strings for each entry returned by the expiring-licence query.
 */
package com.zalravo.certificate.request

class ExpireDate {
    var type = ""
    var vehicleId = ""
}
