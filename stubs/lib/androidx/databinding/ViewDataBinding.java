// Stand-in for androidx.databinding:databinding-runtime (ViewDataBinding); not the real library.
package androidx.databinding;

/** Base type of generated binding classes. No layout of the app is bound, so nothing more is needed. */
public abstract class ViewDataBinding {
}
