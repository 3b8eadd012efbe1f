/*
 * An image record holding a local path, an id, a network URL, a flag and display strings.
 */
package com.zalravo.comm.data.entity

data class EImage @JvmOverloads constructor(var path: String = "",
                  var imageId: String = "",
                  var netUrl: String = "",
                  var tempDatFlag: Boolean = false,
                  var pictureType: String = "",
                  var bgColor: String = "",
                  var toastStr: String = "")
