package app.handlers2;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Every subclass passes 0 to the AppCompatActivity constructor; no further state is added here.
 */
public abstract class BaseHandler extends AppCompatActivity {
    protected BaseHandler() {
        super(0);
    }
}
