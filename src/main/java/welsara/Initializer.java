package welsara;

import kotlin.jvm.functions.Function0;

interface Initializer extends Function0 {
}
