/*
 * Holds a BitrixMobile filled in by Guice field injection; no methods.
 */
package com.midavel.android.helpers;

import com.google.inject.Inject;
import com.midavel.android.plugin.BitrixMobile;

public class CordovaPlugins {
    @Inject
    BitrixMobile bitrixMobile;
}
