/*
 * An empty class that SliderContext receives by injection as its mApp field.
 */
package com.midavel.android;

public class App {
}
