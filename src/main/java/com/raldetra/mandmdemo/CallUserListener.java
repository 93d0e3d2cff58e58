package com.raldetra.mandmdemo;

/**
 * Listener for calling the user a menu row stands for.
 */
public interface CallUserListener {
}
