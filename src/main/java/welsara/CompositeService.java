package welsara;

import kotlin.Function;

interface CompositeService extends CallableReflection, Function {
}
