package gov.pelvovio.jem.internal.manager;

/**
 * Holds the manager of one kind for whoever asks for it.
 */
public interface ManagerHandler<M extends IManager> {

    M getManager();

    /**
     * Called by ManagerHandlerFactory right after the handler is created.
     */
    void setManager(M p_Manager);
}
