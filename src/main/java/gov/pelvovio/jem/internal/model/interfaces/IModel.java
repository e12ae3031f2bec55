package gov.pelvovio.jem.internal.model.interfaces;

/**
 * A model that can tell whether its settings are complete.
 */
public interface IModel {

    /**
     * Must agree with validateModel: true exactly when that throws nothing.
     */
    boolean isValid();

    /**
     * @throws Exception
     *             naming the first setting that is missing or wrong
     */
    void validateModel() throws Exception;
}
