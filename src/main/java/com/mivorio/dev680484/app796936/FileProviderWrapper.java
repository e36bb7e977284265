/*
 * Subclasses the support FileProvider without adding or overriding any behavior.
 */
package com.mivorio.dev680484.app796936;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
