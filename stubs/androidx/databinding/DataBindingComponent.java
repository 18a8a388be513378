// Stand-in for the AndroidX data binding runtime (androidx.databinding:databinding-runtime), which no
// Maven Central package serves. The generated component would hold the instance binding adapters; the
// app's binding adapters are all static, so it carries no members.
package androidx.databinding;

public interface DataBindingComponent {
}
