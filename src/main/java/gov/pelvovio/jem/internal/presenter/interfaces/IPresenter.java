package gov.pelvovio.jem.internal.presenter.interfaces;

import gov.pelvovio.jem.internal.model.interfaces.IModel;
import gov.pelvovio.jem.internal.view.interfaces.IView;

import java.beans.PropertyChangeListener;

/**
 * Joins a model and a view, hearing the view's events as property changes.
 */
public interface IPresenter<M extends IModel, V extends IView> extends PropertyChangeListener {
}
