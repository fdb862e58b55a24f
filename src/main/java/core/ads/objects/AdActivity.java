package core.ads.objects;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base activity of the app's own screens.
 */
public abstract class AdActivity extends AppCompatActivity {
}
