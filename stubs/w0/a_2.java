// Replacement for an outside library that is not served under this name (see README): a type token: an
// anonymous subclass captures its type argument, generics included.
package w0;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class a_2<T> {
    private final Type mType;

    protected a_2() {
        mType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public Type getType() {
        return mType;
    }
}
