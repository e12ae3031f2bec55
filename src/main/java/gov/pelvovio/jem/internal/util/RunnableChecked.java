package gov.pelvovio.jem.internal.util;

/**
 * A runnable whose body may throw; {@link #run()} rethrows a checked exception unchecked.
 */
@FunctionalInterface
public interface RunnableChecked extends Runnable {

    void runChecked() throws Exception;

    @Override
    default void run() {
        try {
            runChecked();
        } catch (RuntimeException e) {
            // Unchecked exceptions pass through unwrapped.
            throw e;
        } catch (Exception e) {
            // The checked exception stays reachable through getCause.
            throw new IllegalStateException(e);
        }
    }
}
