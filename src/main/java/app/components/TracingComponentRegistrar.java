package app.components;

import android.os.Trace;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.util.ArrayList;
import java.util.List;


/**
 * Wraps the factory of every named {@link Component} of a {@link ComponentRegistrar} so that
 * the component is created inside a {@link Trace} section.
 */
public class TracingComponentRegistrar implements ComponentRegistrarProcessor {

  /**
   * Ends the section in finally, so it closes even when the factory throws and begin/end calls
   * stay paired.
   */
  private static Object runInTrace(String name, Component component, ComponentContainer formState) {
    try {
      Trace.beginSection(name);
      return component.getFactory().create(formState);
    } finally {
      Trace.endSection();
    }
  }

  /**
   * {@inheritDoc}
   *
   * <p>Method to enable component tracing.
   */
  @Override
  public List<Component<?>> processRegistrar(ComponentRegistrar registrar) {
    List<Component<?>> traceEnabledComponents = new ArrayList<>();
    // Keeps the registrar's order. Unnamed components pass through unchanged; named ones are
    // replaced by a copy whose factory runs inside a section with that name.
    for (Component<?> component : registrar.getComponents()) {
      String name = component.getName();
      // Attach a tracer.
      if (name != null) {
        // The lambda needs an effectively final reference to the unwrapped component.
        Component original = component;
        component = original.withFactory(formState -> runInTrace(name, original, formState));
      }
      traceEnabledComponents.add(component);
    }
    return traceEnabledComponents;
  }
}
