/*
 * Turns service connection-change events into onConnected or onDisconnected calls for a subclass,
 * and keeps the most recent status so it can be read later through getConnectStatus.
 */
package unnamed;

import com.liulishuo.filedownloader.event.DownloadServiceConnectChangedEvent;

public abstract class DownloadServiceListener extends BaseEventListener {
    private DownloadServiceConnectChangedEvent.ConnectStatus connectStatus;
    public abstract void onDisconnected();
    public abstract void onConnected();
    @Override
    public boolean onEvent(Event event) {
        // Other event types leave the stored status untouched, and every path returns false.
        if (event instanceof DownloadServiceConnectChangedEvent) {
                connectStatus = ((DownloadServiceConnectChangedEvent) event).getStatus();
                if (connectStatus == DownloadServiceConnectChangedEvent.ConnectStatus.connected) {
                onConnected();
                } else {
                onDisconnected();
                }
        }
        return false;
    }
    /**
     * Null until the first connection event has been handled.
     */
    public DownloadServiceConnectChangedEvent.ConnectStatus getConnectStatus() {
        return connectStatus;
    }
}
