/*
 * Abstract base for the app's screens; adds nothing to AppCompatActivity.
 */
package appbase;

public abstract class BaseActivity extends androidx.appcompat.app.AppCompatActivity {
}
