/*
 * Holds a single picture URL for notice files.
 */
package com.zalravo.tender.req

/**
 * The URL defaults to an empty string.
 */
data class NoticeFilesBeans (var pictureUrl: String = "")
