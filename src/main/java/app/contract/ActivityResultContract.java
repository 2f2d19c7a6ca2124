package app.contract;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

/**
 * Typed intents define an {@link #createIntent(Context, Object)} method to provide a type-safe
 * way of creating intents and passing their input, to and from an Activity.
 *
 * @param <I> The type of the input required to execute this contract.
 * @param <O> The type of the output returned from the execution of this contract.
 */

public abstract class ActivityResultContract<I, O> {

    /**
     * @param context Application context.
     * @param input   Intent input.
     * @return An intent built from the input.
     */
    public abstract Intent createIntent(final Context context,
                                        I input);

    /**
     * Convert the result code and data returned by an Activity to an output type.
     * <p>
     * You can find the original data in {@code intent} by using the same keys you used to put
     * extras to the passed in intent from {@link #createIntent(Context, Object)}.
     *
     * @param resultCode Integer constant returned by the child activity.
     * @param intent     An {@link Intent}, which can return result data to the caller
     *                   (various data can be attached to {@link Intent "extras"}).
     * @return Output result O value. This can be null for "optional" results.
     */

    public abstract O parseResult(int resultCode, Intent intent);

    /**
     * An optional method that contracts can override to provide synchronous verification
     * that the action the contract wants to perform may not require the added overhead of an
     * Activity.
     *
     * @param context Application context.
     * @param input   Intent input.
     * @return result that can be used by the calling code, {@code null} by default.
     */
    public ContractResult<O> getSynchronousResult(final Context context,
                                                  final I input) {
        // The context must be non-null even though the default ignores it.
        Intrinsics.checkNotNullParameter(context, "context");
        // Null means no synchronous answer, so the caller must launch the activity.
        return null;
    }


    /**
     * The result of a contract with a synchronous result.
     */
    public static final class ContractResult<O> {
        /**
         * Wraps a value that may itself be null, so a null value still counts as a result, unlike
         * a null ContractResult.
         */
        private final O mValue;

        public ContractResult(O value) {
            mValue = value;
        }

        /**
         * @return a typed value for the contract result that may be null.
         */
        public O getValue() {
            return mValue;
        }
    }
}
