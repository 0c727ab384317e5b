package app.catalog;

import app.download.LoadState;
import app.download.LoadingState;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function3;

/**
 * Pairs a LoadState with a boolean flag and returns either the state itself or
 * LoadingState.INSTANCE.
 */
public final class ItemFilterLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public LoadState item;
    public boolean keep;

    public ItemFilterLambda(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invoke(Object state, Object keepValue, Object completion) {
        LoadState loadState = (LoadState) state;
        boolean keepItem = (Boolean) keepValue;
        // Each call builds a new instance, so concurrent invocations never share the item and keep
        // fields.
        ItemFilterLambda lambda = new ItemFilterLambda(3, (Continuation) completion);
        lambda.item = loadState;
        lambda.keep = keepItem;
        return lambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        LoadState current = this.item;
        boolean keepItem = this.keep;
        kotlin.ResultKt.throwOnFailure(result);
        // keep false replaces any state with LoadingState.INSTANCE, for example hiding a finished
        // load. keep true passes the LoadState through unchanged.
        return !keepItem ? LoadingState.INSTANCE : current;
    }
}
