package welsara;

final class SenderMessageTask implements Runnable {
    protected final PlayerData sender;
    protected final TextRef message;

    @Override
    public final void run() {
        this.sender.setName((String) this.message.text);
    }

    SenderMessageTask(PlayerData playerData, TextRef chatMessage) {
        this.sender = playerData;
        this.message = chatMessage;
    }
}
