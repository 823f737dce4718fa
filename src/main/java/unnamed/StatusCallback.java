/*
 * Single-method callback that receives a new status as an int.
 */
package unnamed;

public abstract interface StatusCallback
{
  public abstract void onStatusChanged(int status);
}
