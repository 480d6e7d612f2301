/*
 * Declares an empty public class, with no fields or methods.
 */
package com.midavel.android.controllers;

public class GalleryController {
}
