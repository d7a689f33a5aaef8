/*
 * Registers typed event handlers, either called directly or run through a given Executor.
 */
package eventbus;

import com.google.firebase.events.EventHandler;

import java.util.concurrent.Executor;

public interface EventRegistry {
    <T> void register(Class<T> eventClass, EventHandler<? super T> subscriber);
    <T> void registerWithExecutor(Class<T> eventClass, Executor executor, EventHandler<? super T> subscriber);
}
