/*
 * The two play modes; CLASSIC is the one whose timer pauses under dialogs.
 */
package com.calrator.wordcross.model;

public enum GameMode {
    ARCADE, CLASSIC
}
