/*
 * Offers a no-op sink that accepts a ValueHolder2.Token and discards it.
 */
package unnamed;

public final class IgnoredCallbacks
{
  @SuppressWarnings( "UnusedParameters" )
  public static void ignore(ValueHolder2.Token token)
  {
    // Do nothing.
  }
}
