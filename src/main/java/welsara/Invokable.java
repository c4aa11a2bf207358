package welsara;

import kotlin.jvm.functions.Function1;

interface Invokable extends Function1 {
}
