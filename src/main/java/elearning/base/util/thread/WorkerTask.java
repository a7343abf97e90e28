package elearning.base.util.thread;

/**
 * Work that runs off the UI thread; its results go back through a Handler.
 */
public abstract class WorkerTask implements Runnable {
}
