package welsara;

import java.io.IOException;
import java.io.Reader;

import org.json.simple.parser.ContentHandler;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;
import org.json.simple.parser.Yytoken;

// json-simple keeps its lexer (Yylex) package-private: the tokens are taken from its own parser, one handler event at a time.
final class JsonLexer implements ContentHandler {
    private final JSONParser parser = new JSONParser();
    private Reader in;
    private boolean started;
    private Yytoken token;

    JsonLexer(Reader in) {
        this.in = in;
    }

    public void reset(Reader in) {
        this.in = in;
        this.started = false;
    }

    public int getPosition() {
        return this.parser.getPosition();
    }

    public Yytoken nextToken() throws IOException, ParseException {
        this.token = null;
        while (this.token == null) {
            this.parser.parse(this.in, this, this.started);
            this.started = true;
        }
        return this.token;
    }

    private boolean emit(int type, Object value) {
        this.token = new Yytoken(type, value);
        return false;
    }

    @Override
    public void startJSON() {
    }

    @Override
    public void endJSON() {
        this.emit(Yytoken.TYPE_EOF, null);
    }

    @Override
    public boolean startObject() {
        return this.emit(Yytoken.TYPE_LEFT_BRACE, null);
    }

    @Override
    public boolean endObject() {
        return this.emit(Yytoken.TYPE_RIGHT_BRACE, null);
    }

    @Override
    public boolean startObjectEntry(String key) {
        return this.emit(Yytoken.TYPE_VALUE, key);
    }

    @Override
    public boolean endObjectEntry() {
        return true;
    }

    @Override
    public boolean startArray() {
        return this.emit(Yytoken.TYPE_LEFT_SQUARE, null);
    }

    @Override
    public boolean endArray() {
        return this.emit(Yytoken.TYPE_RIGHT_SQUARE, null);
    }

    @Override
    public boolean primitive(Object value) {
        return this.emit(Yytoken.TYPE_VALUE, value);
    }
}
