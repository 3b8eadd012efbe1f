package com.zalravo.certificate.request

/**
 * One uploaded licence picture: its licence type code and the picture URL(s), comma-joined.
 */
class PicUrlBean(var type: String = "", var picUrl: String = "")
