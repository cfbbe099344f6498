package androidx.databinding;

/**
 * Generated per app by the data-binding compiler, with one getter per class that holds instance
 * {@code @BindingAdapter} methods. The app has none, so it has no members.
 */
public interface DataBindingComponent {
}
