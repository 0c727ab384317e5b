/*
 * Carries a suspended b0_2.emit call between steps. invokeSuspend stores the resumed value and
 * re-enters emit with this same object, so emit can continue from the step recorded in label.
 */
package app.catalog;

import df.b0_2;
import df.i;

import fe.Continuation;

import he.ContinuationImpl;

public final class FlowCollectContinuation extends ContinuationImpl {
    public final b0_2 collector;
    public i playlists;
    public int savedInt;
    public Object result;
    public int label;

    public FlowCollectContinuation(b0_2 collector, Continuation completion) {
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
