// Stand-in for the SQLCipher for Android SDK: its cursor type, the framework cursor under another name.
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
