package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class IdCodecTest {
    @Test
    void roundTripsIdsAndRejectsText() {
        IdCodec codec = new IdCodec("3f2b7c1e-0000-4000-8000-000000000001");
        assertEquals(12345L, codec.decode(codec.encode(12345L)));
        assertEquals(-1L, codec.decode("abc"));
    }
}
