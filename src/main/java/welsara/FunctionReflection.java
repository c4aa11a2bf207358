package welsara;

import kotlin.Function;

interface FunctionReflection extends CallableReflection, Function {
}
