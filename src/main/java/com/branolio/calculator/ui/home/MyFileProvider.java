/*
 * Subclass of androidx FileProvider that adds nothing and inherits all its behaviour.
 */
package com.branolio.calculator.ui.home;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
