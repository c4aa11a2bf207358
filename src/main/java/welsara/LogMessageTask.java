package welsara;

public final class LogMessageTask implements Runnable {
	protected final ConfigManager configManager;
	protected final String message;

	@Override
	public final void run() {
		this.configManager.plugin.getLogger().info(this.message);
	}

	public LogMessageTask(ConfigManager configManager, String message) {
		this.configManager = configManager;
		this.message = message;
	}
}
