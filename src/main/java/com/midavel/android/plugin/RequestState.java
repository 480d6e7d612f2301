/*
 * Names the three outcomes of a request: success, wrong login, connection error.
 */
package com.midavel.android.plugin;

public enum RequestState {
    Success, WrongLogin, ConnectionError
}
