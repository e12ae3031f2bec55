/*
 * Builds a handler and its manager by reflection. create only stores the two classes, and each
 * createHandler call makes one new handler and one new manager and then links them.
 */
package gov.pelvovio.jem.internal.manager;

import java.lang.reflect.InvocationTargetException;

/**
 * Creates a handler and a manager by reflection through their no-argument constructors and hands the
 * manager to the handler.
 */
public class ManagerHandlerFactory<M extends IManager, H extends ManagerHandler<M>> {

    public static <M extends IManager, H extends ManagerHandler<M>> ManagerHandlerFactory<M, H> create(
            final Class<H> p_HandlerClass, final Class<M> p_ManagerClass) {
        return new ManagerHandlerFactory<>(p_HandlerClass, p_ManagerClass);
    }

    private final Class<H> m_HandlerClass;
    private final Class<M> m_ManagerClass;

    private ManagerHandlerFactory(final Class<H> p_HandlerClass, final Class<M> p_ManagerClass) {
        m_HandlerClass = p_HandlerClass;
        m_ManagerClass = p_ManagerClass;
    }

    public H createHandler() throws InstantiationException, IllegalAccessException, InvocationTargetException,
            NoSuchMethodException {
        // Both classes need a no-argument constructor that can be reached. Without one this throws
        // NoSuchMethodException or IllegalAccessException, and an exception inside the constructor
        // arrives wrapped in InvocationTargetException.
        H handler = m_HandlerClass.getDeclaredConstructor().newInstance();
        handler.setManager(m_ManagerClass.getDeclaredConstructor().newInstance());
        return handler;
    }
}
