/*
 * Joins a platform message's content and its sender with no separator; a null sender appends the
 * text "null" through String.valueOf.
 */
package welsara;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

final class ConcatFunction extends AbstractLambda implements Function1 {

    /**
     * One shared instance, since the function keeps no state.
     */
    protected static final ConcatFunction INSTANCE = new ConcatFunction();

    @Override
    public Object invoke(Object message) {
        return this.concat((PlatformMessage) message);
    }

    public final CharSequence concat(@NotNull PlatformMessage message) {
        CharSequence content = message.getContent();
        CharSequence sender = message.getSender();
        return content.toString() + String.valueOf(sender);
    }

    ConcatFunction() {
        super(1);
    }
}
