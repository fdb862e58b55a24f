package androidx.databinding;

/**
 * The app's binding component; its layouts use no binding adapters, so it has no members.
 * (Data binding's compiler would generate it; it does not run here.)
 */
public interface DataBindingComponent {
}
