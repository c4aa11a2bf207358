/*
 * Base for Kotlin lambda objects of a fixed arity that are also Serializable and print themselves
 * through Kotlin's lambda renderer.
 */
package welsara;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

abstract class AbstractLambda extends Lambda implements Serializable {
    private final int arity;

    @Override
    public String toString() {
        String rendered = Reflection.renderLambdaToString(this);
        // Fails with a Kotlin null-check error if the renderer returns null; the expression text
        // for that error is the first entry of the table that initStrings fills.
        Intrinsics.checkNotNullExpressionValue((Object) rendered, strings[0]);
        return rendered;
    }

    public AbstractLambda(int arity) {
        super(arity);
        this.arity = arity;
    }

    private static String[] strings;

    static {
        initStrings();
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", 1933062855)};
    }
}
