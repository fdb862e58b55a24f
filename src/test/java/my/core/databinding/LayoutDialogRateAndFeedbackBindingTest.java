/*
 * Inflates the rate-and-feedback dialog binding through the data binding stub. It checks that the
 * generated Impl class is returned, that every field declared on the binding class is set and that
 * the root's plain tag is null.
 */
package my.core.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.LayoutInflater;

import com.vn.code.AppTest;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LayoutDialogRateAndFeedbackBindingTest extends AppTest {
    @Test
    public void inflateBindsEveryView() throws Exception {
        LayoutDialogRateAndFeedbackBinding binding = LayoutDialogRateAndFeedbackBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()));
        assertEquals(LayoutDialogRateAndFeedbackBindingImpl.class, binding.getClass());
        for (Field field : LayoutDialogRateAndFeedbackBinding.class.getDeclaredFields()) {
            assertNotNull(field.getName(), field.get(binding));
        }
        // The plain tag is checked, not the keyed R.id.dataBinding tag that the stub's setRootTag
        // writes.
        assertNull(binding.getRoot().getTag());
    }
}
