/*
 * Declares an empty public class, with no fields or methods.
 */
package com.midavel.android.helpers;

public class AdapterHelper {
}
