package welsara;

final class Limits {
    private final long ban;
    private final long mute;
    private final long kick;
    private final long warn;
    private final long cooldown;

    Limits(long ban, long mute, long kick, long warn, long cooldown) {
        this.ban = ban;
        this.mute = mute;
        this.kick = kick;
        this.warn = warn;
        this.cooldown = cooldown;
    }
}
