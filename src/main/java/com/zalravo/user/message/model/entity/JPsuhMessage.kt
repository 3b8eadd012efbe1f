package com.zalravo.user.message.model.entity

/**
 * A pushed message as the push payload's JSON carries it: the message id (contentId), its template
 * id (see MessageType) and the text to show and read out.
 */
data class JPsuhMessage(
    var contentId: String? = "",
    var msgTemplateId: String? = "",
    var title: String? = "",
    var content: String? = ""
)
