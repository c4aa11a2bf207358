package welsara;

import java.io.Serializable;

import kotlin.jvm.internal.Reflection;

abstract class AbstractLambda implements LambdaFunction, Serializable {
    private final int id;

    @Override
    public String toString() {
        String rendered = Reflection.renderLambdaToString(this);
        Preconditions.checkExpressionNotNull((Object) rendered, strings[0]);
        return rendered;
    }

    public AbstractLambda(int id) {
        this.id = id;
    }

    private static String[] strings;

    static {
        initStrings();
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", 1933062855)};
    }
}
