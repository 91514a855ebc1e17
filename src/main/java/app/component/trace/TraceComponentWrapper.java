/*
 * Builds a new list holding each component of the registrar in its original order. A component
 * with a name gets a replacement factory that opens a trace section under that name, runs the
 * original factory, then closes the section. Components with a null name are added unchanged.
 */
package app.component.trace;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the factory of every named component from a {@link ComponentRegistrar} in a {@link TraceSection}.
 */
public class TraceComponentWrapper implements ComponentRegistrarProcessor {
    @Override
    public List<Component<?>> processRegistrar(ComponentRegistrar registrar) {
        List<Component<?>> result = new ArrayList<>();
        for (Component<?> component : registrar.getComponents()) {
            String name = component.getName();

            if (name != null) {
                // The raw type lets withFactory take the wrapping lambda without a clash against
                // the wildcard's captured type.
                Component original = component;
                component = original.withFactory(
                        (ComponentContainer container) -> {
                            // The finally block ends the section even when the original factory
                            // throws, so every begin is paired with an end.
                            try {
                                TraceSection.beginSection(name);
                                return original.getFactory().create(container);
                            } finally {
                                TraceSection.endSection();
                            }
                        });
            }
            result.add(component);
        }
        return result;
    }
}
