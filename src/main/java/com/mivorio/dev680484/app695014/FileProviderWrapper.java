/*
 * Subclasses the support FileProvider without adding or changing any behavior.
 */
package com.mivorio.dev680484.app695014;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {

}
