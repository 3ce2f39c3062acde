/*
 * Adapts a Call2 with response type R into a value of type T. Its Factory offers static helpers
 * that pass through to retrofit2.Utils for raw types and parameter upper bounds, and createAdapter
 * may return null for a return type.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

import retrofit2.Utils;

public interface ServiceCallAdapter<R, T> {

   public abstract static class Factory {
      public static Class<?> getRawType(Type type) {
          return Utils.getRawType(type);
      }

      public static Type getParameterUpperBound(int index, ParameterizedType type) {
         return Utils.getParameterUpperBound(index, type);
      }

      @Nullable
      public abstract ServiceCallAdapter<?, ?> createAdapter(Type returnType, Annotation[] annotations, Retrofit retrofit);
   }

   T adapt(Call2<R> call);

   Type getResponseType();
}
