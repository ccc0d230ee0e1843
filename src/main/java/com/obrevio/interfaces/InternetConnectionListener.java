/*
 * One-method callback; each implementer decides what onRetry repeats.
 */
package com.obrevio.interfaces;

public interface InternetConnectionListener {
    void onRetry();
}
