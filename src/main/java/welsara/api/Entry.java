package welsara.api;

// A punishment as the API hands it to event handlers.
public interface Entry {
    long getId();

    String getType();

    String getUuid();

    String getIp();

    String getReason();

    String getExecutorUuid();

    String getExecutorName();

    String getScope();

    String getOrigin();

    boolean isSilent();

    long getUntil();

    String getRemovedByName();

    String getRemovalReason();

    long getTime();

    boolean isActive();

    boolean isIpBan();

    String getRemovedByUuid();
}
