/*
 * Adapts a UnaryFunction into a Mapper: apply hands the Source to the stored function and returns
 * whatever invoke returns.
 */
package callback;

import mapping.Mapper;
import mapping.Source;

import functions.UnaryFunction;

public final class FunctionCallback implements Mapper {
    public final UnaryFunction function;

    @Override public final Object apply(Source source) {
        return function.invoke(source);
    }

    public FunctionCallback(UnaryFunction unaryFunction) {
        function = unaryFunction;
    }
}
