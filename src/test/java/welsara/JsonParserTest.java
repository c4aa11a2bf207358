package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.ParseException;
import org.junit.jupiter.api.Test;

class JsonParserTest {
    @Test
    void parsesNestedObjectsAndArrays() throws Exception {
        JSONObject parsed = (JSONObject) new JsonParser().parse("{\"a\": [1, 2.5, {\"b\": \"c\\n\"}, []], \"d\": {\"e\": null}, \"f\": true}");
        JSONArray a = (JSONArray) parsed.get("a");
        assertEquals(Arrays.asList(1L, 2.5), a.subList(0, 2));
        assertEquals("c\n", ((JSONObject) a.get(2)).get("b"));
        assertEquals(new JSONArray(), a.get(3));
        assertEquals(true, ((JSONObject) parsed.get("d")).containsKey("e"));
        assertEquals(true, parsed.get("f"));
        assertEquals(3, parsed.size());
    }

    @Test
    void rejectsMalformedInput() {
        JsonParser parser = new JsonParser();
        assertThrows(ParseException.class, () -> parser.parse("{\"a\": }"));
        assertThrows(ParseException.class, () -> parser.parse("[1, 2"));
        assertThrows(ParseException.class, () -> parser.parse("{} {}"));
    }
}
