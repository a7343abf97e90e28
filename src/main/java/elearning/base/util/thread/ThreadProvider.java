package elearning.base.util.thread;

public class ThreadProvider {

	private static ThreadProvider instance = new ThreadProvider();

	public static ThreadProvider getInstance() {
		return instance;
	}

	public void scheduleTask(WorkerTask task) {
		scheduleTask("worker", task);
	}

	/** Runs the task on a new background thread of that name. */
	public void scheduleTask(String name, WorkerTask task) {
		new Thread(task, name).start();
	}
}
