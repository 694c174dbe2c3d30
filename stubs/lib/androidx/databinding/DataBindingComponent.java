// Stand-in for androidx.databinding:databinding-runtime (DataBindingComponent); not the real library.
package androidx.databinding;

/** Holder of binding-adapter instances handed to generated bindings; no adapters are declared here. */
public interface DataBindingComponent {
}
