package com.zalravo.tender.req

/**
{
"fileUrl": "string",
"fileName": "string"
}
 */
data class BiddingSignUpFilesBeans(
    var filesId: String = "",
    var fileUrl: String = "",
    var fileName: String = ""
)
