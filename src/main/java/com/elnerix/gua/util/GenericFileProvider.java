/*
 * Subclasses the support FileProvider with no added behaviour.
 */
package com.elnerix.gua.util;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
