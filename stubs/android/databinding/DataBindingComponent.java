package android.databinding;

/**
 * Stand-in for the interface that the data-binding compiler generates for each app, which lists
 * the app's binding adapters. This app has none.
 */
public interface DataBindingComponent {
}
