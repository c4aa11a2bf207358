package welsara;

// The enum that JoinActionSwitchMap's table names: only the constant it switches on.
enum JoinAction {
    CONNECT
}
