package communication;

/**
 * Receives the messages and progress of a task, such as a check of typed input.
 */
public interface Reporter {
	public void report(String message);
	public void putProgress(int p);
	public void clearReport();
	public void taskInterrupted();
	public void taskIsDone();
}
