package com.zalravo.user.message.model.entity

/**
 * Posted when a push says the member's info changed, so the user centre reloads it.
 */
class RxBusUserInfo
