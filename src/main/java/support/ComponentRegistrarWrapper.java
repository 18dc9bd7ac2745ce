/*
 * Rebuilds the component list of a registrar so that every named component is created through a
 * tracing factory, while unnamed components are added as they are. The returned list keeps the
 * registrar's order and size.
 */
package support;

import composeupdaters.Component;
import composeupdaters.ComponentRegistrarProcessor;
import composeupdaters.Dependency;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ComponentRegistrarWrapper implements ComponentRegistrarProcessor {
    @Override // composeupdaters.ComponentRegistrarProcessor
    public final List<Component<?>> processRegistrar(ComponentRegistrar componentRegistrar) {
        DelegatingCallback callback;
        ArrayList arrayList = new ArrayList();
        for (Component<?> component : componentRegistrar.getComponents()) {
            String name = component.name;
            // Named components get a factory that wraps creation in a trace section
            if (name != null) {
                // Kind 0 with the name first and the original component second is the layout
                // DelegatingCallback.create reads, and it ends up calling the original component's
                // factory.
                callback = new DelegatingCallback(0, name, component);
                int type = component.type;
                Set publishedEvents = component.publishedEvents;
                Set providedInterfaces = component.providedInterfaces;
                Set<Dependency> dependencies = component.dependencies;
                int instantiation = component.instantiation;
                // The copy keeps every other field of the original and replaces only the factory;
                // reassigning the loop variable makes the copy the element that gets added.
                component = new Component<>(name, providedInterfaces, dependencies, instantiation, type, callback, publishedEvents);
            }
            arrayList.add(component);
        }
        return arrayList;
    }
}
