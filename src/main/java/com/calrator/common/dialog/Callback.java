package com.calrator.common.dialog;

/**
 * The action a dialog button runs when it is chosen.
 */
public interface Callback {
    void run();
}
