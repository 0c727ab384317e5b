/*
 * A suspend block with no body of its own. invoke builds a new instance through create, runs it
 * once, and returns s_2.x.
 */
package app.catalog;

import af.d0_2;

import be.Unit;

import ce.s_2;

import fe.Continuation;

import he.SuspendLambda;

import pe.Function2;

public final class UnitSuspendLambda extends SuspendLambda implements Function2 {

    public UnitSuspendLambda(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The scope value is dropped; only the completion is bound to the new instance.
        return new UnitSuspendLambda(2, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ((UnitSuspendLambda)this.create((d0_2)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
        // Whatever invokeSuspend returns is discarded here, so invoke yields s_2.x even if that
        // step suspends.
        return s_2.x;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        be.a.f(result);
        return s_2.x;
    }
}
