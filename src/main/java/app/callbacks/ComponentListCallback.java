package app.callbacks;

import model.ComponentSummary;

import java.util.List;

/**
 * Receives a list of ComponentSummary objects, or an Exception through onFailure.
 */
public abstract class ComponentListCallback extends FailureCallback {

    /** Method that can be used when invoking a callback for a list of Components */
    public abstract void onComponents(List<ComponentSummary> componentSummaries);
}
