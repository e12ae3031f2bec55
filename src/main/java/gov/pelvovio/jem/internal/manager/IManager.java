package gov.pelvovio.jem.internal.manager;

/**
 * Marks a manager that a {@link ManagerHandler} holds.
 */
public interface IManager {
}
