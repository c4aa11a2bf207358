package welsara;

final class UpdateTask implements Runnable {
    private final Object[] args;

    UpdateTask(Object[] args) {
        this.args = args;
    }

    @Override
    public void run() {
        ConfigManager.downloader.downloadFile("", (String) this.args[0], "", new Object[]{this.args[1]});
    }
}
