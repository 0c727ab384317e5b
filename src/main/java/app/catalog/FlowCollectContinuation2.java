/*
 * Resumes ChannelViewModel.loadWithWebView after it suspends. invokeSuspend records the incoming
 * value and calls the static method again with this object as its continuation.
 */
package app.catalog;

import he.ContinuationImpl;

public final class FlowCollectContinuation2 extends ContinuationImpl {
    public final ChannelViewModel owner;
    public Object result;
    public int label;

    public FlowCollectContinuation2(ChannelViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.owner = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit tells loadWithWebView that this continuation is being resumed, so it
        // continues from label instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return ChannelViewModel.loadWithWebView(this.owner, null, this);
    }
}
