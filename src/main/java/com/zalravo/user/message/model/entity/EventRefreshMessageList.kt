package com.zalravo.user.message.model.entity

/**
 * Posted when messages were read or handled, so the message centre reloads its counts.
 */
class EventRefreshMessageList
