/*
 * Contract for an object that runs, pauses, resumes and cancels DownloadTask instances and can be
 * linked to a parent. Status marks only SUCCESS and FAILED as terminal.
 */
package unnamed;

public interface DownloadTask2 {
    enum Status {
        RUNNING(false), PAUSED(false), CLEARED(false), SUCCESS(true), FAILED(true);
        public final boolean terminal;
        Status(boolean terminal) {
            this.terminal = terminal;
        }
        public boolean isTerminal() {
            return terminal;
        }
    }

    boolean isRunning();

    void notifyStart(DownloadTask task);

    boolean cancel(DownloadTask task);

    boolean pause(DownloadTask task);

    DownloadTask2 getParent();

    void setParent(DownloadTask task);

    boolean resume(DownloadTask task);
}
