/*
 * Subclasses supply escape. getEscaper returns a single Transformer created per instance that
 * forwards to escape, so every call returns the same function object, and it follows the
 * subclass's escaping.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.escape.ElementTypesAreNonnullByDefault;
import com.google.errorprone.annotations.DoNotMock;

@DoNotMock("Use Escapers.nullEscaper() or another methods from the *Escapers classes")
@GwtCompatible
@ElementTypesAreNonnullByDefault
public abstract class StringEscaper {
  private final Transformer<String, String> escaper =
      new Transformer<String, String>() {
        @Override
        public String apply(String from) {
          return StringEscaper.this.escape(from);
        }
      };

  public abstract String escape(String string);

  public final Transformer<String, String> getEscaper() {
    return escaper;
  }
}
