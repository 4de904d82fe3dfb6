/*
 * Fixed English strings for the home, settings, level and mode screens and for the exit, pause,
 * how-to, retry, result and hint dialogs, each read through getText. Name prefixes mark where a
 * string belongs, and the value is returned exactly as written, with no translation step.
 */
package com.calrator.wordcross;

public enum UiText {

    /**
     * The embedded newline splits the title onto two lines wherever it is drawn as multi-line
     * text.
     */
    GAME_NAME("WORD SEARCH\nMANIA"),
    BACK("BACK"),

    HOME_SCREEN_BUTTON_1("PLAY"),
    HOME_SCREEN_BUTTON_2("SETTINGS"),
    HOME_SCREEN_BUTTON_3("SHARE"),
    HOME_SCREEN_BUTTON_4("MORE"),

    SETTINGS_SCREEN_TEXT_1("BASIC"),
    SETTINGS_SCREEN_TEXT_2("BORDER"),
    SETTINGS_SCREEN_TEXT_3("AMBIENCE"),
    SETTINGS_SCREEN_TEXT_4("THEME"),


    SETTINGS_SCREEN_BUTTON_1("change"),
    SETTINGS_SCREEN_BUTTON_2("defaults"),
    SETTINGS_SCREEN_BUTTON_3("pick"),
    LEVEL_SCREEN_TEXT("DONE"),

    MODE_SCREEN_TITLE("CATEGORIES"),
    /////Window exit Dialog/////
    EXIT_DIALOG_TEXT("WANT TO EXIT ?"),
    EXIT_DIALOG_BUTTON_1("YES"),
    EXIT_DIALOG_BUTTON_2("NO"),
    /////Window Pause Dialog/////
    PAUSED_DIALOG_TEXT("PAUSED"),
    PAUSED_DIALOG_BUTTON_1("HOME"),
    PAUSED_DIALOG_BUTTON_2("RATE"),
    PAUSED_DIALOG_BUTTON_3("RESUME"),
    /////Window ToDo Dialog/////
    TODO_DIALOG_TEXT_1("> Search given words by connecting letters of the board."),
    /**
     * Both how-to lines start with the same marker and a space so they read as a list.
     */
    TODO_DIALOG_TEXT_2("> Words are hidden in straight horizontal, vertical and diagonal line."),
    TODO_DIALOG_BUTTON("OK"),
        /////Window Retry Dialog/////
    RETRY_DIALOG_TEXT("WANT TO RESTART ?"),
    RETRY_DIALOG_BUTTON_1("YES"),
    RETRY_DIALOG_BUTTON_2("NO"),
    /////Window Result Dialog/////
    RESULT_DIALOG_TEXT ("Times Up! You ran out of time..."),
    RESULT_DIALOG_BUTTON_1("HOME"),
    RESULT_DIALOG_BUTTON_21("RATE"),
    RESULT_DIALOG_BUTTON_22("+ 60Sec"),
    RESULT_DIALOG_BUTTON_31("NEXT"),
    RESULT_DIALOG_BUTTON_32("OK"),
    RESULT_DIALOG_BUTTON_33("RESTART"),
    /////Window Hint Dialog/////
    HINT_DIALOG_TEXT("Hint "),
    HINT_DIALOG_BUTTON_1("OKAY"),
    HINT_DIALOG_BUTTON_2("LATER"),
    HINT_DIALOG_BUTTON_3("YES"),
    HINT_APPLIED_USE_THEM("NO MORE HINTS FOR THIS LEVEL"),
    USE_A_HINT("USE A HINT ?"),
    NO_HINT_AVAILABLE1("NO HINT AVAILABLE"),
    WATCH_VIDEO_AND_EARN_HINT ("watch video & earn hint");


    private final String text;

    private UiText(String text) {
        this.text = text;
    }

    public final String getText() {

        return this.text;
    }
}
