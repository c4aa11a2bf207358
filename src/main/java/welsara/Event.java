package welsara;

import kotlin.jvm.functions.Function1;

interface Event extends Function1 {
}
