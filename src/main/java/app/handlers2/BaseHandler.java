package app.handlers2;

/**
 * Every subclass passes 0 to the h.j_2 constructor; no further state is added here.
 */
public abstract class BaseHandler extends h.j_2 {
    protected BaseHandler() {
        super(0);
    }
}
