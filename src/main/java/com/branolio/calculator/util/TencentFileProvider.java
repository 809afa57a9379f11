/*
 * Subclasses FileProvider without adding or changing any behavior.
 */
package com.branolio.calculator.util;

import androidx.core.content.FileProvider;

public class TencentFileProvider extends FileProvider {

}
