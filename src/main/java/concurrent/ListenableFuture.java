package concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * A {@link Future} that can run listeners once its computation completes.
 * 
 * @param <V> result type
 */
public interface ListenableFuture<V> extends Future<V> {

	/**
	 * Registers a listener to be run on the given executor when this future is done.
     * 
	 * @param listener the {@code Runnable} to run
	 * @param executor the {@code Executor} to invoke the listener
	 */
	void addListener(Runnable listener, Executor executor);
}
