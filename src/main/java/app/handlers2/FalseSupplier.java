/*
 * A single shared instance whose invoke returns Boolean.FALSE and has no side effects.
 */
package app.handlers2;

public final class FalseSupplier implements pe.a {

    public static final FalseSupplier instance = new FalseSupplier();

    @Override
    public final Object invoke() {
        return Boolean.FALSE;
    }
}
