package com.zalravo.user.drivermanager.carowner.event

/**
 * Posted when a driver was added; a true flag makes the driver lists reload.
 */
class AddDriverEvent(val isAddEvent: Boolean)
