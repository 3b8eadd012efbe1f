/*
 * Declares a FileProvider subclass that adds nothing; all behaviour is inherited.
 */
package com.zalravo;

import android.support.v4.content.FileProvider;

public class ZczyOverlandTXProvider extends FileProvider {
}
