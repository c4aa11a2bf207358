package welsara;

// The enum that SwitchMapHolder2's table names: only the constant it switches on.
enum JoinAction {
    CONNECT
}
