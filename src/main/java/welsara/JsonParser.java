/*
 * Turns JSON text read through a JsonLexer into Java values: maps for objects, lists for arrays,
 * or the token value itself for a bare scalar. parse runs a state machine that pulls one token at
 * a time and switches on status. Two parallel LinkedLists act as stacks: one holds the state of
 * each open container, the other holds the containers and pending keys. Each container is stored
 * in its parent as soon as it opens, so closing it only pops both stacks. The lexer, token and
 * status are instance fields shared across calls.
 */
package welsara;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.ContainerFactory;
import org.json.simple.parser.ParseException;
import org.json.simple.parser.Yytoken;

/**
 * Parser for JSON text. Please note that JsonParser is NOT thread-safe.
 */
class JsonParser {

    /**
     * States of the parse loop. statusStack stores them boxed as Integer so that an enclosing
     * container's state can be restored when a nested one closes.
     */
    protected static final int S_INIT = 0;
    protected static final int S_IN_FINISHED_VALUE = 1;//finished parsing a value
    protected static final int S_IN_OBJECT = 2;
    protected static final int S_IN_ARRAY = 3;
    protected static final int S_PASSED_PAIR_KEY = 4;
    protected static final int S_IN_PAIR_VALUE = 5;
    protected static final int S_END = 6;
    /**
     * Any token that the current state does not allow sets this value, and the check after the
     * main switch turns it into a ParseException.
     */
    protected static final int S_IN_ERROR = -1;

    private LinkedList stack;

    private JsonLexer lexer = new JsonLexer((Reader) null);
    private Yytoken token = null;
    /**
     * Matches the top of statusStack while parsing, except after the root container closes; it
     * then becomes S_IN_FINISHED_VALUE while the root's own state stays stacked.
     */
    private int status = S_INIT;

    public JsonParser() {}

    /**
     * Reset the parser to the initial state without resetting the underlying reader.
     */
    public void reset() {
        token = null;
        status = S_INIT;
        stack = null;
    }

    /**
     * Reset the parser to the initial state with a new character reader.
     *
     * @param in The new character reader.
     */
    public void reset(Reader in) {
        // The lexer is pointed at the new reader first; reset() then clears token, status and
        // stack.
        lexer.reset(in);
        reset();
    }

    /**
     * @return The position of the beginning of the current token.
     */
    public int getPosition() {
        return lexer.getPosition();
    }

    public Object parse(String s) throws ParseException {
        return parse(s, (ContainerFactory) null);
    }

    public Object parse(String s, ContainerFactory containerFactory) throws ParseException {
        StringReader in = new StringReader(s);
        try {
            return parse(in, containerFactory);
        } catch (IOException e) {
            throw new ParseException(-1, ParseException.ERROR_UNEXPECTED_EXCEPTION, e);
        }
    }

    public Object parse(Reader in) throws IOException, ParseException {
        return parse(in, (ContainerFactory) null);
    }

    /**
     * Parse JSON text into java object from the input source.
     *
     * @param in
     * @param containerFactory - Use this factory to create your own JSON object and JSON array containers.
     * @return the parsed value: a map, a list or a single token value
     *
     * @throws IOException
     * @throws ParseException
     */
    @SuppressWarnings({"unchecked", "unused"})
    public Object parse(Reader in, ContainerFactory containerFactory) throws IOException, ParseException {
        // Each call resets the lexer and the state, so one parser can parse several inputs one
        // after another.
        reset(in);
        // statusStack keeps one state per open container or pending key. valueStack keeps the
        // matching container or key string at the same depth, newest first.
        LinkedList statusStack = new LinkedList();
        LinkedList valueStack = new LinkedList();

        try {
            do {
                nextToken();
                switch (status) {
                // The first token decides the kind of result: a scalar is complete at once, while
                // a brace or bracket pushes the root container.
                case S_INIT:
                    switch (token.type) {
                    case Yytoken.TYPE_VALUE:
                        status = S_IN_FINISHED_VALUE;
                        statusStack.addFirst(new Integer(status));
                        valueStack.addFirst(token.value);
                        break;
                    case Yytoken.TYPE_LEFT_BRACE:
                        status = S_IN_OBJECT;
                        statusStack.addFirst(new Integer(status));
                        valueStack.addFirst(createMap(containerFactory));
                        break;
                    case Yytoken.TYPE_LEFT_SQUARE:
                        status = S_IN_ARRAY;
                        statusStack.addFirst(new Integer(status));
                        valueStack.addFirst(createList(containerFactory));
                        break;
                    default:
                        status = S_IN_ERROR;
                    }//inner switch
                    break;

                case S_IN_FINISHED_VALUE:
                    // Only end of input may follow a finished root value; any other token, such as
                    // a second top-level value, is an error.
                    if (token.type == Yytoken.TYPE_EOF) // end of input
                        return valueStack.removeFirst();
                    else
                        throw new ParseException(getPosition(), ParseException.ERROR_UNEXPECTED_TOKEN, token);

                case S_IN_OBJECT:
                    switch (token.type) {
                    case Yytoken.TYPE_COMMA:
                        break;
                    // A string here is an object key, pushed together with S_PASSED_PAIR_KEY. A
                    // number, boolean or null value cannot be a key.
                    case Yytoken.TYPE_VALUE:
                        if (token.value instanceof String) {
                            String key = (String) token.value;
                            valueStack.addFirst(key);
                            status = S_PASSED_PAIR_KEY;
                            statusStack.addFirst(new Integer(status));
                        } else {
                            status = S_IN_ERROR;
                        }
                        break;
                    case Yytoken.TYPE_RIGHT_BRACE:
                        // More than one entry means this object is nested and is already stored in
                        // its parent, so both stacks are popped and the parent's state resumes.
                        // For {"a":{}}, when the inner brace closes valueStack holds the inner and
                        // root maps (size 2), so status returns to S_IN_OBJECT.
                        if (valueStack.size() > 1) {
                            statusStack.removeFirst();
                            valueStack.removeFirst();
                            status = topState(statusStack);
                        } else {
                            status = S_IN_FINISHED_VALUE;
                        }
                        break;
                    default:
                        status = S_IN_ERROR;
                        break;
                    }//inner switch
                    break;

                // The colon is skipped; the next value or opening bracket completes the pair. Each
                // branch first pops the key and its state, which leaves the enclosing map on top
                // of valueStack.
                case S_PASSED_PAIR_KEY:
                    switch (token.type) {
                    case Yytoken.TYPE_COLON:
                        break;
                    case Yytoken.TYPE_VALUE:
                        statusStack.removeFirst();
                        String key = (String) valueStack.removeFirst();
                        Map parent = (Map) valueStack.getFirst();
                        // With the default JSONObject, put replaces an earlier entry, so a
                        // repeated key keeps its last value.
                        parent.put(key, token.value);
                        // Resumes the enclosing object's state, ready for a comma or a closing
                        // brace.
                        status = topState(statusStack);
                        break;
                    case Yytoken.TYPE_LEFT_SQUARE:
                        statusStack.removeFirst();
                        key = (String) valueStack.removeFirst();
                        parent = (Map) valueStack.getFirst();
                        List newArray = createList(containerFactory);
                        // The new list is stored in its parent before it is filled, so closing it
                        // later needs only pops.
                        parent.put(key, newArray);
                        status = S_IN_ARRAY;
                        statusStack.addFirst(new Integer(status));
                        valueStack.addFirst(newArray);
                        break;
                    case Yytoken.TYPE_LEFT_BRACE:
                        statusStack.removeFirst();
                        key = (String) valueStack.removeFirst();
                        parent = (Map) valueStack.getFirst();
                        Map newObject = createMap(containerFactory);
                        parent.put(key, newObject);
                        status = S_IN_OBJECT;
                        statusStack.addFirst(new Integer(status));
                        valueStack.addFirst(newObject);
                        break;
                    default:
                        status = S_IN_ERROR;
                    }
                    break;

                // Scalars are appended to the list on top. A nested container is appended first
                // and then pushed, so that later tokens fill it.
                case S_IN_ARRAY:
                    switch (token.type) {
                    case Yytoken.TYPE_COMMA:
                        break;
                    case Yytoken.TYPE_VALUE:
                        List val = (List) valueStack.getFirst();
                        val.add(token.value);
                        break;
                    case Yytoken.TYPE_RIGHT_SQUARE:
                        // Same rule as for objects: a nested list pops back to its parent's state,
                        // and the root list ends in S_IN_FINISHED_VALUE.
                        if (valueStack.size() > 1) {
                            statusStack.removeFirst();
                            valueStack.removeFirst();
                            status = topState(statusStack);
                        } else {
                            status = S_IN_FINISHED_VALUE;
                        }
                        break;
                    case Yytoken.TYPE_LEFT_BRACE:
                        val = (List) valueStack.getFirst();
                        Map newObject = createMap(containerFactory);
                        val.add(newObject);
                        status = S_IN_OBJECT;
                        statusStack.addFirst(new Integer(status));
                        valueStack.addFirst(newObject);
                        break;
                    case Yytoken.TYPE_LEFT_SQUARE:
                        val = (List) valueStack.getFirst();
                        List newArray = createList(containerFactory);
                        val.add(newArray);
                        status = S_IN_ARRAY;
                        statusStack.addFirst(new Integer(status));
                        valueStack.addFirst(newArray);
                        break;
                    default:
                        status = S_IN_ERROR;
                    }//inner switch
                    break;

                case S_IN_ERROR:
                    throw new ParseException(getPosition(), ParseException.ERROR_UNEXPECTED_TOKEN, token);
                }//switch
                // Checked after every token, so the error carries the position of the token that
                // caused it.
                if (status == S_IN_ERROR) {
                    throw new ParseException(getPosition(), ParseException.ERROR_UNEXPECTED_TOKEN, token);
                }

            } while (token.type != Yytoken.TYPE_EOF);
        } catch (IOException ie) {
            throw ie;
        }

        throw new ParseException(getPosition(), ParseException.ERROR_UNEXPECTED_TOKEN, token);
    }

    private final void nextToken() throws IOException, ParseException {
        // A null from the lexer becomes an EOF token, so neither the switch nor the loop test ever
        // sees a null token.
        token = lexer.nextToken();
        if (token == null)
            token = new Yytoken(Yytoken.TYPE_EOF, null);
    }

    private final Map createMap(ContainerFactory containerFactory) {
        // Falls back to JSONObject when no factory is given or the factory returns null, so
        // valueStack never receives a null map.
        if (containerFactory == null)
            return new JSONObject();
        Map m = containerFactory.createObjectContainer();
        if (m == null)
            return new JSONObject();
        else
            return m;
    }

    private final List createList(ContainerFactory containerFactory) {
        if (containerFactory == null)
            return new JSONArray();
        List l = containerFactory.creatArrayContainer();
        if (l == null)
            return new JSONArray();
        else
            return l;
    }

    private final int topState(LinkedList stack) {
        // An empty stack yields S_IN_ERROR, which the caller turns into a ParseException.
        if (stack.size() == 0)
            return S_IN_ERROR;
        else
            return ((Integer) stack.getFirst()).intValue();
    }
}
