// Stand-in for the Flutter embedding, which no registry serves: only the modes a Flutter page is
// built with.
package io.flutter.embedding.android;

public class FlutterView {
    public enum RenderMode { surface, texture, image }

    public enum TransparencyMode { opaque, transparent }
}
