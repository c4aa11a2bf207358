package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MessagesTest {

    @Test
    void formatTranslatesOnlyColourCodes() {
        assertEquals("\u00a7cRed \u00a7lbold & more &z", Messages.format("&CRed &lbold & more &z", true));
    }

    @Test
    void formatWithoutTranslationKeepsText() {
        assertEquals("&cRed", Messages.format("&cRed", false));
    }
}
