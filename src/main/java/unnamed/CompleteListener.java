/*
 * Single-method callback that is handed the Task holding a result of type TResult.
 */
package unnamed;

public abstract interface CompleteListener<TResult> {
    public abstract void onComplete(Task<TResult> task);
}
