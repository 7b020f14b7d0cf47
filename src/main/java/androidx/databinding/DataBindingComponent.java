package androidx.databinding;

/**
 * The binding component the data-binding plugin would generate. No layout here uses a binding
 * adapter that needs an instance, so it declares nothing.
 */
public interface DataBindingComponent {
}
