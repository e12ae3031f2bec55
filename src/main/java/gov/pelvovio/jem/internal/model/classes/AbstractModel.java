package gov.pelvovio.jem.internal.model.classes;

import gov.pelvovio.jem.internal.model.interfaces.IModel;

/**
 * A model is valid exactly when {@link #validateModel()} throws nothing.
 */
public abstract class AbstractModel implements IModel {

    @Override
    public boolean isValid() {
        try {
            validateModel();
            return true;
        } catch (Exception e) {
            // Any exception, checked or not, counts as invalid; its message is dropped.
            return false;
        }
    }
}
