/*
 * Lets a suspended g0_2.emit call resume. The value delivered on resumption is kept in result, and
 * emit is invoked again with this continuation.
 */
package app.catalog;

import df.g0_2;

import fe.Continuation;

import he.ContinuationImpl;

public final class FlowEmitContinuation extends ContinuationImpl {
    public final g0_2 collector;
    public Object result;
    public int label;

    public FlowEmitContinuation(g0_2 collector, Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the continuation as resumed before re-entering emit.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
