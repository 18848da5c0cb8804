package android.databinding;

/**
 * Stand-in for the class that the data-binding compiler generates for each app. The library's
 * ViewDataBinding reads only the app's minimum SDK level from it here.
 */
class DataBinderMapper {

    static final int TARGET_MIN_SDK = 14;
}
