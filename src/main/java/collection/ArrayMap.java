package collection;

// The app's name for AndroidX's ArrayMap.
public final class ArrayMap<K, V> extends androidx.collection.ArrayMap<K, V> {
}
