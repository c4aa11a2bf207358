package welsara;

public final class LogMessageTask implements Runnable {
	protected final ConfigManager plugin;
	protected final String message;

	@Override
	public final void run() {
		this.plugin.plugin.getLogger().info(this.message);
	}

	public LogMessageTask(ConfigManager plugin, String message) {
		this.plugin = plugin;
		this.message = message;
	}
}
