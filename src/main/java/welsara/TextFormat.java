package welsara;

import org.jetbrains.annotations.NotNull;

// Colours and styles of the plugin's own chat lines, as legacy section-sign codes.
enum TextFormat {
    PRIMARY('7'),
    SECONDARY('f'),
    ACCENT('c'),
    EMPHASIS('l'),
    RESET('r');

    private final String code;

    TextFormat(char code) {
        this.code = "\u00a7" + code;
    }

    @NotNull
    @Override
    public String toString() {
        return this.code;
    }
}
