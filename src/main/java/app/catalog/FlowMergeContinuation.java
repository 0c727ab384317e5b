/*
 * Resumes BasePageViewModel.emitPages after a suspension by re-entering it with this continuation.
 */
package app.catalog;

import he.ContinuationImpl;

import java.util.List;

public final class FlowMergeContinuation extends ContinuationImpl {
    public final BasePageViewModel outer;
    public List result;
    public Object list;
    public int label;

    public FlowMergeContinuation(BasePageViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.outer = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        // The resumed value goes into list, not into the result field.
        this.list = value;
        this.label |= Integer.MIN_VALUE;
        // Both value arguments are null on this path, so the step to continue from comes from
        // label.
        return BasePageViewModel.emitPages(this.outer, null, null, this);
    }
}
