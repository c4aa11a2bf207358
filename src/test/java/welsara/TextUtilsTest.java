package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class TextUtilsTest {
    @Test
    void replacesKeyValuePairsAndSkipsEmptyKeys() {
        assertEquals("Ban 7 on lobby", TextUtils.replace("Ban {id} on {server}", new CharSequence[]{"{id}", "7", "", "x", "{server}", "lobby"}));
    }
}
